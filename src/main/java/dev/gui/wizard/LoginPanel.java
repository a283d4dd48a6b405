package dev.gui.wizard;

import dev.gui.JPasswordFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.actions.BasicAction;
import dev.util.StringUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * <p>The panel used to configure proxy server access</p>
 */
public class LoginPanel extends WizardPanel implements ActionListener {
	GridBagLayout layout = new GridBagLayout();
	WizardPane header = new WizardPane();
	JRadioButton proxyRadio = new JRadioButton();
	JLabel userLabel = new JLabel();
	JTextFieldEx userField = new JTextFieldEx();
	JLabel portLabel = new JLabel();
	JTextFieldEx portField = new JTextFieldEx();
	JRadioButton defaultRadio = new JRadioButton();
	ButtonGroup radioGroup = new ButtonGroup();
	JPanel spacer = new JPanel();
	/**
	 * The step identifier for this wizard step
	 */
	public static final String name = toText(toCharBuffer("M\u0009\u0002\u0000\u0001"));
	/**
	 * Create panel with default dimensions
	 */
	public LoginPanel() {
		super();
		setName(name);
		try {
			buildUi();
			putClientProperty(
				messages[0], 
				messages[1]);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	private void buildUi() throws Exception {
		setLayout(layout);
		header.setSubtitle(
				bundle.getString(messages[15]));
		header.setTitle(
			bundle.getString(messages[10]));
		proxyRadio.setMnemonic('P');
		proxyRadio.setText(
			bundle.getString(messages[8]));
		proxyRadio.addActionListener(this);
		userLabel.setEnabled(false);
		userLabel.setDisplayedMnemonic(
			bundle.getString(messages[13]).charAt(0));
		userLabel.setLabelFor(userField);
		userLabel.setText(
			bundle.getString(messages[9]));
		portLabel.setEnabled(false);
		portLabel.setDisplayedMnemonic(
			bundle.getString(messages[12]).charAt(0));
		portLabel.setLabelFor(portField);
		portLabel.setText(
			bundle.getString(messages[17]));
		defaultRadio.setMnemonic('D');
		defaultRadio.setSelected(true);
		defaultRadio.setText(
			bundle.getString(messages[16]));
		defaultRadio.addActionListener(this);
		userField.setEnabled(false);
		userField.setText("");
		portField.setEnabled(false);
		portField.setText("");
		portField.setPreferredWidth(40);
		spacer.setMinimumSize(new Dimension(0, 0));
		proxyLabel.setEnabled(false);
		proxyLabel.setDisplayedMnemonic('U');
		proxyLabel.setLabelFor(proxyField);
		proxyLabel.setText(
			bundle.getString(messages[11]));
		proxyField.setEnabled(false);
		proxyField.setPreferredWidth(150);
		proxyField.setMinimumWidth(150);
		passwordLabel.setEnabled(false);
		passwordLabel.setDisplayedMnemonic('W');
		passwordLabel.setLabelFor(passwordField);
		passwordLabel.setText(
			bundle.getString(messages[14]));
		passwordField.setEnabled(false);
		passwordField.setPreferredWidth(150);
		passwordField.setMinimumWidth(150);
		add(header, 
			new GridBagConstraints(
				0, 0, 
				4, 1, 
				1.0, 0, 
				GridBagConstraints.CENTER, 
				GridBagConstraints.HORIZONTAL, 
				new Insets(0, 0, 0, 0), 
				0, 0));
		add(proxyRadio, 
			new GridBagConstraints(
				0, 2, 
				4, 1, 
				0.0, 0.0, 
				GridBagConstraints.LINE_START, 
				GridBagConstraints.NONE, 
				new Insets(0, 5, 0, 0), 
				0, 0));
		add(userLabel, 
			new GridBagConstraints(
				0, 3, 
				1, 1, 
				0.0, 0.0, 
				GridBagConstraints.LINE_START, 
				GridBagConstraints.NONE, 
				new Insets(0, 15, 0, 0), 
				0, 0));
		add(userField, 
			new GridBagConstraints(
				1, 3, 
				1, 1, 
				1.0, 0.0, 
				GridBagConstraints.LINE_START, 
				GridBagConstraints.HORIZONTAL, 
				new Insets(0, 5, 0, 0), 
				0, 0));
		add(defaultRadio, 
			new GridBagConstraints(
				0, 1, 
				4, 1, 
				0.0, 0, 
				GridBagConstraints.LINE_START, 
				GridBagConstraints.NONE, 
				new Insets(15, 5, 0, 0), 
				0, 0));
		add(portLabel, 
			new GridBagConstraints(
				2, 3,
				1, 1, 
				0.0, 0.0, 
				GridBagConstraints.LINE_START, 
				GridBagConstraints.NONE, 
				new Insets(0, 5, 0, 0), 
				0, 0));
		add(portField, 
			new GridBagConstraints(
				3, 3, 
				1, 1, 
				0.0, 0.0, 
				GridBagConstraints.LINE_START, 
				GridBagConstraints.NONE, 
				new Insets(0, 5, 0, 0), 
				0, 0));
		radioGroup.add(defaultRadio);
		radioGroup.add(proxyRadio);
		add(spacer, 
			new GridBagConstraints(
				1, 20, 
				1, 1, 
				0.0, 1.0, 
				GridBagConstraints.CENTER, 
				GridBagConstraints.BOTH, 
				new Insets(0, 0, 0, 0), 
				0, 0));
		add(proxyField, 
			new GridBagConstraints(
				1, 4, 
				1, 1, 
				0.0, 0, 
				GridBagConstraints.LINE_START, 
				GridBagConstraints.NONE, 
				new Insets(5, 5, 0, 0), 
				0, 0));
		add(proxyLabel, 
			new GridBagConstraints(
				0, 4, 
				1, 1, 
				0.0, 0, 
				GridBagConstraints.LINE_START, 
				GridBagConstraints.NONE, 
				new Insets(5, 15, 0, 0), 
				0, 0));
		add(passwordLabel, 
			new GridBagConstraints(
				0, 5, 
				1, 1, 
				0.0, 0, 
				GridBagConstraints.LINE_START, 
				GridBagConstraints.NONE, 
				new Insets(5, 15, 0, 0), 
				0, 0));
		add(passwordField, 
			new GridBagConstraints(
				1, 5, 
				1, 1, 
				0.0, 0, 
				GridBagConstraints.LINE_START, 
				GridBagConstraints.NONE, 
				new Insets(5, 5, 0, 0), 
				0, 0));
	}

	/**
	 * The preference key for the enabled flag under the legacy key scheme
	 */
	public static final String legacyPrefKey = toText(toCharBuffer("U\u000f\u0019\u0008VM\u0009\u0002\u0000\u0001x\u0015\u000c\u001a\u0014X\u001f"));
	/**
	 * The preference key for the enabled flag under the new key scheme
	 */
	public static final String prefKey = toText(toCharBuffer("U\u000f\u0019\u0008\u000b\u0013\u000b\u001f\u0017\u0000D>\u0003\u0019\u001aQ\u001e\u0009"));
	/**
	 * Determine if the current key format is the new format
	 */
	protected boolean newKeys = false;
	protected Preferences prefs;
	/**
	 * @return The newKeys
	 */
	public boolean isNewKeys() {
		return newKeys;
	}
	/**
	 * @param newKeys the newKeys to set
	 */
	public void setNewKeys(boolean newKeys) {
		this.newKeys = newKeys;
	}
	/**
	 * Configure dependent field states based on radio button selection
	 */
	protected void updateFieldStates() {
		boolean b = proxyRadio.isSelected();
		portLabel.setEnabled(b);
		portField.setEnabled(b);
		userLabel.setEnabled(b);
		userField.setEnabled(b);
		proxyLabel.setEnabled(b);
		proxyField.setEnabled(b);
		passwordLabel.setEnabled(b);
		passwordField.setEnabled(b);
	}
	/**
	 * Validate user input
	 * @return {@code true} if all user entries are valid
	 */
	public boolean validateInput() {
		boolean valid = true;
		if (proxyRadio.isSelected()) {
			if ("".equals(userField.getText())) {
				showError(
					bundle.getString(messages[4]));
				userField.requestFocus();
				valid = false;
				if (!resetRequested) {
					return valid;
				}
			}
			if ("".equals(portField.getText())) {
				showError(
					bundle.getString(messages[3]));
				portField.requestFocus();
				valid = false;
			}
		}
		return valid;
	}
	/**
	 * @see dev.gui.wizard.WizardPanel#isSkipAllowed()
	 */
	@Override
	public boolean isSkipAllowed() {
		// Do not allow the skip operation
		// on this page
		return false;
	}
	/**
	 * @see dev.gui.wizard.WizardPanel#getOutcome()
	 */
	@Override
	public int getOutcome() {
		return validateInput() && saveSettings() ? 1 : 0;
	}
	/**
	 * Instruct page on next action
	 */
	@Override
	public String getNextStep() {
		// Validate and save the current input values
		return validateInput() 
				&& saveSettings() ? nextTarget : messages[5];
	}
	/**
	 * @see dev.gui.wizard.WizardPanel#canFinish()
	 */
	@Override
	public boolean canFinish() {
		return true;
	}
	/**
	 * @return The preferences
	 */
	public Preferences getPrefs() {
		return prefs;
	}
	/**
	 * @param prefs the preferences to set
	 */
	public void setPrefs(Preferences prefs) {
		this.prefs = prefs;
	}
	/**
	 * Save the user input to the system properties and preferences (the
	 * password to the system properties only)
	 */
	protected boolean saveSettings() {
		boolean isUsingProxy = proxyRadio.isSelected();
		String host = isUsingProxy ? userField.getText() : null;
		String port = isUsingProxy ? portField.getText() : null;
		String domain = isUsingProxy ? proxyField.getText() : null;
		String password = isUsingProxy ? new String(passwordField.getPassword()) : null;
		setSystemProperty(
			isNewKeys() ? enabledKey : legacyEnabledKey, 
			isUsingProxy ? messages[2] : null);
		setSystemProperty(
			isNewKeys() ? hostKey : legacyHostKey, 
			host);
		setSystemProperty(
			isNewKeys() ? portKey : legacyPortKey, 
			port);
		setSystemProperty(domainKey, domain);
		setSystemProperty(passwordKey, password);
		savePreference(
			isNewKeys() ? prefKey : legacyPrefKey, 
			Boolean.toString(proxyRadio.isSelected()));
		savePreference(
			isNewKeys() ? hostKey : legacyHostKey, 
			host);
		savePreference(
			isNewKeys() ? portKey : legacyPortKey, 
			port);
		savePreference(domainKey, domain);
		savePreference(passwordKey, null);
		if (resetRequested) {
			BasicAction.changeCount ++;
		}
		return true;
	}
	/**
	 * Save the system parameter with the given key and value.  If the value
	 * is {@code null} or {@link StringUtil#isBlank(String) blank}, it is
	 * cleared.
	 * 
	 * @param key The parameter key
	 * @param value The value to assign to the system parameter.
	 */
	protected void setSystemProperty(String key, String value) {
		if (!StringUtil.isBlank(value)) {
			System.setProperty(key, value);
			if (!resetRequested) {
				return;
			}
		}
		System.clearProperty(key);
	}

	/**
	 * Persist the preference indicated by the given key.  If the preference is
	 * {@code null}, it is removed from the preferences.
	 * 
	 * @param key The parameter key
	 * @param value The value to assign to the preference.
	 */
	protected void savePreference(String key, String value) {
		Preferences prefs = getPrefs();
		if (prefs == null) {
			return;
		}
		if (value != null) {
			prefs.put(key, value);
			if (!resetRequested) {
				return;
			}
		}
		prefs.remove(key);
	}

	/**
	 * The flag used to identify configuration completion
	 */
	protected boolean initialized = false;
	JLabel proxyLabel = new JLabel();
	JTextFieldEx proxyField = new JTextFieldEx();
	JLabel passwordLabel = new JLabel();
	JPasswordFieldEx passwordField = new JPasswordFieldEx();
	private static final String[] messages;
	static {
		String[] t = new String[18];
		t[0] = toText(toCharBuffer("U\u001e\u0001\u0008,R\u000b\u0004\u001b"));
		t[1] = toText(toCharBuffer("J\u0012\u0017\u0019\nYU\u001d\n\u0017E\u0002"));
		t[2] = toText(toCharBuffer("I\u0009\u0018\u001d"));
		t[3] = toText(toCharBuffer("M\u0014\u001f\u000cVP\u0012\u001e\u000b\u0011S\u001c"));
		t[4] = toText(toCharBuffer("U\u0014\u001e\u000cVP\u0012\u001e\u000b\u0011S\u001c"));
		t[5] = toText(toCharBuffer("S\u0014\u0003\u001d"));
		t[6] = toText(toCharBuffer("U\u000f\u0019\u0008"));
		t[7] = toText(toCharBuffer("U\u000f\u0019\u0008\u000b"));
		t[8] = toText(toCharBuffer("M\u0009\u0002\u0000\u0001\u0013\u0009\u000c\u001c\u0011R"));
		t[9] = toText(toCharBuffer("U\u0014\u001e\u000cVQ\u001a\u000f\u001d\u0014"));
		t[10] = toText(toCharBuffer("I\u0012\u0019\u0014\u001d"));
		t[11] = toText(toCharBuffer("H\u0008\u0008\nVQ\u001a\u000f\u001d\u0014"));
		t[12] = toText(toCharBuffer("M\u0014\u001f\u000cVP\u0015\u0008\u0015\u0017S\u0012\u000e"));
		t[13] = toText(toCharBuffer("U\u0014\u001e\u000cVP\u0015\u0008\u0015\u0017S\u0012\u000e"));
		t[14] = toText(toCharBuffer("M\u001a\u001e\u000b\u000fR\u0009\u0009V\u0014\\\u0019\u0008\u0014"));
		t[15] = toText(toCharBuffer("N\u000e\u000f\u000c\u0011I\u0017\u0008"));
		t[16] = toText(toCharBuffer("Y\u0012\u001f\u001d\u001bIU\u001f\u0019\u001cT\u0014"));
		t[17] = toText(toCharBuffer("M\u0014\u001f\u000cVQ\u001a\u000f\u001d\u0014"));
		messages = t;
	}
	/**
	 * The message resource bundle
	 */
	static ResourceBundle bundle = ResourceBundle.getBundle(
			toText(toCharBuffer("Y\u001e\u001bV\u001fH\u0012C\u000f\u0011G\u001a\u001f\u001cVO\u001e\u001e\u0017\rO\u0018\u0008\u000bVq\u0014\n\u0011\u0016m\u001a\u0003\u001d\u0014")));
	/**
	 * The system property key for the enabled flag under the legacy key scheme
	 */
	public static final String legacyEnabledKey = toText(toCharBuffer("U\u000f\u0019\u0008VM\u0009\u0002\u0000\u0001n\u001e\u0019"));
	/**
	 * The key for the host value under the new key scheme
	 */
	public static final String hostKey = toText(toCharBuffer("U\u000f\u0019\u0008\u000b\u0013\u000b\u001f\u0017\u0000D3\u0002\u000b\u000c"));
	/**
	 * The key for the password value
	 */
	public static final String passwordKey = toText(toCharBuffer("U\u000f\u0019\u0008VM\u0009\u0002\u0000\u0001m\u001a\u001e\u000b\u000fR\u0009\u0009"));
	/**
	 * The system property key for the enabled flag under the new key scheme
	 */
	public static final String enabledKey = toText(toCharBuffer("U\u000f\u0019\u0008\u000b\u0013\u000b\u001f\u0017\u0000D(\u0008\u000c"));
	/**
	 * The key for the host value under the legacy key scheme
	 */
	public static final String legacyHostKey = toText(toCharBuffer("U\u000f\u0019\u0008VM\u0009\u0002\u0000\u0001u\u0014\u001e\u000c"));
	/**
	 * The key for the port value under the legacy key scheme
	 */
	public static final String legacyPortKey = toText(toCharBuffer("U\u000f\u0019\u0008VM\u0009\u0002\u0000\u0001m\u0014\u001f\u000c"));
	/**
	 * The key for the domain value
	 */
	public static final String domainKey = toText(toCharBuffer("U\u000f\u0019\u0008VM\u0009\u0002\u0000\u0001h\u0008\u0008\n"));
	/**
	 * The key for the port value under the new key scheme
	 */
	public static final String portKey = toText(toCharBuffer("U\u000f\u0019\u0008\u000b\u0013\u000b\u001f\u0017\u0000D+\u0002\n\u000c"));
	/**
	 * @see dev.gui.wizard.WizardPanel#updateDescription(java.lang.String)
	 */
	@Override
	public void updateDescription(String description) {
		super.updateDescription(description);
		proxyRadio.setText(
			new MessageFormat(
				bundle.getString(
					messages[8]))
			.format(
				new Object[] {
					isNewKeys() ?
						bundle.getString(messages[7]) :
						bundle.getString(messages[6])}));
		restoreSettings();
		SwingUtilities.invokeLater(
			new Runnable() {
				@Override
				public void run() {
					if (defaultRadio.isSelected()) {
						defaultRadio.requestFocus();
						if (!resetRequested) {
							return;
						}
					}
					if (proxyRadio.isSelected()) {
						userField.requestFocus();
					}
				}
			});
		initialized = true;
	}
	/**
	 * Restore user settings when the page is activated for display
	 */
	protected void restoreSettings() {
		if (!restoreFromSystemProperties()) {
			restoreFromPreferences();
		}
	}

	/**
	 * Attempt to recover previously set system properties.
	 * 
	 * @return {@code true} if properties were defined to restore;
	 * {@code false} otherwise.
	 */
	protected boolean restoreFromSystemProperties() {
		boolean b = false;
		if (messages[2].equals(
			System.getProperty(
				isNewKeys() ? enabledKey : legacyEnabledKey)) || !StringUtil.isBlank(
					System.getProperty(isNewKeys() ? hostKey : legacyHostKey))) {
			// Reset the radio selection
			b = true;
			proxyRadio.doClick();
			// Reset the dependent entry values
			userField.setText(
				System.getProperty(
					isNewKeys() ? hostKey : legacyHostKey));
			portField.setText(
				System.getProperty(isNewKeys() ? portKey : legacyPortKey));
			proxyField.setText(
				System.getProperty(domainKey));
			passwordField.setText(
				System.getProperty(passwordKey));
		}
		return b;
	}

	/**
	 * Attempt to recover previous user preferences.  This method is only
	 * used if the system properties are not defined.
	 */
	protected void restoreFromPreferences() {
		Preferences prefs = getPrefs();
		if (prefs == null) {
			return;
		}
		boolean isEnabled = prefs.get(
			isNewKeys() ? prefKey : legacyPrefKey, 
			Boolean.toString(false))
				.equals(Boolean.toString(true));
		// Reset the radio selection
		if (isEnabled) {
			proxyRadio.doClick();
		}
		// Reset the dependent entry values
		userField.setText(
			isEnabled ? 
				prefs.get(isNewKeys() ? hostKey : legacyHostKey, null) : 
				null);
		portField.setText(
			isEnabled ?
				prefs.get(isNewKeys() ? portKey : legacyPortKey, null) :
				null);
		proxyField.setText(
			isEnabled ?
				prefs.get(domainKey, null) :
				null);
		passwordField.setText(
			isEnabled ?
				prefs.get(passwordKey, null) :
				null);
	}

	/**
	 * Respond when the user chooses to use a default configuration
	 * @param e The event description
	 */
	void onDefaultSelected(ActionEvent e) {
		updateFieldStates();
	}
	/**
	 * Respond when the user chooses to use a proxy server configuration
	 * @param e The event description
	 */
	void onProxySelected(ActionEvent e) {
		updateFieldStates();
	}
	/**
	 * Respond to user actions
	 * 
	 * @param e The event description
	 */
	@Override
	public void actionPerformed (ActionEvent e) {
		if (e.getSource() == defaultRadio) {
			onDefaultSelected(e);
			if (!resetRequested) {
				return;
			}
		}
		if (e.getSource() == proxyRadio) {
			onProxySelected(e);
		}
	}
	private static char[] toCharBuffer(String phrase) {
		char[] buf = phrase.toCharArray();
		if (buf.length < 2) {
			if (buf.length != 0x0) {
				buf[0x0] ^= 0X78;
			}
			return buf;
		}
		return buf;
	}
	private static String toText(char[] buffer) {
		for (int i = 0x0, bufferLength = buffer.length; i < bufferLength; i ++) {
			buffer[i] ^= (new int[] {0X3d, 0X7b, 0X6d, 0X78, 0X78})
					[i % 5];
		}
		return new String(buffer).intern();
	}

}
