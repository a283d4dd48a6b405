package dev.gui.wizard.form;

import dev.gui.wizard.form.definition.BooleanFieldDefinition;
import dev.gui.wizard.form.definition.FieldDefinition;
import dev.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;

public class CheckBoxField implements Field
{
	public static final String onValue = decodeString("1\u0007$\u0019".toCharArray());
	public static final String offValue = decodeString("#\u0014=\u000f:".toCharArray());
	protected JCheckBox checkBox;
	protected BooleanFieldDefinition definition;

	

	public CheckBoxField(FieldDefinition definition)
	{
		this.definition = (BooleanFieldDefinition)definition;
	}


	
	
	public FieldDefinition getContext()
	{
		return definition;
	}




	public String getValue()
	{
		return checkBox.isSelected() ? onValue : offValue;
	}




	public void setValue(String value)
	{
		checkBox.setSelected(onValue.equals(value));
	}


	
	
	
	public boolean isValid()
	{
		return true;
	}


	
	
	public boolean focus()
	{
		checkBox.requestFocus();
		return true;
	}


	
	
	
	public int layout(WizardPanel panel, int y)
	{
		checkBox = new JCheckBox(panel.resolve(definition.getLabelKey()));
		
		String toolTipText = panel.resolve(definition.getTooltipKey());
		
		checkBox.setToolTipText(StringUtil.isBlank(toolTipText) ? null : toolTipText);
		checkBox.setSelected(onValue.equals(definition.getDefaultKey()));
		
		Insets insets = (Insets)definition.getInsets().clone();
		insets.top += 5;
		insets.left += 5;
		panel.getContainer().add(checkBox, new GridBagConstraints(1, y, 11, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		return 1;
	}


	
	
	public void removeFrom(WizardPanel panel)
	{
		panel.getContainer().remove(checkBox);
		checkBox = null;
	}

	// decodes an obfuscated string constant: xor with a repeating five-value key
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
					xorValue = 69;
				break;
				case 1:
					xorValue = 117;
				break;
				case 2:
					xorValue = 81;
				break;
				case 3:
					xorValue = 124;
				break;
				default:
					xorValue = 95;
				break;
			}
			chars[x] = (char) (ch ^ xorValue);

			x++;
			first = len > 0;
		}
	}
}
