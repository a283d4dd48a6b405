/*
 * Looks up product editions through the inherited named and first helpers, each call passing a
 * query name followed by parameter name and value pairs. findEditionByName and
 * findEditionByProductAndName share one lookup keyed by product id and edition code.
 * getDefaultEdition takes the head of the active list, so which edition it picks follows that
 * query's order.
 */
package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;
import com.jp.app.protection.entmanager.service.ProductEditionService;

import java.util.List;

public class ProductEditionServiceJPAImpl extends AbstractEntityManagerService implements ProductEditionService {

    public List listEditions() {
        return named("ProductEdition.findAll");
    }

    public List listEditionsForProduct(Product product) {
        return named("ProductEdition.findAllByProduct", "product", product);
    }

    public List listActiveEditions(Product product) {
        return named("ProductEdition.findActiveByProduct", "product", product);
    }

    /** The edition of the product with the given code. */
    public ProductEdition findEditionByName(Product product, String name) {
        // The product's id is read first, so a null product throws NullPointerException before any
        // query runs.
        return findEditionByProductAndName(product.getId(), name);
    }

    public ProductEdition findEditionByProductAndName(String productName, String name) {
        return (ProductEdition) first(named("ProductEdition.findByProduct", "productId", productName, "editionCode", name));
    }

    /** The first active edition of the product, or null. */
    public ProductEdition getDefaultEdition(Product product) {
        return (ProductEdition) first(listActiveEditions(product));
    }
}
