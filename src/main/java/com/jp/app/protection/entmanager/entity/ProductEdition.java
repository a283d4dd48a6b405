/*
 * Declares one edition of a product, pointing back to its Product, with its own code, description
 * and deletion flag.
 */
package com.jp.app.protection.entmanager.entity;

/**
 * Edition of a product.
 * 
 */
public interface ProductEdition {

    public Product getProduct();

    public void setProduct(Product product);

    public boolean getDeleted();

    public void setDeleted(boolean deleted);

    public String getDescription();

    public void setDescription(String description);

    public String getCode();

    public void setCode(String description);

}
