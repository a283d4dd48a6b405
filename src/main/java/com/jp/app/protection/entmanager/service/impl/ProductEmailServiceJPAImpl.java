/*
 * Lists a product's e-mail templates through the inherited named helper and builds blank templates
 * bound to a product; nothing here persists them.
 */
package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.entity.EmailMessage;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.impl.EmailMessageJPAImpl;
import com.jp.app.protection.entmanager.service.ProductEmailService;

import java.util.List;

public class ProductEmailServiceJPAImpl extends AbstractEntityManagerService implements ProductEmailService {

    public List listEmailTemplates(Product product) {
        return named("EmailMessage.findByProduct", "product", product);
    }

    /** A new template for the product: any version, any license type. */
    public EmailMessage getEmailMessage(Product product) {
        EmailMessage message = new EmailMessageJPAImpl();
        message.setProduct(product);
        // The returned template is unsaved; the caller must store it, and it still needs its
        // licence type and action set.
        message.setProductMajorVersion(-1);
        return message;
    }
}
