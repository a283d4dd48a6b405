/*
 * Declares untyped load, create, update, save and remove operations shared by the entity services,
 * plus four character constants that every implementor inherits.
 */
package com.jp.app.protection.entmanager.service;

public interface GenericService {
    char QUESTION_MARK = '?';
    char ASTERISK = '*';
    char UNDERSCORE = '_';
    char PERCENT = '%';

    Object load(Object object);
    Object create(Object object);
    Object update(Object object, Object object0);
    void save(Object object);
    void remove(Object object);
}
