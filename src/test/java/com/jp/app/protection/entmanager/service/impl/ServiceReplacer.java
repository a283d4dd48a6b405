package com.jp.app.protection.entmanager.service.impl;

import java.beans.beancontext.BeanContextServiceProvider;

/** Serves another provider for a service of the application's context (a test's own licence). */
public class ServiceReplacer {

    /**
     * Revokes the registered provider at once, so current users are told, and then registers the
     * replacement for the same service class.
     */
    public static void replace(JPAServiceInitializer.Context context, Class service, BeanContextServiceProvider provider) {
        context.revokeService(service, (BeanContextServiceProvider) context.providers.get(service), true);
        context.addService(service, provider);
    }
}
