package com.jp.dialog;

import javax.swing.JPasswordField;

class PasswordInputField
        extends JPasswordField {
    /** Vrací zadané heslo, nebo null, je-li pole prázdné. */
    public String getPasswordText() {
        char[] characters = getPassword();
        return characters.length == 0 ? null : String.valueOf(characters);
    }
}
