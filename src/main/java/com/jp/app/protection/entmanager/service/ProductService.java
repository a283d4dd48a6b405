/*
 * Declares product lookup by name, listing of all or only active products, and a default product.
 */
package com.jp.app.protection.entmanager.service;

import com.jp.app.protection.entmanager.entity.Product;

import java.util.List;

public interface ProductService extends GenericService {
    Product findProductByName(String name);
    List listProducts();
    List listActiveProducts();
    Product getDefaultProduct();
}
