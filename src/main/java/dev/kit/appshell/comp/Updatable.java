package dev.kit.appshell.comp;

/**
 * A status item the frame updates when it refreshes.
 */
public interface Updatable {

    public void update(Object target);
}
