package com.jp.dialog;

import java.util.ResourceBundle;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class DigitOnlyDocument
        extends PlainDocument {
    static ResourceBundle messages = ResourceBundle.getBundle(
        decodeString("R\u0012u\u001e\u001fAS|Y\u0014]\u0012\u007f\u001e\u0007T\u000ewE\u0007R\u0018k\u001e&T\u0009lY\u001bV\u000eHQ\u001bT\u0011".toCharArray())
    );
    public void insertString(int offset, String string,
                             AttributeSet attributeSet) throws
        BadLocationException {

        boolean b = NoticePanel.invertFlag;
        if (string != null && !string.equals("")) {
            // ponechá ze vkládaného textu jen číslice
            char[] source = string.toCharArray();
            char[] result = new char[source.length];
            int j = 0;
            for (int i = 0; i < result.length; i++) {
                if (Character.isDigit(source[i])) {
                    result[j++] = source[i];
                }
                if (b) {
                    break;
                }
            }
            super.insertString(offset, new String(result, 0, j), attributeSet);
            if (!b) {
                return;
            }
        }
        super.insertString(offset, string, attributeSet);
    }

    /**
     * Dekóduje znaky cyklickým XOR klíčem o pěti hodnotách.
     */
    private static String decodeString(char[] xoredChars) {

        int i = 0;
        do {
            xoredChars[i] ^= (char) ((i % 5) == 0 ? '1'
                                     : ((i % 5) == 1 ? '}'
                                        : ((i % 5) == 2 ? '\u0018'
                                           : ((i % 5) == 3 ? '0' : 'u'))));
            i++;
        } while (i < xoredChars.length);
        return new String(xoredChars).intern();
    }
}
