/*
 * Declares a bean-context component that reports whether it is ready.
 */
package com.jp.app.protection.entmanager.service;

import java.beans.beancontext.BeanContextChild;

public interface ServiceStatusCheck extends BeanContextChild {
    boolean isReady();
}
