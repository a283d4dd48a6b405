package dev.gui.wizard;

import dev.gui.BrowserLauncher;
import dev.gui.HyperlinkHoverHandler;
import dev.util.StringUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class ConsentPage extends WizardPage implements ActionListener
{
	public static final String pageName = decodeString(xorChars(""));
	private final static String[] strings =
	{
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
	};
	
	static ResourceBundle bundle = ResourceBundle.getBundle(decodeString(xorChars("")));
	WizardPane choiceField;
	JLabel tipLabel;
	protected JCheckBox checkBox;
	JLabel iconLabel;
	protected HyperlinkHoverHandler linkLabel;
	JPanel spacer;
	protected String labelText;
	protected String dependsOn;
	protected String detail;
	protected String extraText;
	public ConsentPage()
	{
		checkBox = new JCheckBox();
		choiceField = new WizardPane();
		tipLabel = new JLabel()
		{
			@Override
			public Dimension getPreferredSize()
			{
				// fixed width so that long texts wrap
				Dimension d = super.getPreferredSize();
				d.width = 200;
				return d;
			}
		};
		linkLabel = new HyperlinkHoverHandler(tipLabel, new HyperlinkListener()
		{
			public void hyperlinkUpdate(HyperlinkEvent e)
			{
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
				{
					BrowserLauncher.openUrlIn(e.getURL(), ConsentPage.this);
				}
				
				if (e.getEventType() == HyperlinkEvent.EventType.ENTERED)
					tipLabel.setToolTipText(StringUtil.isBlank(e.getDescription()) ? null : e.getDescription());
				
				if (e.getEventType() == HyperlinkEvent.EventType.EXITED)
					tipLabel.setToolTipText(null);
			}
		});
		spacer = new JPanel();
		iconLabel = new JLabel();

		setName(pageName);
		
		try
		{
			buildLayout();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void buildLayout() throws Exception
	{

		this.setLayout(new GridBagLayout());

		checkBox.setVisible(false);
		checkBox.setText("");

		checkBox.addActionListener(this);
		
		choiceField.setChoiceValue(strings[1]);
		choiceField.setAltValue(strings[0]);
		
		spacer.setMinimumSize(new Dimension(0, 0));
		spacer.setPreferredSize(new Dimension(0, 0));
		
		tipLabel.setText("");
		iconLabel.setText("");
		
		this.add(choiceField, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(tipLabel,    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 5), 0, 0));
		this.add(spacer,      new GridBagConstraints(0, 21, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(checkBox,    new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
		this.add(iconLabel,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 5), 0, 0));
		
	}

	
	
	/**
	 * @return    the label
	 */
	public String getLabelText()
	{
		return labelText;
	}
	
	
	
	/**
	 * @param  label  the label to set
	 */
	public void setLabelText(String label)
	{
		this.labelText = label;
		tipLabel.setText(labelText);
	}
	
	
	public String getChoiceValue()
	{
		return choiceField.getChoiceValue();
	}
	public void setChoiceValue(String value)
	{
		choiceField.setChoiceValue(value);
	}

	public String getAltValue()
	{
		return choiceField.getAltValue();
	}
	public void setAltValue(String value)
	{
		choiceField.setAltValue(value);
	}





	@Override
	public boolean canFinish()
	{
		return false;
	}

	@Override
	public boolean isSkipAllowed()
	{
		boolean retval = (nextTarget != null);
		
		// a visible check box has to be ticked before going on
		if(retval && this.isCheckBoxVisible())
		{
			retval = checkBox.isSelected();
		}
		
		return retval;
	}

	@Override
	public int getOutcome()
	{
		return 0;
	}

	@Override
	public String getNextStep()
	{
		return nextTarget;
	}



	@Override
	public String getDisplayText()
	{
		String text = super.getDisplayText();
		if (dependsOn != null && WizardDialog.compareDependency(this, dependsOn) != 0)
			text = strings[2];

		return text;
	}

	
	
	public Icon getIcon()
	{
		return iconLabel.getIcon();
	}
	public void setIcon(Icon icon)
	{
		iconLabel.setIcon(icon);
	}
	
	
	
	public boolean isCheckBoxVisible()
	{
		return checkBox.isVisible();
	}

	public void setCheckBoxVisible(boolean checkBoxVisible)
	{
		checkBox.setVisible(checkBoxVisible);
		if(checkBoxVisible)
			checkBox.setSelected(false);
		
		refresh();
	}

	public String getCheckBoxText()
	{
		return checkBox.getText();
	}
	
	public void setCheckBoxText(String checkBoxText)
	{
		checkBox.setText(checkBoxText);
	}

	
	public String getDependsOn()
	{
		return dependsOn;
	}
	public void setDependsOn(String dependsOn)
	{
		this.dependsOn = dependsOn;
	}
	
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		
		if(source == checkBox)
			refresh();
	}






	// first decoding step of the obfuscated string constants
	private static char[] xorChars(String text)
	{
		char[] chars = text.toCharArray();
		int len;
		do
		{
			len = chars.length;
			if(len >= 2)
				return chars;
		}
		while(len == 0);
		chars[0] ^= 44;
		return chars;

	}
	
	// second decoding step: xor with a repeating five-value key
	private static String decodeString(char[] chars)
	{
		int x = 0;
		int len = chars.length;
		boolean first = len > 1;
		while(true)
		{
			if(first)
			{
				first = false;
				if(len > x)
					continue;
				return new String(chars).intern();
			}
			char ch = chars[x];
			int xorValue;
			switch(x % 5)
			{
				case 0:
					xorValue = 45;
				break;
				case 1:
					xorValue = 45;
				break;
				case 2:
					xorValue = 20;
				break;
				case 3:
					xorValue = 104;
				break;
				default:
					xorValue = 44;
				break;
			}
			chars[x] = (char) (ch ^ xorValue);

			x++;
			first = len > 0;
		}
	}
}
