package com.jp.app.protection.entmanager.gui;

import com.jp.app.protection.entmanager.service.ConfigPropertiesService;

import java.util.Properties;

/**
 * The application's options, kept in the database (PROPERTIES table) for every user; the administrator edits them
 * in the options dialog. The connection name, port and password are those of the spam check service; the
 * password is stored encoded.
 */
public class Options {

    protected static final String PRIMARY = "options.primary";
    protected static final String SECONDARY = "options.secondary";
    protected static final String CONNECTION_NAME = "options.connectionName";
    protected static final String CONNECTION_PORT = "options.connectionPort";
    protected static final String PASSWORD = "options.password";
    protected static final String OPTION_ENABLED = "options.optionEnabled";

    protected final Properties fProperties = new Properties();

    public void load(ConfigPropertiesService service) {
        service.loadProperties(fProperties);
    }

    public void save(ConfigPropertiesService service) {
        service.saveProperties(fProperties);
    }

    protected void set(String key, String value) {
        if (value == null)
            fProperties.remove(key);
        else
            fProperties.setProperty(key, value);
    }

    public String getPrimary() {
        return fProperties.getProperty(PRIMARY);
    }

    public void setPrimary(String primary) {
        set(PRIMARY, primary);
    }

    public String getSecondary() {
        return fProperties.getProperty(SECONDARY);
    }

    public void setSecondary(String secondary) {
        set(SECONDARY, secondary);
    }

    public String getConnectionName() {
        return fProperties.getProperty(CONNECTION_NAME);
    }

    public void setConnectionName(String connectionName) {
        set(CONNECTION_NAME, connectionName);
    }

    public String getConnectionPort() {
        return fProperties.getProperty(CONNECTION_PORT);
    }

    public void setConnectionPort(String connectionPort) {
        set(CONNECTION_PORT, connectionPort);
    }

    public String getPassword() {
        return fProperties.getProperty(PASSWORD);
    }

    public void setPassword(String password) {
        set(PASSWORD, password);
    }

    /** The option only the administrator sets: the export of license actions to the CRM. */
    public boolean isOptionEnabled() {
        return Boolean.parseBoolean(fProperties.getProperty(OPTION_ENABLED));
    }

    public void setOptionEnabled(boolean enabled) {
        set(OPTION_ENABLED, String.valueOf(enabled));
    }
}
