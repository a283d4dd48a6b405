package com.jp.app.protection.entmanager.security;

import java.security.Permission;

/**
 * A permission on the Entitlement Manager's entities, as a bit mask; it implies every permission whose bits it
 * holds. 4 = may manage products.
 */
public class EntityPermission extends Permission {

    private static final long serialVersionUID = 1L;

    public static final long ALL = -1L;

    protected final long mask;

    public EntityPermission(long mask) {
        super("entity");
        this.mask = mask;
    }

    public long getMask() {
        return mask;
    }

    public boolean implies(Permission permission) {
        return permission instanceof EntityPermission
                && (mask & ((EntityPermission) permission).mask) == ((EntityPermission) permission).mask;
    }

    public boolean equals(Object obj) {
        return obj instanceof EntityPermission && ((EntityPermission) obj).mask == mask;
    }

    public int hashCode() {
        return Long.hashCode(mask);
    }

    public String getActions() {
        return Long.toString(mask);
    }
}
