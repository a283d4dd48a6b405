package com.jp.comp.connect;

import dev.gui.DividerLabel;
import dev.gui.JCDialog;
import dev.gui.JComboBoxEx;
import dev.gui.JPasswordFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.OkCancelHelpDialog;
import dev.kit.appshell.AppFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import dev.util.prefs.DBConnectionPreferences;

public class ConnectionPanel extends JPanel implements JCDialog.DialogPage
{
    public static final HashMap driverUrls = new HashMap();
    static
    {
        driverUrls.put(decodeChars(xorChars("")), decodeChars(xorChars("")));
        driverUrls.put(decodeChars(xorChars("")), decodeChars(xorChars("")));
        driverUrls.put(decodeChars(xorChars("")), decodeChars(xorChars("")));
        driverUrls.put(decodeChars(xorChars("")), decodeChars(xorChars("")));
        driverUrls.put(decodeChars(xorChars("")), decodeChars(xorChars("")));
        driverUrls.put(decodeChars(xorChars("")), decodeChars(xorChars("")));
        driverUrls.put(decodeChars(xorChars("")), decodeChars(xorChars("")));
        driverUrls.put(decodeChars(xorChars("")), decodeChars(xorChars("")));
        driverUrls.put(decodeChars(xorChars("")), decodeChars(xorChars("")));
        driverUrls.put(decodeChars(xorChars("")), decodeChars(xorChars("")));
        driverUrls.put(decodeChars(xorChars("")), decodeChars(xorChars("")));
    }
    DividerLabel topDivider = new DividerLabel(messages[1]);
    JLabel driverLabel = new JLabel();
    JComboBoxEx driverCombo = new JComboBoxEx(driverUrls.keySet().toArray());
    JLabel urlLabel = new JLabel();
    JTextFieldEx urlField = new JTextFieldEx();
    DividerLabel bottomDivider = new DividerLabel(messages[0]);
    JLabel loginLabel = new JLabel();
    JTextFieldEx loginField = new JTextFieldEx();
    JLabel passwordLabel = new JLabel();
    JPasswordFieldEx passwordField = new JPasswordFieldEx();
    protected DBConnectionPreferences settings;

    public ConnectionPanel()
    {
        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    GridBagLayout layout = new GridBagLayout();
    private static final String[] messages = {
            decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars(""))};

    private void initComponents() throws Exception
    {
        setLayout(this.layout);

        this.urlLabel.setDisplayedMnemonic('U');
        this.urlLabel.setLabelFor(this.urlField);
        this.urlLabel.setText(messages[8]);
        this.driverLabel.setDisplayedMnemonic('D');
        this.driverLabel.setLabelFor(this.driverCombo);
        this.driverLabel.setText(messages[7]);
        this.driverCombo.setEditable(true);

        this.driverCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                ConnectionPanel.this.updateUrlField();
            }
        });
        this.loginLabel.setDisplayedMnemonic('L');
        this.loginLabel.setLabelFor(this.loginField);
        this.loginLabel.setText(messages[10]);
        this.passwordLabel.setDisplayedMnemonic('P');
        this.passwordLabel.setLabelFor(this.passwordField);
        this.passwordLabel.setText(messages[9]);

        this.loginField.setMinimumWidth(150);
        this.loginField.setPreferredWidth(150);
        this.passwordField.setMinimumWidth(150);
        this.passwordField.setPreferredWidth(150);

        this.topDivider.setStyle(2);
        this.bottomDivider.setStyle(2);

        add(this.topDivider, new GridBagConstraints(0, 1, 2, 1, 1.0D, 0.0D, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
        add(this.urlField, new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D, 10, 2, new Insets(5, 5, 0, 0), 0, 0));
        add(this.bottomDivider, new GridBagConstraints(0, 4, 2, 1, 1.0D, 0.0D, 10, 2, new Insets(10, 0, 0, 0), 0, 0));
        add(this.passwordField, new GridBagConstraints(1, 6, 1, 1, 1.0D, 0.0D, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
        add(this.urlLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 0, 0, 5), 0, 0));
        add(this.passwordLabel, new GridBagConstraints(0, 6, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 0, 0, 5), 0, 0));
        add(this.driverLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 0, 0, 5), 0, 0));
        add(this.driverCombo, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 10, 2, new Insets(5, 5, 0, 0), 0, 0));
        add(this.loginLabel, new GridBagConstraints(0, 5, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 0, 0, 5), 0, 0));
        add(this.loginField, new GridBagConstraints(1, 5, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
    }

    protected void updateUrlField()
    {
        if ((this.settings != null) && (this.driverCombo.getSelectedItem().equals(this.settings.getDriver()))) {
            this.urlField.setText(this.settings.getURL());
            this.urlField.setCaretPosition(0); return; }
        if (driverUrls.get(this.driverCombo.getSelectedItem()) != null)
            this.urlField.setText((String)driverUrls.get(this.driverCombo.getSelectedItem()));
        this.urlField.setCaretPosition(0);
    }

    public void loadFromSettings()
    {
        if ((this.settings == null) || (this.settings.getDriver() == null) || (this.settings.getDriver().trim().length() == 0))
        {
            this.driverCombo.setSelectedItem("");
            this.urlField.setText(messages[6]);
            OkCancelHelpDialog.setModified(this, false);
            return; }
        this.driverCombo.setSelectedItem(this.settings.getDriver());
        this.urlField.setText(this.settings.getURL());
        this.urlField.setCaretPosition(0);
        this.loginField.setText(this.settings.getLogin());
        this.passwordField.setText(this.settings.getPassword());
        OkCancelHelpDialog.setModified(this, false);
    }

    public boolean validateInput()
    {
        boolean valid = true;
        String message = null;

        if ((this.driverCombo.getSelectedItem() == null) || (((String)this.driverCombo.getSelectedItem()).trim().equals(""))) {
            message = messages[5];
            this.driverCombo.requestFocus();
            valid = false;
        } else if (this.urlField.getText().trim().length() == 0) {
            message = messages[3];
            this.urlField.requestFocus();
            valid = false;
        } else if (this.loginField.getText().trim().length() == 0) {
            message = messages[2];
            this.loginField.requestFocus();
            valid = false;
        }

        if (!valid) JOptionPane.showMessageDialog(this, message, (AppFrame.getInstance() == null) ? messages[4] : AppFrame.getInstance().getAppTitle(), 0);

        return valid;
    }

    public void applyToSettings()
    {
        if (this.settings == null) this.settings = new DBConnectionPreferences();

        this.settings.setDriver((String)this.driverCombo.getSelectedItem());
        this.settings.setURL(this.urlField.getText());
        this.settings.setLogin(this.loginField.getText());

        if (this.passwordField.getPassword().length == 0) {
            this.settings.setPassword("");
            return;
        }

        this.settings.setPassword(String.valueOf(this.passwordField.getPassword()));
    }

    public void setSettings(DBConnectionPreferences settings)
    {
        this.settings = settings;
    }
    public DBConnectionPreferences getSettings() { 
        return this.settings; } 
    public void setEnabled(boolean enabled) {
        if (isEnabled() != enabled) {
            super.setEnabled(enabled);
            for (int i = 0; i < getComponentCount(); i++) getComponent(i).setEnabled(enabled);

        }
    }

    public void requestFocus()
    {
        this.driverCombo.requestFocus();
    }

    // First decoding step for the encoded string tables: single-character strings get their char masked.
    private static char[] xorChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x74;
        }
        return chars;
    }

    // Second decoding step: masks every char with a rotating five-value key.
    private static String decodeChars(char[] chars)
    {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 116;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
