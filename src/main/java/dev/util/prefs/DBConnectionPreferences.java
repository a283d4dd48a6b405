/*
 * Holds four connection settings as plain strings, with getters and setters that do no checks. Any
 * of them may be null, and all are null after the no-argument constructor.
 */
package dev.util.prefs;

import java.io.Serializable;

/**
 * The settings needed to connect to a database:
 * JDBC driver class, connection URL, login and password.
 */
public class DBConnectionPreferences implements Serializable {

    protected String driver;
    protected String url;
    protected String login;
    /**
     * Stored as given, and since it is not transient it is written out with the other fields when
     * an instance is serialized.
     */
    protected String password;

    public DBConnectionPreferences() {
    }

    public DBConnectionPreferences(String driver, String url, String login, String password) {
        this.driver = driver;
        this.url = url;
        this.login = login;
        this.password = password;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Fixed at 1, so serialized instances keep the same version identity while the field layout
     * stays as it is.
     */
    static final long serialVersionUID = 1L;
}
