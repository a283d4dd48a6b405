/*
 * Declares enable and disable switches, each also settable by boolean, and two untyped process
 * calls.
 */
package com.jp.app.protection.entmanager.service;

public interface ToggleableService {
    void enable();
    void setEnabled( boolean enabled);
    void disable();
    void setDisabledFlag( boolean disabled);
    Object process( Object flag);
    Object processWith( Object flag, Object data);
}
