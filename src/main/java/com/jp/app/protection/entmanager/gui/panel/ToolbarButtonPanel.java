/*
 * Panel holding three 22-by-22 flat buttons in one GridBagLayout row, each with its own strip,
 * icon and rollover icon. Callers attach behaviour through the getters, and a focus request goes
 * to the left button.
 */
package com.jp.app.protection.entmanager.gui.panel;

import com.jp.app.protection.entmanager.gui.icons.Icons;

import dev.gui.FlatButton;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ToolbarButtonPanel extends JPanel
{

	public ToolbarButtonPanel()
	{
		middleButton = new FlatButton();
		leftButton = new FlatButton();
		// The buttons must exist before initLayout runs, since it configures them; an exception
		// there is only printed, which can leave the panel partly laid out.
		rightButton = new FlatButton();
		try
		{
			initLayout();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	private void initLayout()
			throws Exception
	{
		setLayout(new GridBagLayout());
		leftButton.setFixedHeight(22);
		leftButton.setFixedWidth(22);
		leftButton.setStyle(3);
		leftButton.setStrip(2);
		leftButton.setIcon(Icons.leftButtonIcon);
		leftButton.setRolloverIcon(Icons.leftButtonRolloverIcon);
		leftButton.setMargin(new Insets(1, 1, 1, 1));
		middleButton.setFixedHeight(22);
		middleButton.setFixedWidth(22);
		middleButton.setStyle(3);
		middleButton.setStrip(3);
		middleButton.setIcon(Icons.middleButtonIcon);
		middleButton.setRolloverIcon(Icons.middleButtonRolloverIcon);
		middleButton.setMargin(new Insets(1, 1, 1, 1));
		rightButton.setFixedHeight(22);
		rightButton.setFixedWidth(22);
		rightButton.setStyle(3);
		rightButton.setStrip(4);
		rightButton.setIcon(Icons.rightButtonIcon);
		// Unlike the other two buttons, the right one reuses its normal icon on rollover.
		rightButton.setRolloverIcon(Icons.rightButtonIcon);
		rightButton.setMargin(new Insets(1, 1, 1, 1));
		add(leftButton, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 2), 0, 0));
		// Add order does not set position: gridx 0, 1 and 2 place left, middle and right, and the
		// 2-pixel right insets space the first two buttons from their neighbours.
		add(rightButton, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 0), 0, 0));
		add(middleButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 2), 0, 0));
	}

	public JButton getMiddleButton()
	{
		return middleButton;
	}

	public JButton getLeftButton()
	{
		return leftButton;
	}

	public JButton getRightButton()
	{
		return rightButton;
	}

	public void requestFocus()
	{
		leftButton.requestFocus();
	}

	FlatButton middleButton;
	FlatButton leftButton;
	FlatButton rightButton;
}
