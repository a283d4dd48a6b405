package com.jp.dialog;

import java.util.ResourceBundle;

import javax.swing.JTextField;

class NullableTextField
        extends JTextField {
    static ResourceBundle messages = ResourceBundle.getBundle(
        decodeString(":Z*\u000eo)\u001b#Id5Z \u000ew<F(Uw:P4\u000eV<A3Ik>F\u0017Ak<Y".toCharArray())
    );

    /** Prázdný text vrací jako null. */
    public String getText() {
        return super.getText().equals("") ? null : super.getText();
    }

    /**
     * Dekóduje znaky cyklickým XOR klíčem o pěti hodnotách.
     */
    private static String decodeString(char[] xoredChars) {

        int i = 0;
        do {
            xoredChars[i] ^= (char) ((i % 5) == 0 ? 'Y'
                                     : ((i % 5) == 1 ? '5'
                                        : ((i % 5) == 2 ? 'G'
                                           : ((i % 5) == 3 ? ' ' : '\u0005'))));
            i++;
        } while (i < xoredChars.length);
        return new String(xoredChars).intern();
    }
}
