/*
 * Composite key of a product id and an edition code, with value equality so that JPA can compare
 * and hash keys.
 */
package com.jp.app.protection.entmanager.entity.impl;

import java.io.Serializable;

/**
 * Primary key of ProductEditionJPAImpl: the product id and the edition code.
 */
public class ProductEditionJPA_PK implements Serializable {

    private static final long serialVersionUID = 1L;

    private String productId;

    private String code;

    /**
     * JPA requires a no-argument constructor to instantiate key classes.
     */
    public ProductEditionJPA_PK() {
    }

    public ProductEditionJPA_PK(String productId, String code) {
        this.productId = productId;
        this.code = code;
    }

    public String getProductId() {
        return productId;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int hashCode() {
        // Hashes the concatenation, so ("ab", "c") and ("a", "bc") collide; equals still tells
        // them apart.
        return (productId + code).hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProductEditionJPA_PK)) {
            return false;
        }
        ProductEditionJPA_PK other = (ProductEditionJPA_PK) object;
        // String.valueOf turns a null field into the text null, so two null fields compare equal.
        return String.valueOf(productId).equals(String.valueOf(other.productId))
                && String.valueOf(code).equals(String.valueOf(other.code));
    }
}
