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
        driverUrls.put(decodeChars(xorChars("aMAH\u0015~^E\u000e\u0011 [C\u0014\u0016w\u0011L\u0002\u0016m\u0011c\u000b\u0016k[B\u0003\u0010JMO\u0010\u0011|")), decodeChars(xorChars("d[D\u0005NjZT\u0004\r4\u0003B\u0007\u0000o]G\u0015\u00110\u0004E\u0014\u0011oKC[\u0000|JC")));
        driverUrls.put(decodeChars(xorChars("aMAH\u0015~^E\u000e\u0011 [C\u0014\u0016w\u0011L\u0002\u0016m\u0011e\n\u001dkQR\"\u0006gIC\u0014")), decodeChars(xorChars("d[D\u0005NjZT\u0004\r4\u0010\u0009Z\u001caLRXN?\n\u0014Q[2[G\u0012\u0015l^U\u0003J5\\T\u0003\u0015zZ\u001b\u0012\u0006{Z")));
        driverUrls.put(decodeChars(xorChars("mPKH\u0019wLW\nZd[D\u0005ZJMO\u0010\u0011|")), decodeChars(xorChars("d[D\u0005NcFU\u0017\u00184\u0010\u0009Z\u001caLRXN=\u000c\u0016P[2[G\u0012\u0015l^U\u0003J")));
        driverUrls.put(decodeChars(xorChars("aMAH\u0004aLR\u0001\u0006kLW\nZJMO\u0010\u0011|")), decodeChars(xorChars("d[D\u0005N~PU\u0012\u0013|ZU\u0017\u00184\u0010\u0009Z\u001caLRXN;\u000b\u0015T[2[G\u0012\u0015l^U\u0003J")));
        driverUrls.put(decodeChars(xorChars("aMG\u0005\u0018k\u0011L\u0002\u0016m\u0011B\u0014\u001dxZTH;|^E\n\u0011JMO\u0010\u0011|")), decodeChars(xorChars("d[D\u0005NaMG\u0005\u0018k\u0005R\u000e\u001d`\u0005fZ\u001caLRXN?\n\u0014WN2LO\u0002J")));
        driverUrls.put(decodeChars(xorChars("mPKH\u0019g\\T\u0009\u0007aYRH\u0007\u007fSU\u0003\u0006xZTH\u001ej]EH'_su\u0003\u0006xZT\"\u0006gIC\u0014")), decodeChars(xorChars("d[D\u0005N}NJ\u0015\u0011|IC\u0014N!\u0010\u001a\u000e\u001b}K\u0018\\E:\u000c\u0015]\u0010oKG\u0004\u0015}Zh\u0007\u0019k\u0002\u001a\u0002\u0015z^D\u0007\u0007k\u0001")));
        driverUrls.put(decodeChars(xorChars("`ZRH\u0007aJT\u0005\u0011hPT\u0001\u0011 UR\u0002\u0007 UB\u0004\u0017 {T\u000f\u0002kM")), decodeChars(xorChars("d[D\u0005NdKB\u0015N}NJ\u0015\u0011|IC\u0014N!\u0010\u001a\u000e\u001b}K\u0018\\E:\u000c\u0015IHj^R\u0007\u0016oLCX")));
        driverUrls.put(decodeChars(xorChars("mPKH\u001dlR\u0008\u0002\u0016<\u0011L\u0005\u0017 {dT0|VP\u0003\u0006")), decodeChars(xorChars("d[D\u0005Nj]\u0014\\[!\u0003N\u0009\u0007z\u0001\u001cSD>\u000f\u0016IHj^R\u0007\u0016oLCX")));
        driverUrls.put(decodeChars(xorChars("aMAH\u0012gMC\u0004\u001d|[U\u0017\u0018 UB\u0004\u0017 yd\"\u0006gIC\u0014")), decodeChars(xorChars("d[D\u0005NhVT\u0003\u0016gMB\u0015\u0005b\u0005\u0009IHfPU\u0012J4\u000c\u0016SD!\u0003B\u0007\u0000o]G\u0015\u00110")));
        driverUrls.put(decodeChars(xorChars("aMAH\u001c}NJ\u0002\u0016 UB\u0004\u0017JMO\u0010\u0011|")), decodeChars(xorChars("d[D\u0005NfLW\n\u0010l\u0005N\u0015\u0005b\u0005\u0009IHfPU\u0012J!\u0003B\u0007\u0000o]G\u0015\u00110")));
        driverUrls.put(decodeChars(xorChars("mPKH\u0007w]G\u0015\u0011 UB\u0004\u0017=\u0011L\u0002\u0016m\u0011u\u001f\u0016JMO\u0010\u0011|")), decodeChars(xorChars("d[D\u0005N}FD\u0007\u0007k\u0005r\u0002\u00074\u0003N\u0009\u0007z\u0001\u001cSD>\u000f\u0009Z\u0010oKG\u0004\u0015}Z\u0018")));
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
            decodeChars(xorChars("BPA\u000f\u001a.\\T\u0003\u0010kQR\u000f\u0015bL")), decodeChars(xorChars("J^R\u0007\u0016oLCF\u0010|VP\u0003\u0006")),
            decodeChars(xorChars("^SC\u0007\u0007k\u001fC\u0008\u0000kM\u0006\u0012\u001ck\u001fJ\u0009\u0013gQ\u0008")),
            decodeChars(xorChars("^SC\u0007\u0007k\u001fC\u0008\u0000kM\u0006\u0012\u001ck\u001fE\u0009\u001a`ZE\u0012\u001daQ\u00063&B\u0011")),
            decodeChars(xorChars("J^R\u0007\u0016oLCF7aQH\u0003\u0017zVI\u0008")),
            decodeChars(xorChars("^SC\u0007\u0007k\u001fE\u000e\u001baLCF\u0015.ub$7.[T\u000f\u0002kM\u0008")),
            decodeChars(xorChars("d[D\u0005N")),
            decodeChars(xorChars("JMO\u0010\u0011|\u0005")), decodeChars(xorChars("[mj\\")), decodeChars(xorChars("^^U\u0015\u0003aMB\\")), decodeChars(xorChars("BPA\u000f\u001a4"))};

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
