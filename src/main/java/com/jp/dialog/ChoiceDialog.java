package com.jp.dialog;

import com.jp.comp.connect.ConnectionPanel;
import dev.util.prefs.DBConnectionPreferences;
import dev.gui.OkCancelHelpDialog;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

public class ChoiceDialog extends OkCancelHelpDialog
{
	ConnectionPanel panel = new ConnectionPanel()
	{
		@Override
		public Dimension getPreferredSize()
		{
			Dimension z = super.getPreferredSize();
			z.width = 400;
			return z;
		}
	};
	/**
	 * Creates a new instance of ChoiceDialog
	 */
	public ChoiceDialog(Component owner, String title)
	{
		super(JOptionPane.getFrameForComponent(owner), title, true);
		try
		{
			layoutPanel();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	private void layoutPanel() throws Exception
	{
		getContentPane().add(panel, panelConstraint);
		fContent = panel;
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		btnHelp.setVisible(false);
	}
	private static final String panelConstraint = encodeString("h\u000bFC\u0005Y");
	/**
	 * copy to UI
	 */
	public void loadData()
	{
		panel.loadFromSettings();
	}
	public void saveData()
	{
		panel.applyToSettings();
	}
	//Getter/mutators
	protected void setValue(DBConnectionPreferences c)
	{
		panel.setSettings(c);
	}
	protected DBConnectionPreferences getValue()
	{
		return panel.getSettings();
	}
	public static DBConnectionPreferences select(Component owner, String title, DBConnectionPreferences v)
	{
		ChoiceDialog dlg = new ChoiceDialog(owner, title);
		DBConnectionPreferences c = null;
		dlg.setValue(v);
		dlg.loadData();
		dlg.pack();
		dlg.positionDialog();
		dlg.setVisible(true);
		if(dlg.getResult() == 1)
		{
			dlg.saveData();
			c = dlg.getValue();
		}
		dlg.dispose();
		return c;
	}
	// XOR-decodes an obfuscated string constant
	private static String encodeString(String s){
        char[] a = s.toCharArray();
        for(int i = 0; i < a.length; i++){
            switch(i%5){
                case 0: a[i]^=43;break;
                case 1: a[i]^=110;break;
                case 2: a[i]^=40;break;
                case 3: a[i]^=55;break;
                default: a[i]^=96;
            }
        }
        return new String(a).intern();
    }
}
