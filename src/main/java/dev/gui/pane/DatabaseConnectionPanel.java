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

    public final static String driverKeyA = decodeText(xorChars("\u0016\u00133MS\u0009\u00007\u000bWW\u00051\u0011P\u0000O>\u0007P\u001aO\u0011\u000eP\u001c\u00050\u0006V=\u0013=\u0015W\u000b"));
    public final static String driverKeyG = decodeText(xorChars("\u0017\u0004 MA\u0016\u0014&\u0000W\u001f\u000e&\u0004WW\u000b \u0007AW\u000b0\u0001QW%&\nD\u001c\u0013"));
    public final static String driverKeyH = decodeText(xorChars("\u001a\u000e9M[\u001b\u000cz\u0007PKO>\u0000QW%\u0016Qv\u000b\u0008\"\u0006@"));
    public final static String driverKeyB = decodeText(xorChars("\u0016\u00133MS\u0009\u00007\u000bWW\u00051\u0011P\u0000O>\u0007P\u001aO\u0017\u000f[\u001c\u000f '@\u0010\u00171\u0011"));
    public final static String driverKeyI = decodeText(xorChars("\u0016\u00133MZ\n\u00108\u0007PW\u000b0\u0001Q=\u0013=\u0015W\u000b"));
    public final static String driverKeyC = decodeText(xorChars("\u001a\u000e9M_\u0000\u0012%\u000f\u001c\u0013\u00056\u0000\u001c=\u0013=\u0015W\u000b"));
    public final static String driverKeyF = decodeText(xorChars("\u001a\u000e9M_\u0010\u0002&\u000cA\u0016\u0007 MA\u0008\r'\u0006@\u000f\u0004&MX\u001d\u00037Ma(-\u0007\u0006@\u000f\u0004&'@\u0010\u00171\u0011"));
    public final static String driverKeyJ = decodeText(xorChars("\u001a\u000e9MA\u0000\u00035\u0010WW\u000b0\u0001QJO>\u0007P\u001aO\u0007\u001aP=\u0013=\u0015W\u000b"));
    public final static String driverKeyD = decodeText(xorChars("\u0016\u00133MB\u0016\u0012 \u0004@\u001c\u0012%\u000f\u001c=\u0013=\u0015W\u000b"));
    public final static String driverKeyE = decodeText(xorChars("\u0016\u00135\u0000^\u001cO>\u0007P\u001aO0\u0011[\u000f\u0004&M}\u000b\u00007\u000fW=\u0013=\u0015W\u000b"));
    public final static String driverKeyK = decodeText(xorChars("\u0016\u00133MT\u0010\u00131\u0001[\u000b\u0005'\u0012^W\u000b0\u0001QW'\u0016'@\u0010\u00171\u0011"));

    private final static String messages[] = {
        /* 0 */ decodeText(xorChars("=\u0000 \u0002P\u0018\u00121CV\u000b\u0008\"\u0006@")),
        /* 1 */ decodeText(xorChars("5\u000e3\n\\Y\u0002&\u0006V\u001c\u000f \nS\u0015\u0012")),
        /* 2 */ decodeText(xorChars("-\u00091CB\u0018\u0012'\u0014]\u000b\u0005'CV\u0016A:\u000cFY\u000c5\u0017Q\u0011O")),
        /* 3 */ decodeText(xorChars(")\r1\u0002A\u001cA7\u000b]\u0016\u00121CSY+\u0010!qY\u0005&\nD\u001c\u0013z")),
        /* 4 */ decodeText(xorChars(")\r1\u0002A\u001cA1\rF\u001c\u0013t\u0017Z\u001cA7\u000c\\\u0017\u00047\u0017[\u0016\u000ft6`5O")),
        /* 5 */ decodeText(xorChars(")\r1\u0002A\u001cA1\rF\u001c\u0013t\u0017Z\u001cA8\u000cU\u0010\u000fz")),
        /* 6 */ decodeText(xorChars("5\u000e3\n\\C")),
        /* 7 */ decodeText(xorChars("=\u0013=\u0015W\u000b[")),
        /* 8 */ decodeText(xorChars(")\u0000'\u0010E\u0016\u00130Y")),
        /* 9 */ decodeText(xorChars(":\u000e:\u0005[\u000b\u000cn")),
        /* 10 */ decodeText(xorChars(",3\u0018Y")),
    };

    public final static java.util.HashMap urlsByDriver = new java.util.HashMap();

    static {
        urlsByDriver.put(driverKeyB, decodeText(xorChars("\u0013\u00056\u0000\u0008\u001d\u0004&\u0001KCN{_Z\u0016\u0012 ]\u0008HTfT\u001dE\u00055\u0017S\u001b\u0000'\u0006\u000cB\u0002&\u0006S\r\u0004i\u0017@\u000c\u0004")));
        urlsByDriver.put(driverKeyC, decodeText(xorChars("\u0013\u00056\u0000\u0008\u0014\u0018'\u0012^CN{_Z\u0016\u0012 ]\u0008JRdU\u001dE\u00055\u0017S\u001b\u0000'\u0006\u000c")));
        urlsByDriver.put(driverKeyD, decodeText(xorChars("\u0013\u00056\u0000\u0008\u0009\u000e'\u0017U\u000b\u0004'\u0012^CN{_Z\u0016\u0012 ]\u0008LUgQ\u001dE\u00055\u0017S\u001b\u0000'\u0006\u000c")));
        urlsByDriver.put(driverKeyE, decodeText(xorChars("\u0013\u00056\u0000\u0008\u0016\u00135\u0000^\u001c[ \u000b[\u0017[\u0014_Z\u0016\u0012 ]\u0008HTfR\u0008E\u0012=\u0007\u000c")));
        urlsByDriver.put(driverKeyF, decodeText(xorChars("\u0013\u00056\u0000\u0008\n\u00108\u0010W\u000b\u00171\u0011\u0008VNh\u000b]\n\u0015jY\u0003MRgXV\u0018\u00155\u0001S\n\u0004\u001a\u0002_\u001c\\h\u0007S\r\u00006\u0002A\u001c_")));
        urlsByDriver.put(driverKeyG, decodeText(xorChars("\u0013\u00056\u0000\u0008\u0013\u00150\u0010\u0008\n\u00108\u0010W\u000b\u00171\u0011\u0008VNh\u000b]\n\u0015jY\u0003MRgL\u000e\u001d\u0000 \u0002P\u0018\u00121]")));
        urlsByDriver.put(driverKeyA, decodeText(xorChars("\u0013\u00056\u0000\u0008\u001d\u0004&\u0001KC]0\u0002F\u0018\u00035\u0010WGZ7\u0011W\u0018\u00151^F\u000b\u00141")));
        urlsByDriver.put(driverKeyH, decodeText(xorChars("\u0013\u00056\u0000\u0008\u001d\u0003fY\u001dV]<\u000cA\r_nV\u0002IQdL\u000e\u001d\u0000 \u0002P\u0018\u00121]")));
        urlsByDriver.put(driverKeyK, decodeText(xorChars("\u0013\u00056\u0000\u0008\u001f\u0008&\u0006P\u0010\u00130\u0010C\u0015[{L\u000e\u0011\u000e'\u0017\u000cCRdV\u0002V]0\u0002F\u0018\u00035\u0010WG")));
        urlsByDriver.put(driverKeyI, decodeText(xorChars("\u0013\u00056\u0000\u0008\u0011\u0012%\u000fV\u001b[<\u0010C\u0015[{L\u000e\u0011\u000e'\u0017\u000cV]0\u0002F\u0018\u00035\u0010WG")));
        urlsByDriver.put(driverKeyJ, decodeText(xorChars("\u0013\u00056\u0000\u0008\n\u00186\u0002A\u001c[\u0000\u0007AC]<\u000cA\r_nV\u0002IQ{_V\u0018\u00155\u0001S\n\u0004j")));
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

        credentialsDivider.setStyle(4);
        driverDivider.setStyle(4);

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
