package dev.gui.wizard.form;

import dev.gui.wizard.form.definition.FieldDefinition;
import dev.gui.wizard.form.icons.Icons;

import javax.swing.Icon;

public class CheckBoxFieldFactory implements Field.FieldFactory
{
	private static final String label = decodeString("+#J[3H\u0009@@".toCharArray());
	
	public Field createField(FieldDefinition definition)
	{
		return new CheckBoxField(definition);
	}
	public Icon getIcon(FieldDefinition definition)
	{
		return Icons.CHECK_BOX;
	}
	public String getName(FieldDefinition definition)
	{
		return label;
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
					xorValue = 104;
				break;
				case 1:
					xorValue = 75;
				break;
				case 2:
					xorValue = 47;
				break;
				case 3:
					xorValue = 56;
				break;
				default:
					xorValue = 88;
				break;
			}
			chars[x] = (char) (ch ^ xorValue);

			x++;
			first = len > 0;
		}
	}
}
