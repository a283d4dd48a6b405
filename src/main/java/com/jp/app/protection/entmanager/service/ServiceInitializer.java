/*
 * Declares a bean-context component with one initialize call.
 */
package com.jp.app.protection.entmanager.service;

import java.beans.beancontext.BeanContextChild;

public interface ServiceInitializer extends BeanContextChild {
    void initialize();
}
