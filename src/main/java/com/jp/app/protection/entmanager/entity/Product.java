/*
 * Declares a product definition keyed by a string id, with its major version, file name, a
 * deletion flag and a raw List of editions whose element type goes unchecked.
 */
package com.jp.app.protection.entmanager.entity;

import java.util.List;

/**
 * Product definition.
 * 
 */
public interface Product {

    public String getId();

    public void setId(String productName);

    public String getDescription();

    public void setDescription(String description);

    public boolean getDeleted();

    public void setDeleted(boolean deleted);

    public int getMajorVersion();

    public void setMajorVersion(int majorVersion);

    public String getFileName();

    public void setFileName(String fileName);

    public List getEditions();

    public void setEditions(List editions);
}
