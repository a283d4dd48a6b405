package dev.gui.pane;

/**
 * Holds the check that a password pane applies to the entered password.
 */
public class PasswordPane {

    public interface PasswordValidator {

        boolean isValid(char[] password);
    }
}
