package dev.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class OkCancelHelpDialog extends JCDialog implements ActionListener {
	protected JPanel pnlButtons = new JPanel();
	protected JButton btnOk = new JButton();
	protected JButton btnCancel = new JButton();
	protected JButton btnHelp = new JButton();
	static ResourceBundle bundle;
	public static int buttonGap = 5;
	protected FocusTarget fComponentHelpDelegate = null;
	JPanel jPanel1 = new JPanel();
	private boolean fModified;

	public OkCancelHelpDialog(Frame owner) {
		super(owner);
		try {
			initComponents();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public OkCancelHelpDialog(Frame owner, boolean modal) {
		super(owner, modal);
		try {
			initComponents();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public OkCancelHelpDialog(Frame owner, String title) {
		super(owner, title);
		try {
			initComponents();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public OkCancelHelpDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		try {
			initComponents();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public OkCancelHelpDialog(Dialog owner) {
		super(owner);
		try {
			initComponents();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public OkCancelHelpDialog(Dialog owner, boolean modal) {
		super(owner, modal);
		try {
			initComponents();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public OkCancelHelpDialog(Dialog owner, String title) {
		super(owner, title);
		try {
			initComponents();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public OkCancelHelpDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		try {
			initComponents();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public OkCancelHelpDialog() {
		try {
			initComponents();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	protected class TopPaddedBorder extends javax.swing.border.EmptyBorder {
		static final int PADDING_A = 16;
		static final int PADDING_B = 6;

		public TopPaddedBorder() {
			super(0, 5, 0, 5);
		}

		public java.awt.Insets getBorderInsets(java.awt.Component c) {
			java.awt.Insets insets = super.getBorderInsets(c);
			if (JCDialog.isTopPaddingNeeded()) {
				insets.top = 16 - PADDING_B;
			}
			return insets;
		}

		public java.awt.Insets getBorderInsets(java.awt.Component c, java.awt.Insets insets) {
			java.awt.Insets ins = super.getBorderInsets(c, insets);
			if (JCDialog.isTopPaddingNeeded()) {
				ins.top = 16 - PADDING_B;
			}
			return ins;
		}

		public java.awt.Insets getBorderInsets() {
			java.awt.Insets insets = super.getBorderInsets();
			if (JCDialog.isTopPaddingNeeded()) {
				insets.top = 16 - PADDING_B;
			}
			return insets;
		}
	};

	private void initComponents() throws Exception {
		btnOk.setText(bundle.getString(KEY_OK));
		btnOk.addActionListener(this);

		btnCancel.setText(bundle.getString(KEY_CANCEL));
		btnCancel.addActionListener(this);

		btnHelp.setEnabled(false);
		btnHelp.setText(bundle.getString(KEY_HELP));
		btnHelp.addActionListener(this);

		pnlButtons.setLayout(new GridBagLayout());
		pnlButtons.setBorder(new TopPaddedBorder());
		getContentPane().add(pnlButtons, BUTTONS_CONSTRAINT);
		pnlButtons.add(btnOk, new GridBagConstraints(11, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(buttonGap, buttonGap, buttonGap, buttonGap), 0, 0));
		pnlButtons.add(btnCancel, new GridBagConstraints(12, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(buttonGap, - buttonGap / 2, buttonGap, buttonGap), 0, 0));
		pnlButtons.add(btnHelp, new GridBagConstraints(13, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(buttonGap, - buttonGap / 2, buttonGap, buttonGap), 0, 0));
		pnlButtons.add(jPanel1, new GridBagConstraints(buttonGap, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.setDefaultButton(btnOk);
	}

	protected void onOk(ActionEvent e) {
		if (this.isInputValid()) {
			this.setResult(1);
			this.setVisible(false);
		}
	}

	protected void onHelp(ActionEvent e) {
		this.showHelp((Component)e.getSource());
	}

	protected void showHelp(Component component) {
		if (fComponentHelpDelegate != null) {
			fComponentHelpDelegate.focusComponent(component);
		}
	}

	@Override
	protected void handleKeyEvent(KeyEvent e) {
		super.handleKeyEvent(e);
		switch (e.getKeyCode()) {
			case KeyEvent.VK_F1 :
				this.showHelp(e.getComponent());
				e.consume();
				break;
		}
	}

	public JPanel getButtonPanel() {
		return pnlButtons;
	}

	public JButton getHelpButton() {
		return btnHelp;
	}

	public JButton getCancelButton() {
		return btnCancel;
	}

	public JButton getOkButton() {
		return btnOk;
	}

	public static int showDialog(Component parent, String title, JComponent contents) {
		return showDialog(parent, title, contents, null);
	}

	public static int showDialog(Component parent, String title, JComponent contents, FocusTarget helpDelegate) {
		OkCancelHelpDialog dialog = null;
		Window window = null;
		if (parent != null) {
			if (parent instanceof Window) {
				window = (Window)parent;
			} else {
				window = SwingUtilities.getWindowAncestor(parent);
			}
		}
		if (window instanceof Dialog) {
			dialog = new OkCancelHelpDialog((Dialog)window, title, true);
		} else {
			dialog = new OkCancelHelpDialog((Frame)window, title, true);
		}
		FocusTarget realHelpDelegate = helpDelegate;
		if (realHelpDelegate == null && DialogFactory.getInstance() != null) {
			realHelpDelegate = DialogFactory.getInstance().createDialog(dialog, contents);
		}
		if (realHelpDelegate != null) {
			dialog.setComponentHelpDelegate(realHelpDelegate);
		} else {
			dialog.getHelpButton().setVisible(false);
		}
		return showModal(dialog, contents);
	}

	public static int showDialog(Frame parent, String title, JComponent contents) {
		return showDialog(parent, title, contents, null);
	}

	public static int showDialog(Frame parent, String title, JComponent contents, FocusTarget helpDelegate) {
		OkCancelHelpDialog dialog = new OkCancelHelpDialog(parent, title, true);
		if (helpDelegate != null) {
			dialog.setComponentHelpDelegate(helpDelegate);
		} else {
			dialog.getHelpButton().setVisible(false);
		}
		return showModal(dialog, contents);
	}

	public static int showDialog(Dialog parent, String title, JComponent contents, FocusTarget helpDelegate) {
		OkCancelHelpDialog dialog = new OkCancelHelpDialog(parent, title, true);
		if (helpDelegate != null) {
			dialog.setComponentHelpDelegate(helpDelegate);
		} else {
			dialog.getHelpButton().setVisible(false);
		}
		return showModal(dialog, contents);
	}

	/**
	 * Get the value of ComponentHelpDelegate.
	 * @return value of ComponentHelpDelegate.
	 */
	public FocusTarget getComponentHelpDelegate() {
		return fComponentHelpDelegate;
	}

	/**
	 * Set the value of ComponentHelpDelegate.
	 * @param fComponentHelpDelegate value of ComponentHelpDelegate.
	 */
	public void setComponentHelpDelegate(FocusTarget fComponentHelpDelegate) {
		this.fComponentHelpDelegate = fComponentHelpDelegate;
		btnHelp.setEnabled(this.fComponentHelpDelegate != null && this.fComponentHelpDelegate.isFocusable());
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnOk) {
			onOk(e);
		}
		if (e.getSource() == btnCancel) {
			onCancel();
		}
		if (e.getSource() == btnHelp) {
			onHelp(e);
		}
	}

	static final long serialVersionUID = 3690745882600554046L;
	private static final String KEY_CANCEL = decodeString(decodeChars("?`I} 0"));
	private static final String KEY_HELP = decodeString(decodeChars("4dKn"));
	private static final String KEY_OK = decodeString(decodeChars("3j"));
	private static final String BUTTONS_CONSTRAINT = decodeString(decodeChars("\u000fnRj-"));
	private static final String BUNDLE_NAME = decodeString(decodeChars("8dQ0\")h\u0009Q.\u001f`I} 0IBr5\u0018hFr*;"));
	static {
		bundle = ResourceBundle.getBundle(BUNDLE_NAME);
	}

	/** Action that confirms the enclosing dialog, as the OK button does. */
	public static final Action closeAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			OkCancelHelpDialog dialog = (OkCancelHelpDialog)SwingUtilities.getAncestorOfClass(OkCancelHelpDialog.class, (Component)e.getSource());
			if (dialog != null) {
				dialog.onOk(e);
			}
		}
	};

	public boolean isModified() {
		return fModified;
	}
	public void setModified(boolean fModified) {
		this.fModified = fModified;
	}

	public static void setModified(Component c, boolean value) {
		Window dlg = (c instanceof OkCancelHelpDialog) ? (OkCancelHelpDialog) c : SwingUtilities.getWindowAncestor(c);
		if (dlg instanceof OkCancelHelpDialog) {
			((OkCancelHelpDialog) dlg).setModified(value);
		}
	}

	// First decoding step: single-character strings get their character flipped.
	private static char[] decodeChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x45;
		}
		return chars;
	}

	// Second decoding step: XOR with a repeating five-value key.
	private static String decodeString(char[] chars) {
		for (int i = 0, n = chars.length; i < n; i++) {
			switch (i % 5) {
				case 0:
					chars[i] ^= 0x5C;
					break;
				case 1:
					chars[i] ^= 1;
					break;
				case 2:
					chars[i] ^= 0x27;
					break;
				case 3:
					chars[i] ^= 0x1E;
					break;
				default:
					chars[i] ^= 69;
					break;
			}
		}
		String s = (new String(chars));
		return s.intern();
	}
}
