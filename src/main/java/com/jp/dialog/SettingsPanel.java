package com.jp.dialog;

import dev.gui.actions.BasicAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jp.config.profile.ProfileSettings;

public class SettingsPanel extends JPanel {

    /** Texty a popisky formuláře. */
    static ResourceBundle messages = ResourceBundle.getBundle(
        decodeString(xorChars(
                "a1\u0016Itrp\u001f\u000e\u007fn1\u001cIlg-\u0014\u0012la;\u0008IMg*\u000f\u000epe-+\u0006pg2"
        ))
    );
    JLabel nameLabel = new JLabel();
    NullableTextField nameField = new NullableTextField();
    JLabel portLabel = new JLabel();
    NullableTextField portField = new NullableTextField();
    JLabel hostLabel = new JLabel();
    NullableTextField hostField = new NullableTextField();
    JLabel passwordLabel = new JLabel();
    PasswordInputField passwordField = new PasswordInputField();
    JLabel userLabel = new JLabel();
    NullableTextField userField = new NullableTextField();
    JLabel rememberLabel = new JLabel();
    JCheckBox rememberBox = new JCheckBox();
    JLabel enabledLabel = new JLabel();
    JCheckBox enabledBox = new JCheckBox();
    protected ProfileSettings settings;

    private static final String[] keys = {decodeString(xorChars("q;\u000f\u0013wl9\u0008Isk-\u0008\u000epe")),
                                          decodeString(xorChars("g0\u001a\u0005rg:U\npg3\u0014\u0009wa")),
                                          decodeString(xorChars("r1\u0009\u00130o0\u001e\nql7\u0018")),
                                          decodeString(xorChars("j1\u0008\u00130o0\u001e\nql7\u0018")),
                                          decodeString(xorChars("p;\u0016\u0002s`;\u0009Isl;\u0016\u0008pk=")),
                                          decodeString(xorChars("r?\u0008\u0014im,\u001fIrc<\u001e\u000b")),
                                          decodeString(xorChars("l?\u0016\u00020n?\u0019\u0002r")),
                                          decodeString(xorChars("p;\u0016\u0002s`;\u0009Irc<\u001e\u000b")),
                                          decodeString(xorChars("l?\u0016\u00020o0\u001e\nql7\u0018")),
                                          decodeString(xorChars("g0\u001a\u0005rg:U\u000b\u007f`;\u0017")),
                                          decodeString(xorChars("w-\u001e\u00150o0\u001e\nql7\u0018")),
                                          decodeString(xorChars("w-\u001e\u00150n?\u0019\u0002r")),
                                          decodeString(xorChars("j1\u0008\u00130n?\u0019\u0002r")),
                                          decodeString(xorChars("r1\u0009\u00130n?\u0019\u0002r")),
                                          decodeString(xorChars("r?\u0008\u0014im,\u001fIsl;\u0016\u0008pk="))};

