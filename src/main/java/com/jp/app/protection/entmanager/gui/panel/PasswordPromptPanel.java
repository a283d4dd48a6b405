package com.jp.app.protection.entmanager.gui.panel;

import com.jp.app.protection.entmanager.gui.icons.Icons;

import dev.gui.DividerLabel;
import dev.gui.JCDialog;
import dev.gui.JPasswordFieldEx;
import dev.gui.OkCancelHelpDialog;
import dev.gui.pane.PasswordPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  Password prompt panel.
 */

public class PasswordPromptPanel extends JPanel implements JCDialog.ContentValidator {
	/** Create a new panel with default settings. */
	public PasswordPromptPanel() {
		try {
			initLayout();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/** Get the password validator. */
	public PasswordPane.PasswordValidator getValidator() {
		return validator;
	}

	/** Set the password validator. */
	public void setValidator(PasswordPane.PasswordValidator passwordvalidator) {
		validator = passwordvalidator;
	}

	/** Verify the entered password. */
	public boolean validateInput() {
		boolean flag = true;
		if (validator != null) {
			flag = validator.isValid(passwordField.getPassword());
			if (!flag) {
				passwordField.requestFocus();
				JCDialog.showError(this, labels[1]);
			}
		}
		return flag;
	}

	private void initLayout() throws Exception {
		setLayout(layout);
		iconLabel.setIcon(Icons.passwordIcon);
		promptLabel.setDisplayedMnemonic('P');
		promptLabel.setLabelFor(passwordField);
		promptLabel.setText(labels[0]);
		passwordField.setPreferredWidth(170);
		passwordField.setMinimumWidth(170);
		divider.setText("");
		divider.setStyle(4);
		add(iconLabel, new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, 18, 2, new Insets(10, 10, 0, 5), 0, 0));
		add(promptLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(10, 5, 5, 0), 0, 0));
		add(passwordField, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(10, 5, 5, 5), 0, 0));
		add(divider, new GridBagConstraints(0, 1, 2, 1, 0.0D, 0.0D, 10, 2, new Insets(2, 5, 0, 5), 0, 0));
	}

	GridBagLayout layout = new GridBagLayout();

	JLabel iconLabel = new JLabel();

	JLabel promptLabel = new JLabel();

	JPasswordFieldEx passwordField = new JPasswordFieldEx();

	protected PasswordPane.PasswordValidator validator;

	DividerLabel divider = new DividerLabel();

	public static char[] promptPassword(JComponent jcomponent, String s,
			String s1, PasswordPane.PasswordValidator passwordvalidator) {
		char ac[] = null;
		final PasswordPromptPanel passwordprompt = new PasswordPromptPanel();
		passwordprompt.setValidator(passwordvalidator);
		passwordprompt.setMessage(s1);
		int i = OkCancelHelpDialog.showDialog(jcomponent, s, passwordprompt);
		if (i == 1)
			ac = passwordprompt.getPassword();
		return ac;
	}

	/** Get password message. */
	public String getMessage() {
		return iconLabel.getText();
	}

	/** Set the password message. */
	public void setMessage(String s) {
		iconLabel.setText(s);
	}

	/** Get the entered password. */
	public char[] getPassword() {
		return passwordField.getPassword();
	}

	private static final String labels[];

	// Decodes the obfuscated string literals.
	static {
		String as[] = new String[2];
		char chars[] = "\u0014I\u001c?\r+Z\u000bv".toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 68;
				break;

			case 1:
				key = 40;
				break;

			case 2:
				key = 111;
				break;

			case 3:
				key = 76;
				break;

			default:
				key = 122;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}

		as[0] = (new String(chars)).intern();
		char chars1[] = "\u0010@\nl\n%[\u001c;\u00156LO%\u0009dA\u0001/\u00156Z\n/\u000ej".toCharArray();
		for (int index = 0; index < chars1.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 68;
				break;

			case 1:
				key = 40;
				break;

			case 2:
				key = 111;
				break;

			case 3:
				key = 76;
				break;

			default:
				key = 122;
				break;
			}
			chars1[index] = (char) (chars1[index] ^ key);
		}

		as[1] = (new String(chars1)).intern();
		labels = as;
	}
}
