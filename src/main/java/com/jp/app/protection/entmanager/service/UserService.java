/*
 * Declares listing and bulk import of users and access to the current user.
 */
package com.jp.app.protection.entmanager.service;

import com.jp.app.protection.entmanager.entity.User;

import java.util.List;

public interface UserService extends GenericService {
    List listUsers();
    void importUsers(List userList);
    User getCurrentUser();
}
