/*
 * Declares edition listing overall, per product and active-only per product, lookup by name under
 * a product object or a product name, and a default edition per product.
 */
package com.jp.app.protection.entmanager.service;

import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;

import java.util.List;

public interface ProductEditionService extends GenericService {
    List listEditions();
    List listEditionsForProduct( Product product);
    List listActiveEditions( Product product);
    ProductEdition findEditionByName( Product product, String name);
    ProductEdition findEditionByProductAndName( String productName, String name);
    ProductEdition getDefaultEdition( Product product);
}
