package com.jp.app.protection.entmanager.gui;

import java.util.prefs.Preferences;

/**
 * The settings of this workstation, kept in the user's preferences: the grid page size, two choices, the tooltip
 * and three other check options, and the internet connection (proxy) settings.
 */
public class ClientSettings {

    protected static final String PAGE_SIZE = "pageSize";
    protected static final String FIRST_CHOICE = "firstChoice";
    protected static final String SECOND_CHOICE = "secondChoice";
    protected static final String TOOLTIPS = "tooltips";
    protected static final String OPTION = "option";
    protected static final String CONNECTION = "connection";

    protected final Preferences fPreferences;

    public ClientSettings(Preferences preferences) {
        fPreferences = preferences;
    }

    /** The node the internet connection pane loads and saves. */
    public Preferences getConnectionSettings() {
        return fPreferences.node(CONNECTION);
    }

    public String getPageSize() {
        return fPreferences.get(PAGE_SIZE, null);
    }

    public void setPageSize(String pageSize) {
        put(PAGE_SIZE, pageSize);
    }

    public String getFirstChoice() {
        return fPreferences.get(FIRST_CHOICE, null);
    }

    public void setFirstChoice(String choice) {
        put(FIRST_CHOICE, choice);
    }

    public String getSecondChoice() {
        return fPreferences.get(SECOND_CHOICE, null);
    }

    public void setSecondChoice(String choice) {
        put(SECOND_CHOICE, choice);
    }

    protected void put(String key, String value) {
        if (value == null)
            fPreferences.remove(key);
        else
            fPreferences.put(key, value);
    }

    /** Whether the grids show a tooltip describing the license under the mouse. */
    public boolean isTooltipEnabled() {
        return fPreferences.getBoolean(TOOLTIPS, true);
    }

    public void setTooltipEnabled(boolean enabled) {
        fPreferences.putBoolean(TOOLTIPS, enabled);
    }

    public boolean isOption2Enabled() {
        return fPreferences.getBoolean(OPTION + 2, false);
    }

    public void setOption2Enabled(boolean enabled) {
        fPreferences.putBoolean(OPTION + 2, enabled);
    }

    public boolean isOption3Enabled() {
        return fPreferences.getBoolean(OPTION + 3, false);
    }

    public void setOption3Enabled(boolean enabled) {
        fPreferences.putBoolean(OPTION + 3, enabled);
    }

    public boolean isOption4Enabled() {
        return fPreferences.getBoolean(OPTION + 4, false);
    }

    public void setOption4Enabled(boolean enabled) {
        fPreferences.putBoolean(OPTION + 4, enabled);
    }
}
