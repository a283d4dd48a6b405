/*
 * A modal notice dialog that shows a NoticePanel above a single close button, with nearly every
 * getter and setter passing straight through to that panel, so the dialog keeps no copy of its
 * text, links or row count. The static helpers create or take a dialog, apply the NoticeModel,
 * pack and size it, show it modally and dispose of it once it returns. The bundle name and the two
 * resource keys are built from XOR-masked char arrays in static initializers, which finish before
 * any instance is constructed.
 */
package com.jp.dialog;

import dev.gui.CenteredFrame;
import dev.gui.JCDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class InfoDialog extends JCDialog 
{
	// Variables declaration
	protected JButton closeButton = new JButton();
	protected NoticePanel messagePane = new NoticePanel();
	protected JPanel contentPanel = new JPanel();
	// End of variables declaration
	public AccessibleContext getAccessibleContext(){
		// Accessibility queries are answered by the notice panel, so assistive tools read the
		// notice rather than the bare dialog.
		return messagePane.getAccessibleContext();
	}
	public String getMessage(){
		return messagePane.getHeader();
	}
	public Icon getIcon(){
		return messagePane.getIcon();
	}
	public void setIcon(Icon icon){
		messagePane.setIcon(icon);
	}
	public void setHeading(String message){
		messagePane.setHeader(message);
	} 
	public boolean areFocusTraversalKeysSet(int id){
		return messagePane.areFocusTraversalKeysSet(id);
	}
	public void setFooter(String link){
		messagePane.setLink(link);
	}
	public void setNote(String linkTooltip){
		messagePane.setLinkTooltip(linkTooltip);
	}
	public void setSubtitle(String linkUrl){
		messagePane.setLinkUrl(linkUrl);
	}
	public void setAlignment(NoticePanel.NoticeModel align){
		messagePane.setModel(align);
	}	
	public void setMode(int mode){
		messagePane.setRowCount(mode);
	}
	public void setLabel(String description){
		messagePane.setDescription(description);
	}
	public void setCaption(String title){
		messagePane.setTitle(title);
	}
	public void setHint(String altLink){
		messagePane.setAltLink(altLink);
	}
	public void setTooltip(String altLinkTooltip){
		messagePane.setAltLinkTooltip(altLinkTooltip);
	}
	public void setDetails(String altLinkUrl){
		messagePane.setAltLinkUrl(altLinkUrl);
	}
	public String getHeading(){
		return messagePane.getHeader();
	}
	public String getFooter(){
		return messagePane.getLink();
	}
	public String getNote(){
		return messagePane.getLinkTooltip();
	}
	public NoticePanel.NoticeModel getAlignment(){
		return messagePane.getModel();
	}
	public int getMode(){
		return messagePane.getRowCount();
	}
	public String getLabel(){
		return messagePane.getDescription();
	}
	public String getCaption(){
		return messagePane.getTitle();
	}
	public String getHint(){
		return messagePane.getAltLink();
	}
	public String getTooltip(){
		return messagePane.getAltLinkTooltip();
	}
	public String getDetails(){
		return messagePane.getAltLinkUrl();
	}
	public InfoDialog(){
		// The cast selects the Frame constructor; a bare null would be ambiguous between the Frame
		// and Dialog overloads.
		this((Frame)null);
	}
	public InfoDialog(Component c){
		// JOptionPane.getFrameForComponent returns the shared root frame when the component is
		// null or has no Frame ancestor.
		this(JOptionPane.getFrameForComponent(c));
	}
	public InfoDialog(Frame owner) {
		super(owner);
		try {
			// Setup failures, such as a missing resource key, are printed and swallowed, so the
			// dialog may be left partly built.
			initComponents();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	public InfoDialog(Dialog owner) {
		super(owner);
		try {
			initComponents();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Component initialization
	private void initComponents() throws Exception  {
		// The title and the button caption come from the bundle through keys decoded into
		// encodedStrings.
		setTitle(bundle.getString(encodedStrings[0]));
		setResizable(false);
		setModal(true);
		closeButton.setText(bundle.getString(encodedStrings[1]));
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onButtonClick(e);
			}
		});
		contentPanel.setLayout(new GridBagLayout());
		getContentPane().add(contentPanel);
		contentPanel.add(messagePane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// The button sits in row 1 below the panel, keeps its own size and has a 5 pixel bottom
		// gap.
		contentPanel.add(closeButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		closeButton.setDefaultCapable(true);
		// Making the close button the default lets Enter dismiss the dialog.
		getRootPane().setDefaultButton(closeButton);
		closeButton.requestFocus();
	}
	static ResourceBundle bundle = ResourceBundle.getBundle(decodeString(toXorChars("C8V\rWPy_J\\L8\\\rOE$TVOC2H\rtN1TgTA;TD")));
	public static void showMessage(Component c){
		show(c, null);
	}
	public static void show(Component c, NoticePanel.NoticeModel align){
		InfoDialog d = new InfoDialog(c);
		display(d, align);
	}
	/**
	 * Because the dialog is modal, setVisible(true) blocks until it is closed, and the finally
	 * block disposes it even if sizing or showing throws.
	 */
	public static void display(InfoDialog dlg, NoticePanel.NoticeModel align){
		try{
			dlg.setAlignment(align);
			dlg.pack();
			Dimension z = dlg.getPreferredSize();
			// The size is set again only when the width left by pack differs from the preferred
			// width.
			if (dlg.getWidth() != z.width)
				dlg.setSize(z);
			dlg.positionDialog();
			dlg.setVisible(true);
		}
		finally{
			dlg.dispose();
		}
	}
	void onButtonClick(ActionEvent e){
		// Result 1 marks a close through the button.
		setResult(1);
		setVisible(false);
	}
	/**
	 * An owner that is a hidden CenteredFrame is shown with this dialog's title before the dialog
	 * appears; on hiding, the owner is hidden whenever it is still visible, whether or not this
	 * dialog showed it.
	 */
	public void setVisible(boolean b) {
		Window w = getOwner();
		if((w instanceof CenteredFrame) && !(w.isVisible()) && b)
			((CenteredFrame)w).showWithTitle(getTitle());
		super.setVisible(b);
		if((w instanceof CenteredFrame) && (w.isVisible()) && !b)
			((CenteredFrame)w).hideWindow();
	}
	private static final String[] encodedStrings = {
		decodeString(toXorChars("T>OOX"))
		,decodeString(toXorChars("C;TPX"))
	};
	// single-character constants get an extra XOR pass before decoding
	private static char[] toXorChars(String encoded){
		char[] a = encoded.toCharArray();
		final int length = a.length;
		if(length < 2)
		{
			for (int i = 0; i < length; a[i++] ^= 61);
		}
		return a;
	}
	// decodes an obfuscated string constant
	private static String decodeString(final char[] a){
		final int length = a.length;
		// Each char is XORed with a five-value key chosen by position, for example index 7 gives 7
		// % 5 = 2 and uses 59; applying the same masks twice restores the input.
		for(int i = 0; i < length; i++){
			switch(i%5)
			{
				case 0: a[i]^=32;break;
				case 1: a[i]^=87;break;
				case 2: a[i]^=59;break;
				case 3: a[i]^=35;break;
				default: a[i]^=61;
			}
		}
		return new String(a).intern();
	}
}
