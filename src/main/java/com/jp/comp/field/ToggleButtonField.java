package com.jp.comp.field;

import dev.gui.IconLoader;
import dev.gui.field.ButtonField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;


public class ToggleButtonField extends ButtonField {

    public static final ImageIcon onIcon;
    public static final ImageIcon offIcon;
    
    protected boolean selected = false;

    public ToggleButtonField() {
        this(null);
    }

    public ToggleButtonField(JComponent field) {
        super(field);
        updateButton(selected);
        addButtonListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setSelected(!isSelected());
            }
        });
    }

    protected void updateButton(boolean sel) {
        fButton.setText(null);
        fButton.setToolTipText(sel ? tooltips[0] : tooltips[1]);
        fButton.setIcon(sel ? onIcon : offIcon);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean sel) {
        if (selected != sel) {
            selected = sel;
            updateButton(selected);
            if (fField instanceof JTextComponent) {
                JTextComponent jtc = (JTextComponent)fField;
                jtc.setEditable(!selected);
                fField.requestFocus();
            }
        }
    }

    static Class cachedClass;
    static {
        Class jpclass = cachedClass != null ? cachedClass : (cachedClass = loadClass(xorToString(xorChars("\u0000@\u001aWJ\u0013\u0001\u0014\u0016M\u0013\u0001\u0011\u0010E\u000fKY-O\u0004H\u001b\u001cb\u0016[\u0003\u0016N%F\u0012\u0015D"))));
        onIcon = IconLoader.loadIcon(jpclass, xorToString(xorChars("\u000f@\u0014\u0012E\u0007\u0001\u0007\u0017G")));
        offIcon = IconLoader.loadIcon(jpclass, xorToString(xorChars("\u0016A\u001b\u0016C\u0008J\u0013WP\rH")));
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static final String[] tooltips = new String[] {
        xorToString(xorChars("6A\u001b\u0016C\u0008")),
        xorToString(xorChars("/@\u0014\u0012"))
    };

    // First step of decoding an encoded string constant: single characters get an extra mask
    private static char[] xorChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x20;
        return chars;
    }

    // Second step of decoding: XOR with a repeating five-value mask
    private static String xorToString(char[] chars) {
        for (int j = 0; j < chars.length; j++) {
            int mask;
            switch (j % 5) {
                case 0: mask = 99; break;
                case 1: mask = 47; break;
                case 2: mask = 119; break;
                case 3: mask = 121; break;
                default: mask = 32; break;
            }
            chars[j] ^= mask;
        }
        return new String(chars).intern();
    }

}
