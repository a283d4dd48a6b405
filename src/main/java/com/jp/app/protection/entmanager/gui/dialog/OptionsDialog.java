package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.User;
import com.jp.app.protection.entmanager.gui.ClientSettings;
import com.jp.app.protection.entmanager.gui.Options;
import dev.gui.JPasswordFieldEx;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import dev.gui.DividerLabel;
import dev.gui.JComboBoxEx;
import dev.gui.JTextFieldEx;
import dev.gui.OkCancelHelpDialog;
import dev.gui.wizard.InternetConnectionPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class OptionsDialog extends OkCancelHelpDialog
{
	// USER TAB COMPONENTS
	JPanel contentPanel = new JPanel();
	GridBagLayout contentLayout = new GridBagLayout();

	JTabbedPane tabbedPane = new JTabbedPane();

	JPanel userPanel = new JPanel();
	GridBagLayout userLayout = new GridBagLayout();
	DividerLabel userHeader = new DividerLabel();
	JLabel firstLabel = new JLabel();
	JLabel secondLabel = new JLabel();
	JPanel userSpacerPanel = new JPanel();
	JTextFieldEx primaryField = new JTextFieldEx();
	JTextFieldEx secondaryField = new JTextFieldEx();

	// SECURITY TAB COMPONENTS
	JPanel securityPanel = new JPanel();
	GridBagLayout securityLayout = new GridBagLayout();
	JLabel firstChoiceLabel = new JLabel();
	JLabel secondChoiceLabel = new JLabel();

	JTextFieldEx pageSizeField = new JTextFieldEx();
	JComboBoxEx firstChoiceBox = new JComboBoxEx(firstChoices);
	
	JPanel securitySpacerPanel = new JPanel();
	DividerLabel securityOptionsHeader = new DividerLabel();
	DividerLabel securityHeader = new DividerLabel();
	JCheckBox enableOptionCheck = new JCheckBox();
	DividerLabel extraHeader = new DividerLabel();

	JCheckBox option1Check = new JCheckBox();
	JCheckBox option2Check = new JCheckBox();
	JCheckBox option3Check = new JCheckBox();
	JLabel secondChoiceRowLabel = new JLabel();
	JComboBoxEx secondChoiceBox = new JComboBoxEx(secondChoices);
	JCheckBox option4Check = new JCheckBox();

	// CONNECTION TAB COMPONENTS
	JPanel connectionPanel = new JPanel(new GridBagLayout());

	JLabel connectionNameLabel = new JLabel();
	JTextFieldEx connectionNameField = new JTextFieldEx();
	DividerLabel connectionHeader = new DividerLabel();
	JLabel connectionPortLabel = new JLabel();
	JTextFieldEx connectionPortField = new JTextFieldEx();
	JLabel passwordLabel = new JLabel();
	JPasswordFieldEx passwordField = new JPasswordFieldEx();

	JPanel connectionWrapperPanel = new JPanel(new BorderLayout());
	InternetConnectionPane connectionPane = new InternetConnectionPane();

	protected User user;
	protected boolean userEnabled = true;
	protected boolean securityEnabled = true;
	protected boolean connectionEnabled = true;

	static Class cachedUserClass; // loaded lazily by initServices
	
	private static final String[] strings2;

	public static final String userTabTitle;
	public static final String securityTabTitle;
	public static final String connectionTabTitle;

	public static final String[] firstChoices;
	public static final String[] secondChoices;

	static {
		String[] strings = new String[24];

		securityTabTitle = decodeString(decodeChars("K\u0004&M\u001c[\u001c\"CW"));
		userTabTitle = decodeString(decodeChars("[\u001b*P]v\r"));
		connectionTabTitle = decodeString(decodeChars("Q\u001a3ENv\u00113"));
		strings[0] = decodeString(decodeChars("J\u0011*EQz\u00115\u0000Hp\u0011gL]k\u0000gS_j\u0011\"N"));
		strings[1] = decodeString(decodeChars("\\\u00153E\u001c~\u001b5M]lN"));
		strings[2] = decodeString(decodeChars("H\u001b5T\u0006"));
		strings[3] = decodeString(decodeChars("K\u001c(W\u001ct\u001d$ERk\u0011gTSw\u00183ILkT.N\u001cl\u001c\"\u0000[j\u001d#S"));
		strings[4] = decodeString(decodeChars("K\u0004&M\u001c{\u001c\"CW8\u0007\"RJq\u0017\""));
		strings[5] = decodeString(decodeChars("_\u0006.DO"));
		strings[6] = decodeString(decodeChars("H\u0015 E\u001ck\u001d=E\u0006"));
		strings[7] = decodeString(decodeChars("[\u0011)TYj"));
		strings[8] = decodeString(decodeChars("P\u001b4T\u0006"));
		strings[9] = decodeString(decodeChars("]\u000c7ONlT+I_}\u001a4E\u001cy\u00173ISv\u0007gTS8\u0000/E\u001c[&\n"));
		strings[10] = decodeString(decodeChars("H\u00154SKw\u0006#\u001a"));
		strings[11] = decodeString(decodeChars("]\u000c7ONlT4ELy\u0006&TSjN"));
		strings[12] = decodeString(decodeChars("[\u001b*P]v\r"));
		strings[13] = decodeString(decodeChars("]\u000c7AR|T&LP8\u00135OIh\u0007"));
		strings[14] = decodeString(decodeChars("_\u0011)ENy\u0018"));
		strings[15] = decodeString(decodeChars("\\\u001d4PPy\r"));
		strings[16] = decodeString(decodeChars("[\u001b)T]{\u0000}"));
		strings[17] = decodeString(decodeChars("[\u0011)TYj"));
		strings[18] = decodeString(decodeChars("j\u001b0S\u001ch\u00115\u0000Ly\u0013\""));
		strings[19] = decodeString(decodeChars("Y\u0010*IRq\u00073R]l\u001d(N"));
		strings[20] = decodeString(decodeChars("V\u0015*E\u0006"));
		strings[21] = decodeString(decodeChars("W\u00043ISv\u0007"));
		strings[22] = decodeString(decodeChars("K\u001c(W\u001c\u007f\u0006.D\u001ct\u001d)EO"));
		strings[23] = decodeString(decodeChars("{\u001b*\u000eVhZ&PL6\u00045OH}\u00173ISvZ\"NHu\u0015)A[}\u0006iERl\u001d3Y\u0012M\u0007\"R"));
		strings2 = strings;

		firstChoices = new String[]{decodeString(decodeChars("K\u001c(RH")),
				decodeString(decodeChars("T\u001b)G"))};

		secondChoices = new String[]{decodeString(decodeChars("\u0008")),
				decodeString(decodeChars("\u001f")),
				decodeString(decodeChars("L\u0015%"))};
	}

	public OptionsDialog()
	{
		this(null);
	}

	public OptionsDialog(Frame frame)
	{
		super(frame);

		try {
			initComponents4();
			initServices(frame);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initComponents4() throws Exception
	{
		passwordField.setMaskingEnabled(true);
		
		getContentPane().add(contentPanel, strings2[17]);
		setTitle(strings2[21]);
		btnHelp.setVisible(false);
		contentPanel.setLayout(contentLayout);
		connectionPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));
		connectionWrapperPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));
		tabbedPane.add(securityPanel, strings2[14]);
		tabbedPane.add(userPanel, userTabTitle);
		tabbedPane.add(connectionPanel, securityTabTitle);
		tabbedPane.add(connectionWrapperPanel, connectionTabTitle);
		firstLabel.setDisplayedMnemonic('N');
		firstLabel.setLabelFor(primaryField);
		firstLabel.setText(strings2[20]);
		secondLabel.setDisplayedMnemonic('C');
		secondLabel.setLabelFor(secondaryField);
		secondLabel.setText(strings2[16]);
		userSpacerPanel.setMinimumSize(new Dimension(0, 0));
		securityPanel.setLayout(securityLayout);
		firstChoiceLabel.setText(strings2[6]);
		secondChoiceLabel.setText(strings2[1]);
		securitySpacerPanel.setMinimumSize(new Dimension(0, 0));
		userHeader.setStyle(4);
		securityOptionsHeader.setText(strings2[5]);
		securityOptionsHeader.setStyle(4);
		securityHeader.setText(strings2[19]);
		securityHeader.setStyle(4);
		enableOptionCheck.setText(strings2[9]);
		extraHeader.setText(strings2[15]);
		extraHeader.setStyle(4);
		option1Check.setText(strings2[3]);
		option2Check.setText(strings2[22]);
		option3Check.setText(strings2[13]);
		pageSizeField.setPreferredWidth(200);
		pageSizeField.setMinimumWidth(200);
		secondChoiceRowLabel.setText(strings2[11]);
		secondChoiceBox.setEditable(true);
		option4Check.setText(strings2[0]);
		userPanel.setLayout(userLayout);
		connectionNameLabel.setText(strings2[8]);
		connectionNameLabel.setLabelFor(connectionNameField);
		connectionNameField.setReturnEmptyText(false);
		connectionHeader.setText(strings2[4]);
		connectionHeader.setStyle(4);
		userHeader.setText(strings2[12]);
		connectionPortLabel.setText(strings2[2]);
		connectionPortLabel.setLabelFor(connectionPortField);
		connectionPortField.setPreferredWidth(150);
		connectionPortField.setMinimumWidth(150);
		connectionPortField.setReturnEmptyText(false);
		passwordLabel.setText(strings2[10]);
		passwordLabel.setLabelFor(passwordField);
		passwordField.setPreferredWidth(150);
		passwordField.setMinimumWidth(150);
		firstChoiceBox.setEditable(true);
		pageSizeField.addPainter(new JTextFieldEx.FocusPromptPainter(strings2[18]));
				
		userPanel.add(userSpacerPanel, new GridBagConstraints(0, 3, 3, 1, 0.0, 1.0, 10, 3, new Insets(0, 0, 0, 0), 0, 0));
		userPanel.add(primaryField, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, 10, 2, new Insets(5, 5, 0, 5), 0, 0));
		userPanel.add(secondaryField, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, 10, 2, new Insets(5, 5, 0, 5), 0, 0));
		contentPanel.add(tabbedPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10, 1, new Insets(5, 5, 0, 5), 0, 0));
		userPanel.add(userHeader, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, 10, 2, new Insets(10, 5, 0, 5), 0, 0));
		userPanel.add(firstLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
		userPanel.add(secondLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
		securityPanel.add(secondChoiceLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
		securityPanel.add(firstChoiceBox, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0, 10, 2, new Insets(5, 5, 0, 5), 0, 0));
		securityPanel.add(securityHeader, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, 10, 2, new Insets(10, 5, 0, 5), 0, 0));
		securityPanel.add(enableOptionCheck, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
		securityPanel.add(securityOptionsHeader, new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0, 17, 2, new Insets(10, 5, 0, 5), 0, 0));
		securityPanel.add(securitySpacerPanel, new GridBagConstraints(1, 21, 2, 1, 0.0, 1.0, 10, 3, new Insets(0, 0, 0, 0), 0, 0));
		securityPanel.add(option1Check, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
		securityPanel.add(option2Check, new GridBagConstraints(0, 8, 3, 1, 0.0, 0.0, 17, 0, new Insets(0, 5, 0, 0), 0, 0));
		securityPanel.add(option3Check, new GridBagConstraints(0, 9, 3, 1, 0.0, 0.0, 17, 0, new Insets(0, 5, 0, 0), 0, 0));
		securityPanel.add(secondChoiceRowLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
		securityPanel.add(extraHeader, new GridBagConstraints(0, 6, 3, 1, 1.0, 0.0, 10, 2, new Insets(10, 5, 0, 5), 0, 0));
		securityPanel.add(secondChoiceBox, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0, 10, 2, new Insets(5, 5, 0, 5), 0, 0));
		securityPanel.add(pageSizeField, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, 10, 2, new Insets(10, 5, 0, 5), 0, 0));
		securityPanel.add(firstChoiceLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 17, 0, new Insets(10, 5, 0, 0), 0, 0));
		securityPanel.add(option4Check, new GridBagConstraints(0, 10, 2, 1, 0.0, 0.0, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
		connectionPanel.add(connectionNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(0, 0, 0, 5), 0, 0));
		connectionPanel.add(connectionNameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
		connectionPanel.add(connectionPortLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 10, 2, new Insets(0, 0, 0, 5), 0, 0));
		connectionPanel.add(connectionPortField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
		connectionPanel.add(passwordField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 0, 0, 0), 0, 0));
		connectionPanel.add(new JPanel(new GridBagLayout()), new GridBagConstraints(0, 4, 2, 1, 0.0, 1.0, 10, 3, new Insets(5, 0, 0, 0), 0, 0));
		connectionWrapperPanel.add(connectionPane, strings2[7]);
		connectionPanel.add(connectionHeader, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, 10, 2, new Insets(10, 0, 5, 0), 0, 0));
		connectionPanel.add(passwordLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 10, 2, new Insets(5, 0, 0, 5), 0, 0));
	}

	// fills the dialog from the options
	protected void loadSettings(Options options, ClientSettings details)
	{
		if (isUserEnabled()) {
			primaryField.setEnabled(user.getRole() == 0);
			secondaryField.setEnabled(user.getRole() == 0);
			primaryField.setText(options.getPrimary());
			secondaryField.setText(options.getSecondary());
		}

		if (isSecurityEnabled()) {
			connectionNameField.setEnabled(user.getRole() == 0);
			connectionPortField.setEnabled(user.getRole() == 0);
			passwordField.setEnabled(user.getRole() == 0);
			connectionNameField.setText(options.getConnectionName());
			connectionPortField.setText(options.getConnectionPort());
			passwordField.setText(ComponentUtils.decodePassword(options.getPassword()));
		}

		if (isConnectionEnabled()) {
			connectionPane.loadSettings(details.getConnectionSettings());
		}

		enableOptionCheck.setEnabled(user.getRole() == 0);
		enableOptionCheck.setSelected(options.isOptionEnabled());
		pageSizeField.setText(details.getPageSize());
		firstChoiceBox.setSelectedItem(details.getFirstChoice());
		secondChoiceBox.setSelectedItem(details.getSecondChoice());
		option1Check.setSelected(details.isTooltipEnabled());
		option2Check.setSelected(details.isOption2Enabled());
		option3Check.setSelected(details.isOption3Enabled());
		option4Check.setSelected(details.isOption4Enabled());
	}

	// synchronizes the options with the changes made in the dialog
	protected void saveSettings(Options options, ClientSettings details)
	{
		boolean admin = user.getRole() == 0;

		if (isUserEnabled() && admin) {
			options.setPrimary(primaryField.getText());
			options.setSecondary(secondaryField.getText());
		}

		if (isSecurityEnabled() && admin) {
			options.setConnectionName(connectionNameField.getText());
			options.setConnectionPort(connectionPortField.getText());
			options.setPassword(ComponentUtils.encodePassword(passwordField.getPasswordText()));
		}

		if (isConnectionEnabled()) {
			connectionPane.saveSettings(details.getConnectionSettings());
		}

		if (admin) {
			options.setOptionEnabled(enableOptionCheck.isSelected());
		}

		details.setPageSize(pageSizeField.getText());
		details.setFirstChoice((String)firstChoiceBox.getSelectedItem());
		details.setSecondChoice((String)secondChoiceBox.getSelectedItem());
		details.setTooltipEnabled(option1Check.isSelected());
		details.setOption2Enabled(option2Check.isSelected());
		details.setOption3Enabled(option3Check.isSelected());
		details.setOption4Enabled(option4Check.isSelected());
	}

	//=============================================================
	// Input validation; selects the internet tab when it is invalid

	public boolean isInputValid()
	{
		boolean isValid = true;
		if (isConnectionEnabled()) {
			isValid = connectionPane.isInputValid();
			if (!isValid) {
				tabbedPane.setSelectedComponent(connectionWrapperPanel);
			}
		}
		return isValid;
	}

	//=============================================================
	// Optional Sections (can be hidden)

	protected boolean isUserEnabled()
	{
		return userEnabled;
	}

	protected void setUserSectionVisible(boolean enable)
	{
		if (this.userEnabled != enable) {
			this.userEnabled = enable;

			// remove the user tab
			if (!this.userEnabled && userPanel.getParent() != null) {
				tabbedPane.remove(userPanel);
			}
			// add tab
			if (this.userEnabled && userPanel.getParent() == null) {
				tabbedPane.add(userPanel, userTabTitle);
			}
		}
	}

	protected boolean isSecurityEnabled()
	{
		return securityEnabled;
	}

	protected void setSecuritySectionVisible(boolean enable)
	{
		if (this.securityEnabled != enable) {
			this.securityEnabled = enable;

			// remove the tab
			if (!this.securityEnabled && connectionPanel.getParent() != null) {
				tabbedPane.remove(connectionPanel);
			}
			// add tab
			if (this.securityEnabled && connectionPanel.getParent() == null) {
				tabbedPane.add(connectionPanel, securityTabTitle);
			}
		}
	}

	protected boolean isConnectionEnabled()
	{
		return connectionEnabled;
	}

	protected void setConnectionSectionVisible(boolean enable)
	{
		if (this.connectionEnabled != enable) {
			this.connectionEnabled = enable;

			// remove the tab
			if (!this.connectionEnabled && connectionWrapperPanel.getParent() != null) {
				tabbedPane.remove(connectionWrapperPanel);
			}
			// add tab
			if (this.connectionEnabled && connectionWrapperPanel.getParent() == null) {
				tabbedPane.add(connectionWrapperPanel, connectionTabTitle);
			}
		}
	}

	//=============================================================
	// BeanContext manipulation

	@Override
	public void initServices(Component component)
	{
		super.initServices(component);
		user = (User)getService(cachedUserClass == null
				? (cachedUserClass = loadClass(strings2[23]))
				: cachedUserClass);
	}

	@Override
	public void setBeanContext(BeanContext bc) throws PropertyVetoException
	{
		if (bc == null) {
			releaseService(user);
		}
		super.setBeanContext(bc);
	}

	//=============================================================

	public static boolean showOptionsDialog(Component parent, Options options, ClientSettings details, boolean userSection, boolean securitySection)
	{
		boolean success = false;

		Frame frame = JOptionPane.getFrameForComponent(parent);
		OptionsDialog dialog = new OptionsDialog(frame);
		try {

			dialog.setUserSectionVisible(userSection);
			dialog.setSecuritySectionVisible(securitySection);

			// the internet section is shown when either other section is
			dialog.setConnectionSectionVisible(userSection || securitySection);

			dialog.loadSettings(options, details);

			dialog.pack();
			dialog.positionDialog();
			dialog.setInitialFocus(dialog.pageSizeField);

			dialog.setVisible(true);
			if (dialog.getResult() == 1) {
				dialog.saveSettings(options, details);
				success = true;
			}
			dialog.setBeanContext(null);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			dialog.dispose();
		}
		return success;
	}

	static Class loadClass(String className)
	{
		try {
			return Class.forName(className);

		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	private static char[] decodeChars(String s)
	{
		char[] src = s.toCharArray();
		int length;
		do {
			length = src.length;
			if (length >= 2) {
				return src;
			}
		} while (length == 0);
		
		// single-character strings carry an extra mask
		src[0] = (char)(src[0] ^ 0x3C);
		return src;
	}
	
	private static String decodeString(char[] chars)
	{
		int mod = 0;
		do {
			int cipher;
			switch (mod % 5) {
			case 0: cipher = 0x18; break;
			case 1: cipher = 0x74; break;
			case 2: cipher = 0x47; break;
			case 3: cipher = 0x20; break;
			default: cipher = 0x3C;
			}
			chars[mod] = (char)(chars[mod] ^ cipher);
		} while (++mod < chars.length);
		return new String(chars).intern();
	}
}
