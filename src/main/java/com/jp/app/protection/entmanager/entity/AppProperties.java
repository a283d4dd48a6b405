/*
 * Declares one application property as a string key paired with a string value, each readable and
 * writable.
 */
package com.jp.app.protection.entmanager.entity;

/**
 * Application properties.
 * 
 */
public interface AppProperties {

    public String getPropKey();

    public String getPropValue();

    public void setPropKey(String key);

    public void setPropValue(String value);
}