    public SettingsPanel() {
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SettingsPanel(ProfileSettings settings) {
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setSettings(settings);
    }

    public SettingsPanel(Preferences preferences) {
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setPreferences(preferences);
    }

    void initComponents() throws Exception {
        boolean b = NoticePanel.invertFlag;
        setLayout(new GridBagLayout());
        nameLabel.setDisplayedMnemonic(messages.getString(keys[8]).charAt(0));
        nameLabel.setLabelFor(nameField);
        nameLabel.setText(messages.getString(keys[6]));
        portLabel.setDisplayedMnemonic(messages.getString(keys[2]).charAt(0));
        portLabel.setLabelFor(portField);
        portLabel.setText(messages.getString(keys[13]));
        hostLabel.setDisplayedMnemonic(messages.getString(keys[3]).charAt(0));
        hostLabel.setLabelFor(hostField);
        hostLabel.setText(messages.getString(keys[12]));
        passwordLabel.setDisplayedMnemonic(messages.getString(keys[14]).
                                           charAt(0));
        passwordLabel.setLabelFor(passwordField);
        passwordLabel.setText(messages.getString(keys[5]));
        userLabel.setDisplayedMnemonic(messages.getString(keys[10]).charAt(0));
        userLabel.setLabelFor(userField);
        userLabel.setText(messages.getString(keys[11]));
        rememberLabel.setDisplayedMnemonic(messages.getString(keys[4]).charAt(0));
        rememberLabel.setLabelFor(rememberBox);
        rememberLabel.setText(messages.getString(keys[7]));
        enabledLabel.setDisplayedMnemonic(messages.getString(keys[1]).charAt(0));
        enabledLabel.setLabelFor(enabledBox);
        enabledLabel.setText(messages.getString(keys[9]));
        portField.setDocument(new DigitOnlyDocument());
        add(nameLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        add(nameField,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 0, 0, 0), 0, 0));
        add(portLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        add(portField,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(5, 0, 0, 0), 0, 0));
        add(hostLabel,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        add(hostField,
            new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(5, 0, 0, 0), 0, 0));
        add(passwordLabel,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        add(passwordField,
            new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(5, 0, 0, 0), 0, 0));
        add(userLabel,
            new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        add(userField,
            new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(5, 0, 0, 0), 0, 0));
        add(rememberLabel,
            new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        add(rememberBox,
            new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(enabledLabel,
            new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        add(enabledBox,
            new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        if (b) {
            BasicAction.counter++;
        }
    }

    public ProfileSettings getSettings() {;
        return settings;
    }

    public void setSettings(ProfileSettings settings) {
        this.settings = settings;
    }

    public Preferences getPreferences() {
        if (settings == null) {
            throw new IllegalArgumentException(messages.getString(keys[0]));
        }
        return settings.toPreferences();
    }

    public void setPreferences(Preferences preferences) {
        settings = new ProfileSettings(preferences);
    }

    public void populateFields() {;
        if (settings == null) {
            throw new IllegalArgumentException(messages.getString(keys[0]));
        }

        nameField.setText(settings.getName());

        // číslo portu vkládáme do formuláře jen s kladnou hodnotou
        if (settings.getPort() > 0) {
            portField.setText(String.valueOf(settings.getPort()));
        }

        hostField.setText(settings.getHost());

        passwordField.setText(settings.getPassword());

        userField.setText(settings.getUser());

        rememberBox.setSelected(settings.isRememberPassword());

        enabledBox.setSelected(settings.isEnabled());
    }

    public void saveFields() {
        boolean b = NoticePanel.invertFlag;
        if (settings == null) {
            throw new IllegalArgumentException(messages.getString(keys[0]));
        }

        settings.setName(nameField.getText());

        // prázdné pole portu se ukládá jako 0
        if (portField.getText() != null) {
            settings.setPort(Integer.parseInt(portField.getText()));
            if (b) {
                settings.setPort(0);
            }
        } else {
            settings.setPort(0);
        }

        settings.setHost(hostField.getText());

        settings.setPassword(passwordField.getPasswordText());

        settings.setUser(userField.getText());

        settings.setRememberPassword(rememberBox.isSelected());

        settings.setEnabled(enabledBox.isSelected());
        if (BasicAction.counter != 0) {
            NoticePanel.invertFlag = b ^ true;
        }
    }
    /**
     * Jednoznakový řetězec XORuje klíčem 30, delší vrací beze změny.
     */
    private static char[] xorChars(String decodedString) {
        char[] buffer = decodedString.toCharArray();
        do {
            if (buffer.length >= 2) {
                return buffer;
            }
        } while (buffer.length == 0);
        buffer[0] ^= 30;
        return buffer;
    }
    /**
     * Dekóduje znaky cyklickým XOR klíčem o pěti hodnotách.
     */
    private static String decodeString(char[] xoredChars) {

        int i = 0;
        do {
            xoredChars[i] ^= (char) ((i % 5) == 0 ? '\u0002'
                                     : ((i % 5) == 1 ? '^'
                                        : ((i % 5) == 2 ? '{'
                                           : ((i % 5) == 3 ? 'g' : '\u001e'))));
            i++;
        } while (i < xoredChars.length);
        return new String(xoredChars).intern();
    }

}
