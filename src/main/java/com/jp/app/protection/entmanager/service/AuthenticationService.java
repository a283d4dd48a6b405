/*
 * Declares a single login check in which a username and password yield a result carrying the user
 * and that user's permission collection.
 */
package com.jp.app.protection.entmanager.service;

import com.jp.app.protection.entmanager.entity.User;

import java.security.PermissionCollection;

public interface AuthenticationService {
    AuthenticationResult authenticate(String username, String password);

    interface AuthenticationResult {
        User getUser();
        PermissionCollection getPermissions();
    }
}
