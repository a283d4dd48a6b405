/*
 * Declares retrieval of a product's email templates as a list and of its email message.
 */
package com.jp.app.protection.entmanager.service;

import com.jp.app.protection.entmanager.entity.EmailMessage;
import com.jp.app.protection.entmanager.entity.Product;

import java.util.List;

public interface ProductEmailService extends GenericService {
    List listEmailTemplates( Product product);
    EmailMessage getEmailMessage( Product product);
}
