package com.jp.comp.field;

import com.jp.comp.connect.ClassTreePanel;

import dev.gui.JTextFieldEx;
import dev.gui.field.PopupField;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeSelectionModel;


public class ClassPathField extends PopupField {

    protected JTextFieldEx textField = new JTextFieldEx();
    protected ClassTreePanel classTree = new ClassTreePanel();
    protected ArrayList zipPaths = new ArrayList();

    protected Action openAction = new OpenAction(this);

    protected void applySelection() {
        hidePopup();
        String cp = classTree.getSelectedPath();
        textField.setText(cp != null ? toClassName(cp) : null);
    }

    public String getPath() {
        String text = textField.getText();
        return text != null && !"".equals(text) ? text : null;
    }

    public void setPath(String classPath) {
        textField.setText(classPath);
    }

    public List getZipPaths() {
        return zipPaths;
    }

    public boolean isPathValid() {
        String cp = getPath();
        return cp == null || isValidClassName(cp);
    }

    protected static String activationKey = xorToString(xorChars("\u0017\u000e>,Z\u0014\u001f(1"));

    public ClassPathField() {
        super();
        setPopupPanel(classTree);
        setEditor(textField);
        add(textField, xorToString(xorChars(";\u001b56|\n")));
        classTree.setPreferredSize(new Dimension(300, 250));
        JTree tree = classTree.getTree();
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), activationKey);
        tree.getActionMap().put(activationKey, openAction);
        tree.addMouseListener(new DoubleClickHandler(this));
    }

    protected String toResourcePath(String classPath) {
        StringBuffer sb = new StringBuffer(classPath);
        for (int j = 0; j < sb.length(); j++)
            if (sb.charAt(j) == '.')
                sb.setCharAt(j, '/');
        sb.append(xorToString(xorChars("V\u001d7#j\u000b")));
        return sb.toString();
    }

    protected String toClassName(String cPath) {
        StringBuffer sb = new StringBuffer(cPath.substring(0, cPath.indexOf(xorToString(xorChars("V\u001d7#j\u000b")))));
        for (int j = 0; j < sb.length(); j++)
            if (sb.charAt(j) == '/')
                sb.setCharAt(j, '.');
        return sb.toString();
    }

    public static boolean isValidClassName(String className) {
        final String[] strs = className.split(xorToString(xorChars("$P")));
        for (int j = 0; j < strs.length; j++) {
            final String fp = strs[j];
            if ("".equals(fp) || !Character.isJavaIdentifierStart(fp.charAt(0)))
                return false;
            final char[] chars = fp.toCharArray();
            for (int k = 0; k < chars.length; k++)
                if (!Character.isJavaIdentifierPart(chars[k]))
                    return false;
        }
        return true;
    }

    protected void preparePopup() {
        ArrayList zips = new ArrayList();
        for (int j = 0; j < zipPaths.size(); j++) {
            final String zp = (String)zipPaths.get(j);
            try { zips.add(new ZipFile(zp)); }
            catch (Exception x) { x.printStackTrace(); }
        }
        classTree.setZipFiles((ZipFile[])zips.toArray(new ZipFile[zips.size()]));
        final String cp = textField.getText();
        if (!"".equals(cp))
            classTree.selectPath(toResourcePath(cp));
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                classTree.requestFocus();
            }
        });
    }

    public static void main(String[] args) {
        try { System.out.println(isValidClassName(xorToString(xorChars("\u001b\u00116ls\u0008P8-t\u0008P=+|\u0014\u001au\u0001u\u0019\r(\u0012x\u000c\u0016\u001d+|\u0014\u001a"))));}
        catch (Exception e) { e.printStackTrace(); }
        System.exit(1);
    }

    // First step of decoding an encoded string constant: single characters get an extra mask
    private static char[] xorChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x19;
        return chars;
    }

    // Second step of decoding: XOR with a repeating five-value mask
    private static String xorToString(char[] chars) {
        for (int j = 0; j < chars.length; j++) {
            int mask;
            switch (j % 5) {
                case 0: mask = 120; break;
                case 1: mask = 126; break;
                case 2: mask = 91; break;
                case 3: mask = 66; break;
                default: mask = 25; break;
            }
            chars[j] ^= mask;
        }
        return new String(chars).intern();
    }

}
