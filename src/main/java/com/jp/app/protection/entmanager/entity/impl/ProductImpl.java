/*
 * Holds a product's data in plain fields with no persistence mapping, implementing Product through
 * getters and setters that store and return each value exactly as given.
 */
package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.entity.Product;

import java.util.List;

public class ProductImpl implements Product {

    private boolean deleted;
    private String description;
    /**
     * Raw List; setEditions keeps the caller's list itself rather than a copy, so later changes by
     * either side show through getEditions.
     */
    private List editions;
    private String id;
    /**
     * Stays 0 until setMajorVersion is called.
     */
    private int majorVersion;
    /**
     * Stays null until setFileName is called.
     */
    private String fileName;

    public boolean getDeleted() {

        return deleted;

    }

    public String getDescription() {

        return description;

    }

    public List getEditions() {

        return editions;

    }

    public String getId() {

        return id;

    }

    public int getMajorVersion() {

        return majorVersion;

    }

    public void setDeleted(boolean deleted) {

        this.deleted = deleted;

    }

    public void setDescription(String description) {

        this.description = description;

    }

    public void setEditions(List editions) {

        this.editions = editions;

    }

    public void setId(String id) {

        this.id = id;

    }

    public void setMajorVersion(int majorVersion) {

        this.majorVersion = majorVersion;

    }

    @Override
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

}
