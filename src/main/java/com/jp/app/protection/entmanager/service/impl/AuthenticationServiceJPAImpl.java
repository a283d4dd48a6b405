package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.entity.User;
import com.jp.app.protection.entmanager.security.EntityPermission;
import com.jp.app.protection.entmanager.service.AuthenticationService;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import dev.util.StringUtil;

import java.security.PermissionCollection;
import java.security.Permissions;

/**
 * Checks a login against the users table. Refused (null) for an unknown, inactive or expired user or a wrong
 * password (kept as its salted digest; one stored Base64-encoded by an earlier version still matches until it is
 * changed). The administrator (role 0) gets every entity permission, role 1 may manage products, others none.
 */
public class AuthenticationServiceJPAImpl extends AbstractEntityManagerService implements AuthenticationService {

    public AuthenticationResult authenticate(String username, String password) {
        final User user = (User) first(named("User.findByLogin", "login", username));
        if (user == null || !user.getActive()
                || (user.getExpireDate() != null && user.getExpireDate().getTime() < System.currentTimeMillis())
                || password == null || !(StringUtil.saltedDigestString(password).equals(user.getPassword())
                        || ComponentUtils.encodePassword(password).equals(user.getPassword()))) {
            return null;
        }
        final Permissions permissions = new Permissions();
        permissions.add(new EntityPermission(user.getRole() == 0 ? EntityPermission.ALL : user.getRole() == 1 ? 4L : 0L));
        permissions.setReadOnly();
        return new AuthenticationResult() {
            public User getUser() {
                return user;
            }

            public PermissionCollection getPermissions() {
                return permissions;
            }
        };
    }
}
