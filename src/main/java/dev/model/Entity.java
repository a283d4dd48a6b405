package dev.model;

/**
 * A persistent object with an identity, seen through its primary interface.
 */
public interface Entity {
    Object getIdentity();

    void setIdentity(Object identity);

    Class getPrimaryInterface();
}
