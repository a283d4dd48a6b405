/*
 * Holds one connection profile in fields, loaded from a Preferences node by the constructor and
 * written back by toPreferences. The node is kept for that write, so both calls use the same one.
 * A profile built with a null node keeps the defaults (null strings, port 0, false flags), and
 * toPreferences would then throw NullPointerException.
 */
package com.jp.config.profile;

import java.util.prefs.Preferences;

/**
 * A connection profile (name, host, port, user, password, flags) kept in a
 * preferences node. The password is stored only when it is to be remembered.
 */
public class ProfileSettings {
    protected Preferences preferences;
    protected String name;
    protected int port;
    protected String host;
    protected String user;
    protected String password;
    protected boolean rememberPassword;
    protected boolean enabled;

    /** Reads the profile from the given node. */
    public ProfileSettings(Preferences preferences) {
        this.preferences = preferences;
        if (preferences != null) {
            name = preferences.get("name", null);
            port = preferences.getInt("port", 0);
            host = preferences.get("host", null);
            user = preferences.get("user", null);
            rememberPassword = preferences.getBoolean("rememberPassword", false);
            // A stored password is ignored unless rememberPassword is also stored as true.
            password = rememberPassword ? preferences.get("password", null) : null;
            enabled = preferences.getBoolean("enabled", false);
        }
    }

    /** Writes the profile to its node and returns the node. */
    public Preferences toPreferences() {
        // Null strings remove their key instead of being written, so reading back gives null again
        // through the constructor's null defaults.
        put("name", name);
        preferences.putInt("port", port);
        put("host", host);
        put("user", user);
        // When the password is not to be remembered its key is removed, so switching the flag off
        // erases a password kept earlier.
        put("password", rememberPassword ? password : null);
        preferences.putBoolean("rememberPassword", rememberPassword);
        preferences.putBoolean("enabled", enabled);
        // Nothing is flushed here; the Preferences backing store saves the changes on its own
        // schedule unless the caller calls flush.
        return preferences;
    }

    private void put(String key, String value) {
        if (value == null) {
            preferences.remove(key);
        } else {
            preferences.put(key, value);
        }
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public boolean isRememberPassword() { return rememberPassword; }
    public void setRememberPassword(boolean rememberPassword) { this.rememberPassword = rememberPassword; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
