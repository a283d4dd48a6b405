package dev.gui.pane;

import dev.gui.DividerLabel;
import dev.gui.JCDialog;
import dev.gui.JComboBoxEx;
import dev.gui.JPasswordFieldEx;
import dev.gui.JTextFieldEx;
import dev.util.StringUtil;
import dev.util.prefs.DBConnectionPreferences;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Provides a simple interface for editing
 * the minimum attributes needed to connect to a database:<br>
 * Driver, connection URL, user login and password
 */
public class DatabaseConnectionPanel extends javax.swing.JPanel implements JCDialog.DialogContent {

    public final static String driverKeyA = decodeText(xorChars(""));
    public final static String driverKeyG = decodeText(xorChars(""));
    public final static String driverKeyH = decodeText(xorChars(""));
    public final static String driverKeyB = decodeText(xorChars(""));
    public final static String driverKeyI = decodeText(xorChars(""));
    public final static String driverKeyC = decodeText(xorChars(""));
    public final static String driverKeyF = decodeText(xorChars(""));
    public final static String driverKeyJ = decodeText(xorChars(""));
    public final static String driverKeyD = decodeText(xorChars(""));
    public final static String driverKeyE = decodeText(xorChars(""));
    public final static String driverKeyK = decodeText(xorChars(""));

    private final static String messages[] = {
        /* 0 */ decodeText(xorChars("")),
        /* 1 */ decodeText(xorChars("")),
        /* 2 */ decodeText(xorChars("")),
        /* 3 */ decodeText(xorChars("")),
        /* 4 */ decodeText(xorChars("")),
        /* 5 */ decodeText(xorChars("")),
        /* 6 */ decodeText(xorChars("")),
        /* 7 */ decodeText(xorChars("")),
        /* 8 */ decodeText(xorChars("")),
        /* 9 */ decodeText(xorChars("")),
        /* 10 */ decodeText(xorChars("")),
    };

    public final static java.util.HashMap urlsByDriver = new java.util.HashMap();

    static {
        urlsByDriver.put(driverKeyB, decodeText(xorChars("")));
        urlsByDriver.put(driverKeyC, decodeText(xorChars("")));
        urlsByDriver.put(driverKeyD, decodeText(xorChars("")));
        urlsByDriver.put(driverKeyJ, decodeText(xorChars("")));
        urlsByDriver.put(driverKeyF, decodeText(xorChars("")));
        urlsByDriver.put(driverKeyG, decodeText(xorChars("")));
        urlsByDriver.put(driverKeyA, decodeText(xorChars("")));
        urlsByDriver.put(driverKeyH, decodeText(xorChars("")));
        urlsByDriver.put(driverKeyK, decodeText(xorChars("")));
        urlsByDriver.put(driverKeyI, decodeText(xorChars("")));
        urlsByDriver.put(driverKeyJ, decodeText(xorChars("")));
    }

    /**
     * Create a new <code>DatabaseConnectionPanel</code> instance
     */
    public DatabaseConnectionPanel() {
        this(null);
    }

