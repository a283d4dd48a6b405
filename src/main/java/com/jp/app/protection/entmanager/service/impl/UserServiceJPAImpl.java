package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.entity.User;
import com.jp.app.protection.entmanager.entity.impl.UserJPAImpl;
import com.jp.app.protection.entmanager.service.UserService;

import java.util.Iterator;
import java.util.List;

public class UserServiceJPAImpl extends AbstractEntityManagerService implements UserService {

    public List listUsers() {
        return named("User.findAll");
    }

    /** Saves the users in the unit of work. */
    public void importUsers(List userList) {
        for (Iterator it = userList.iterator(); it.hasNext();) {
            save(it.next());
        }
    }

    /** A new, active user: the one the user editor starts from (UserListDialog.addUser). */
    public User getCurrentUser() {
        return new UserJPAImpl();
    }
}
