package com.jp.dialog;

import dev.gui.ButtonPaints;
import dev.gui.OkCancelHelpDialog;
import dev.gui.pane.TitlePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * License Dialog
 */
public class LicenseDialog extends OkCancelHelpDialog
{

	protected JPanel panel = new JPanel();
	protected GridBagLayout layoutManager = new GridBagLayout();
	protected JScrollPane scrollPane = new JScrollPane();
	/** flag determine if decline or accepted */
	public boolean isAccepted(){return accepted;}
	public void setAccepted(boolean accepted){
		this.accepted = accepted;
		if(accepted)
		{
			messagePane.setSubtitle(bundle2.getString(encodedStrings[11]));
			acceptRadio.setVisible(false);
			declineRadio.setVisible(false);
			btnOk.setVisible(false);
			btnCancel.setText(bundle2.getString(encodedStrings[9]));
        }
		else
		{
			messagePane.setSubtitle(bundle2.getString(encodedStrings[10]));
			acceptRadio.setVisible(true);
			declineRadio.setVisible(true);
			btnOk.setVisible(true);
			btnCancel.setText(bundle2.getString(encodedStrings[3]));
		}
    }
	protected boolean accepted = false;
	/** Creates a new instance of LicenseDialog */
	public LicenseDialog()
	{
		try{
			buildUi();
			setAccepted(false);
		}
		catch(Exception x){
			x.printStackTrace();
		}
	}
	public LicenseDialog(Component c)
	{
		super(JOptionPane.getFrameForComponent(c));
		try{
			buildUi();
		}
		catch(Exception x){
			x.printStackTrace();
		}
	}
	private void buildUi() throws Exception
	{
		btnHelp.setVisible(false);
		setModal(true);
		messagePane.setTitle(bundle2.getString(encodedStrings[6]));
		setTitle(bundle2.getString(encodedStrings[6]));
		panel.setLayout(layoutManager);
		messagePane.applyIcon(UIManager.getIcon(encodedStrings[7]));
		messagePane.setStyle(1);
		messagePane.setOpaque(true);
		messagePane.setBackground(Color.white);
		btnOk.setText(bundle2.getString(encodedStrings[8]));
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				onAccept(e);
			}
		});
		btnCancel.setText(bundle2.getString(encodedStrings[3]));
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				onDecline(e);
			}
		});
		scrollPane.setPreferredSize(new Dimension(450, 300));
		textPane.setEditable(false);
		textPane.setContentType(encodedStrings[2]);
		acceptRadio.setText(bundle2.getString(encodedStrings[4]));
		acceptRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				onAcceptToggled(e);
			}
		});
		declineRadio.setText(bundle2.getString(encodedStrings[5]));
		declineRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				onDeclineToggled(e);
			}
		});
		declineRadio.setSelected(true);
		getContentPane().add(panel, encodedStrings[1]);
		scrollPane.getViewport().add(textPane, null);
		btnOk.setEnabled(false);
		radioGroup.add(acceptRadio);
		radioGroup.add(declineRadio);
		panel.add(messagePane, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(acceptRadio, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
		panel.add(declineRadio, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));
		panel.add(scrollPane, new GridBagConstraints(0, 1, 4, 1, 100, 100
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 5, 10), 0, 0));
		
		//new Paints
		ButtonPaints.install(this);
		copyButton.addActionListener(this);
		copyButton.setText(encodedStrings[0]);
		final int g = buttonGap;
		getButtonPanel().add(copyButton, new GridBagConstraints(1, 0, 1, 1, 0, 0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(g, g, g, g), 0, 0));
	}
	void onAccept(ActionEvent e){
		setResult(1);
		setVisible(false);
	}
	void onDecline(ActionEvent e){
		setResult(JOptionPane.CANCEL_OPTION);
		setVisible(false);
	}
	//Getter/mutator
	public String getText()
	{
		return textPane.getText();
	}
	public void setText(String text)
	{
		textPane.setText(text);
		textPane.setCaretPosition(0);
	}
	
	JEditorPane textPane = new JEditorPane();
	JRadioButton acceptRadio = new JRadioButton();
	JRadioButton declineRadio = new JRadioButton();
	ButtonGroup radioGroup = new ButtonGroup();
	TitlePanel messagePane = new TitlePanel();
	static ResourceBundle bundle2 = ResourceBundle.getBundle(decodeString(decodeChars("L[<B2_\u001a5\u00059C[6B*JG>\u0019*LQ\"B\u0014FW4\u0002+Jp8\r4@S")));
	
	public static boolean show(Component owner, String title, String text)
	{
		int result = 0;
		LicenseDialog d = new LicenseDialog(owner);
		try{
			if(title != null)
				d.setTitle(title);
			d.setText(text);
			d.setAccepted(false);
			d.pack();
			d.positionDialog();
			d.setVisible(true);
			result = d.getResult();
		}
		finally{
			d.dispose();
		}
		return (result == 1);
	}
	public static void showInfo(Component owner, String title, String text)
	{
		LicenseDialog d = new LicenseDialog(owner);
		try{
			if(title != null)
				d.setTitle(title);
			d.setText(text);
			d.setAccepted(true);
			d.pack();
			d.positionDialog();
			d.setVisible(true);
		}
		finally{
			d.dispose();
		}
	}
	void onAcceptToggled(ActionEvent e){
		btnOk.setEnabled(acceptRadio.isSelected());
	}
	void onDeclineToggled(ActionEvent e){
		btnOk.setEnabled(acceptRadio.isSelected());
	}
	
	JButton copyButton = new JButton();
	private static final String[] encodedStrings = {
		decodeString(decodeChars("l[!\u0015"))
		,decodeString(decodeChars("lQ?\u0018=]"))
		,decodeString(decodeChars("[Q)\u0018wG@<\u0000"))
		,decodeString(decodeChars("KQ2\u00001AQ\u007f\u000e-[@>\u0002"))
		,decodeString(decodeChars("NW2\u0009([\u001a#\r<F["))
		,decodeString(decodeChars("KQ2\u00001AQ\u007f\u001e9K]>"))
		,decodeString(decodeChars("[]%\u0000="))
		,decodeString(decodeChars("`D%\u00057Ad0\u0002=\u0001]?\n7]Y0\u00181@Z\u0018\u000f7A"))
		,decodeString(decodeChars("NW2\u0009([\u001a3\u0019,[[?"))
		,decodeString(decodeChars("LX>\u001f=\u0001V$\u0018,@Z"))
        ,decodeString(decodeChars("\\A3\u00181[X4B6@@\u0010\u000f;JD%\u0009<"))
        ,decodeString(decodeChars("\\A3\u00181[X4B9LW4\u001c,JP"))
	};
	public void actionPerformed(ActionEvent e){
		if(e.getSource() == copyButton){
			textPane.selectAll();
			textPane.copy();
		}
		else super.actionPerformed(e);
	}
	// single-character constants get an extra XOR pass before decoding
	private static char[] decodeChars(String encoded){
		char[] a = encoded.toCharArray();
		final int length = a.length;
		if(length < 2)
		{
			for (int i = 0; i < length; a[i++] ^= 88);
		}
		return a;
	}
	// decodes an obfuscated string constant
	private static String decodeString(final char[] a){
		final int length = a.length;
		for(int i = 0; i < length; i++){
			switch(i%5)
			{
				case 0: a[i]^=47;break;
				case 1: a[i]^=52;break;
				case 2: a[i]^=81;break;
				case 3: a[i]^=108;break;
				default: a[i]^=88;
			}
		}
		return new String(a).intern();
	}
}