    /**
     * Create a new <code>DatabaseConnectionPanel</code> instance with
     * a supplied list of JDBC driver names
     *
     * @param driversByName A list of JDBC driver names to load into
     * the Driver dropdown; a <code>null</code> value will allow the user
     * to enter any name
     */
    public DatabaseConnectionPanel(String[] driversByName) {
        try {
            // Perform a component setup
            initComponents();

            if (driversByName != null) {
                driverCombo.setModel(new javax.swing.DefaultComboBoxModel(driversByName));
                driverCombo.setEditable(false);
            } else {
                // Load the list of known JDBC drivers
                driverCombo.setModel(new javax.swing.DefaultComboBoxModel((String[]) urlsByDriver.keySet().toArray(new String[urlsByDriver.keySet().size()])));
                driverCombo.setEditable(true);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set up all panel components
     */
    private void initComponents() throws Exception {
        this.setLayout(layout);

        /* urlLabel and driverLabel */
        // ================
        urlLabel.setDisplayedMnemonic('U');
        urlLabel.setLabelFor(urlField);
        urlLabel.setText(messages[10]);

        driverLabel.setDisplayedMnemonic('D');
        driverLabel.setLabelFor(driverCombo);
        driverLabel.setText(messages[7]);

        /* driverCombo */
        // ================
        driverCombo.setEditable(true);
        driverCombo.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent e) {
                updateUrlField();
            }
        });

        /* loginLabel */
        // ================
        loginLabel.setDisplayedMnemonic('L');
        loginLabel.setLabelFor(loginField);
        loginLabel.setText(messages[6]);

        /* passwordLabel */
        // ================
        passwordLabel.setDisplayedMnemonic('P');
        passwordLabel.setLabelFor(passwordField);
        passwordLabel.setText(messages[8]);

        loginField.setMinimumWidth(150);
        loginField.setPreferredWidth(150);

        passwordField.setMinimumWidth(150);
        passwordField.setPreferredWidth(150);
        passwordField.setTrackCapsLock(true);
        passwordField.setToolTipText("");

        confirmLabel.setText(messages[9]);

        confirmField.setPreferredWidth(150);
        confirmField.setMinimumWidth(150);
        confirmField.setToolTipText("");
        confirmField.setTrackCapsLock(true);

        credentialsDivider.setDividerStyle(4);
        driverDivider.setDividerStyle(4);

        this.add(driverDivider, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(driverCombo, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), 0, 0));
        this.add(urlField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.add(credentialsDivider, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        this.add(loginField, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        this.add(passwordField, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(confirmLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(driverLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        this.add(urlLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(loginLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        this.add(passwordLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(confirmField, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        confirmLabel.setDisplayedMnemonic('C');
        confirmLabel.setLabelFor(confirmField);
    }

    /* Components */
    DividerLabel driverDivider = new DividerLabel(messages[0]);
    javax.swing.JLabel driverLabel = new javax.swing.JLabel();
    JComboBoxEx driverCombo = new JComboBoxEx();
    javax.swing.JLabel urlLabel = new javax.swing.JLabel();
    JTextFieldEx urlField = new JTextFieldEx();
    DividerLabel credentialsDivider = new DividerLabel(messages[1]);
    javax.swing.JLabel loginLabel = new javax.swing.JLabel();
    JTextFieldEx loginField = new JTextFieldEx();
    javax.swing.JLabel passwordLabel = new javax.swing.JLabel();
    JPasswordFieldEx passwordField = new JPasswordFieldEx();

    /* Layout */
    java.awt.GridBagLayout layout = new java.awt.GridBagLayout();
    javax.swing.JLabel confirmLabel = new javax.swing.JLabel();
    JPasswordFieldEx confirmField = new JPasswordFieldEx();

    /* Preference details */
    protected DBConnectionPreferences preferences;

    /**
     * Update the contents of the URL field based on the current selection.
     * In particular, if the current selection matches the preferences describing this
     * connection then the connection URL is brought in, otherwise the default
     * URL for the selected driver, if any, is filled in
     */
    protected void updateUrlField() {
        // Check connection details
        if (preferences != null && driverCombo.getSelectedItem() != null
                && driverCombo.getSelectedItem().equals(preferences.getDriver())) {
            // Supply the full URL
            urlField.setText(preferences.getURL());
            urlField.setCaretPosition(0);

        } else {
            // Check for a default URL
            if (urlsByDriver.get(driverCombo.getSelectedItem()) != null) {
                urlField.setText((String) urlsByDriver.get(driverCombo.getSelectedItem()));
            }
            urlField.setCaretPosition(0);
        }
    }

    /**
     * Update input fields with the connection details from the current
     * connection preferences
     */
    public void loadFields() {
        // Check connection details
        if (preferences != null) {
            driverCombo.setSelectedItem(preferences.getDriver());
            urlField.setText(preferences.getURL());
            urlField.setCaretPosition(0);
            loginField.setText(preferences.getLogin());
            passwordField.setText(preferences.getPassword());
            confirmField.setText(preferences.getPassword());
        }
    }

    /**
     * Validate user input to ensure enough information is supplied to attempt
     * a connection to the database
     *
     * @return True if input is valid, else false
     */
    public boolean validateInput() {
        boolean valid = true;
        String message = null;

        // Check input
        if (driverCombo.getSelectedItem() == null || ((String) driverCombo.getSelectedItem()).trim().equals("")) {
            message = messages[3];
            driverCombo.requestFocus();
            valid = false;

        } else if (urlField.getText().trim().length() == 0) {
            // Missing URL
            message = messages[4];
            urlField.requestFocus();
            valid = false;

        } else if (loginField.getText().trim().length() == 0) {
            // Missing login?
            message = messages[5];
            loginField.requestFocus();
            valid = false;

        } else if (!StringUtil.equalsNullSafe(new String(passwordField.getPassword()), new String(confirmField.getPassword()))) {
            // Passwords don't match
            message = messages[2];
            confirmField.requestFocus();
            valid = false;
        }

        // Check for validation error
        if (!valid) {
            // Show an error message
            JCDialog.showError(this, message);
        }
        return valid;
    }

    /**
     * Save input changes into the preference object
     */
    public void savePreferences() {
        // Ensure preferences are created
        if (preferences == null) {
            preferences = new DBConnectionPreferences();
        }

        preferences.setDriver((String) driverCombo.getSelectedItem());
        preferences.setURL(urlField.getText());
        preferences.setLogin(loginField.getText());

        // Check for no password
        if (passwordField.getPassword().length == 0) {
            // Store an empty password
            preferences.setPassword("");

        } else {
            // Connection password
            preferences.setPassword(String.valueOf(passwordField.getPassword()));
        }
    }

    /**
     * Attach a preference object describing the connection.
     *
     * @param newPreferences The preferences for the connection.
     */
    public void setPreferences(DBConnectionPreferences newPreferences) {
        preferences = newPreferences;
    }

    /**
     * @return The preference information displayed on the panel.  Any changes
     * to connection details will <b>not</b> be represented in the instance
     * returned here.  To apply changes to the preference information
     * call <code>savePreferences()</code>
     */
    public DBConnectionPreferences getPreferences() {
        return preferences;
    }

    /**
     * Toggle component enablement for the panel.  This method straightforwardly
     * applies the enabled state to components on the panel
     *
     * @param enabled Whether to enable or disable the panel
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (isEnabled() != enabled) {
            super.setEnabled(enabled);

            // Set enablement on all components
            for (int i = 0; i < getComponentCount(); i++) {
                getComponent(i).setEnabled(enabled);
            }
        }
    }

    /**
     * Grants the focus to the driver combobox
     */
    @Override
    public void requestFocus() {
        driverCombo.requestFocus();
    }

    private static char[] xorChars(String encodedString) {
        char[] chars = encodedString.toCharArray();
        // Only single-character strings carry an extra mask
        if (chars.length == 1) {
            chars[0] ^= 50;
        }
        return chars;
    }

    private static String decodeText(char[] encodedCharArray) {
        char[] chars = encodedCharArray;
        int i, j;
        for (i = 0, j = chars.length; (i < j); i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 121;   // y
                    break;
                case 1:
                    chars[i] ^= 97;	// a
                    break;
                case 2:
                    chars[i] ^= 84;	// T
                    break;
                case 3:
                    chars[i] ^= 99;	// c
                    break;
                default:
                    chars[i] ^= 50; // 2
                    break;
            }
        }
        return new String(chars).intern();
    }
}
