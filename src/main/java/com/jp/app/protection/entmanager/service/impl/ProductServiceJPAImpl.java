/*
 * Looks up products by primary key through the EntityManager, or as lists through the inherited
 * named helper with the Product.findAll and Product.findActive queries.
 */
package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.impl.ProductJPAImpl;
import com.jp.app.protection.entmanager.service.ProductService;

import java.util.List;

public class ProductServiceJPAImpl extends AbstractEntityManagerService implements ProductService {

    /** The product id is its name. */
    public Product findProductByName(String name) {
        return entityManager.find(ProductJPAImpl.class, name);
    }

    public List listProducts() {
        return named("Product.findAll");
    }

    public List listActiveProducts() {
        return named("Product.findActive");
    }

    /** The first active product, or null. */
    public Product getDefaultProduct() {
        // Which product counts as the default follows the order of the active-products query.
        return (Product) first(listActiveProducts());
    }
}
