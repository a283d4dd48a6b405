package com.jp.protection.ui.dialog;

import dev.gui.HyperlinkLabel;
import dev.gui.JCDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Modal dialog showing a header, an optional error line, two text/link rows,
 * a footer text and an OK button.
 */
public class MessageDialog extends JCDialog 
{
	JPanel contentPanel = new JPanel();
	GridBagLayout gridLayout = new GridBagLayout();
	JLabel iconLabel = new JLabel();
	JLabel messageLabel = new JLabel();
	HyperlinkLabel linkLabel = new HyperlinkLabel();
	JLabel secondMessageLabel = new JLabel();
	HyperlinkLabel secondLinkLabel = new HyperlinkLabel();
	JLabel footerLabel = new JLabel();
	JButton okButton = new JButton();
	JPanel firstLinkPanel = new JPanel();
	JPanel secondLinkPanel = new JPanel();
	FlowLayout firstLayout = new FlowLayout();
	FlowLayout secondLayout = new FlowLayout();
	JLabel headerLabel = new JLabel();
	JLabel errorLabel = new JLabel();

	public MessageDialog(Component parent) 
	{
		super (JOptionPane.getFrameForComponent(parent));
		
		try 
		{ 
			initComponents(); 
		}
		catch (Exception e) 
		{ 
			e.printStackTrace(); 
		}
	}
	public MessageDialog() 
	{
		try { initComponents(); } catch (Exception e) { e.printStackTrace(); }
	}
	
	public void updateLookAndFeel()
	{
		((JComponent) getContentPane()).updateUI();
	}
	
	private void initComponents() throws Exception 
	{  
		setModal(true);
		
		contentPanel.setLayout(gridLayout);
		iconLabel.setIcon(UIManager.getIcon(strings[4]));
		messageLabel.setText(messages.getString(strings[3]));  
		linkLabel.setForeground(Color.blue); 
		linkLabel.setText(strings[9]);
		linkLabel.setHyperlinkColor(Color.red);
		linkLabel.setHyperlinkURL(strings[1]);
		secondMessageLabel.setText(messages.getString(strings[5]));
		secondLinkLabel.setForeground(Color.blue);  
		secondLinkLabel.setText(strings[0]);
		secondLinkLabel.setHyperlinkColor(Color.red);
		secondLinkLabel.setHyperlinkURL(strings[0]);
		footerLabel.setText(messages.getString(strings[2]));
		okButton.setText(messages.getString(strings[8]));
		okButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					onOkClicked(ae);
				}
			});
		firstLinkPanel.setLayout(firstLayout);
		firstLayout.setHgap(2);
		firstLayout.setVgap(0);
		secondLinkPanel.setLayout(secondLayout);
		secondLayout.setHgap(2);
		secondLayout.setVgap(0);
		headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		headerLabel.setText(strings[6]);
		errorLabel.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(contentPanel, strings[7]);
		contentPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		contentPanel.add(footerLabel, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 2, 0));
		contentPanel.add(okButton, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		contentPanel.add(firstLinkPanel, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		firstLinkPanel.add(messageLabel, null);
		firstLinkPanel.add(linkLabel, null);
		contentPanel.add(secondLinkPanel, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		secondLinkPanel.add(secondMessageLabel, null);
		secondLinkPanel.add(secondLinkLabel, null);
		contentPanel.add(headerLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		contentPanel.add(errorLabel, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		okButton.setDefaultCapable(true);
		getRootPane().setDefaultButton(okButton);
		errorLabel.setVisible(false);
	}

	void onOkClicked(ActionEvent ae) 
	{
		setResult(1);
		setVisible(false);
	}
	
	public String getErrorMessage()
	{
		return errorLabel.getText();
	}
	public void setErrorMessage(String text)
	{
		errorLabel.setText(text);
		errorLabel.setVisible(text != null && !text.equals(""));
	}
	public String getHeaderText()
	{
		return headerLabel.getText();
	}
	public void setHeaderText(String text)
	{
		headerLabel.setText(text);
	}
	public String getMessageText()
	{
		return messageLabel.getText();
	}
	public void setMessageText(String text)
	{
		messageLabel.setText(text);
	}
	public String getLinkText()
	{
		return linkLabel.getText();
	}
	public void setLinkText(String text)
	{
		linkLabel.setText(text);
	}
	public String getLinkToolTipText()
	{
		return linkLabel.getToolTipText();
	}
	public void setLinkToolTipText(String text)
	{
		linkLabel.setToolTipText(text);
	}
	public String getLinkUrl()
	{
		return linkLabel.getHyperlinkURL();
	}
	public void setLinkUrl(String url)
	{
		linkLabel.setHyperlinkURL(url);
	}
	
	public String getSecondLinkText()
	{
		return secondLinkLabel.getText();
	}
	
	public void setSecondLinkText(String text)
	{
		secondLinkLabel.setText(text);
	}
	
	public String getSecondLinkToolTipText()
	{
		return secondLinkLabel.getToolTipText();
	}
	public void setSecondLinkToolTipText(String text)
	{
		secondLinkLabel.setToolTipText(text);
	}
	public String getSecondLinkUrl()
	{
		return secondLinkLabel.getHyperlinkURL();
	}
	public void setSecondLinkUrl(String url)
	{
		secondLinkLabel.setHyperlinkURL(url);
	}
	
	public static void show(MessageDialog dlg)
	{
		dlg.pack();
		dlg.positionDialog();
		dlg.setVisible(true);
	}
	
	/**
	 * Shows a modal dialog with the given title and header text
	 */
	public static void showMessage(Component parent, String title, String message)
	{
		MessageDialog dlg = new MessageDialog(parent);
		
		try
		{
			dlg.setTitle(title);
			dlg.setHeaderText(message);
			show(dlg);
		}
		finally
		{
			dlg.dispose();
		}
	}
	

		static ResourceBundle messages = ResourceBundle.getBundle(decodeString(xorChars("\u0011steh\u00022i9m\u0006yz?k\u001dr7>k\\xp*n\u001d{7\u0006g\u0001ox,g6ux'm\u0015")));

		private static final String[] strings = {
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("\u001fyj8c\u0015y7-m\u001dh|9")),
			decodeString(xorChars("\u001fyj8c\u0015y7<g\u0010")),
			decodeString(xorChars("=lm\"m\u001cLx%g\\uw-m\u0000qx?k\u001drP(m\u001c")),
			decodeString(xorChars("\u001fyj8c\u0015y78w\u0002lv9v")),
			decodeString(xorChars("")),
			decodeString(xorChars("1yw?g\u0000")),
			decodeString(xorChars("\u001fyj8c\u0015y7$i")),
			decodeString(xorChars(""))};

	private static char[] xorChars(String text)
	{
		char[] chars = text.toCharArray();
		
		// single characters get an extra key
		if (chars.length == 1)
		{
			chars[0] = (char) (chars[0] ^ 2);
		}
		
		return chars;
	}
	
	private static String decodeString(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int b;
			
			switch (i % 5)
			{
			case 0: b = 114; break;
			case 1: b = 28; break;
			case 2: b = 25; break;
			case 3: b = 75; break;
			default: b = 2;
			}
			chars[i] = (char) (chars[i] ^ b);
		}
		
		return new String(chars).intern();
	}

	}
