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

public class ConsentPage extends WizardPanel implements ActionListener
{
	public static final String pageName = decodeString(xorChars("NBz\u001bICY"));
	private final static String[] strings =
	{
		decodeString(xorChars("aDw\rB^H4)K_Hq\u0005ICY")),
		decodeString(xorChars("}Aq\u0009_H\rf\rMI\r`\u0000I\rK{\u0004@BZ}\u0006K\rYq\u001aA^")),
		decodeString(xorChars("CBz\r")),
	};
	
	static ResourceBundle bundle = ResourceBundle.getBundle(decodeString(xorChars("IHbFKXD:\u001fEWLf\u000c\u0002_Hg\u0007Y_Nq\u001b\u0002zDn\u0009^Ii}\u0009@BJ")));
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
					BrowserLauncher.openUrl(e.getURL(), ConsentPage.this);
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
		
		choiceField.setSubtitle(strings[1]);
		choiceField.setTitle(strings[0]);
		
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
		return choiceField.getSubtitle();
	}
	public void setChoiceValue(String value)
	{
		choiceField.setSubtitle(value);
	}

	public String getAltValue()
	{
		return choiceField.getTitle();
	}
	public void setAltValue(String value)
	{
		choiceField.setTitle(value);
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

	
	/** Sets the step this page was reached from. */
	public void setStepName(String stepName)
	{
		setDescription(stepName);
	}

	/** Sets the step shown on "Next". */
	public void setPageName(String pageName)
	{
		setNextTarget(pageName);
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
