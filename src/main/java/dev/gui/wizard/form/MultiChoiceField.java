/*
 * Shows a set of check boxes, in one row or one column, built from the resolved value keys of a
 * MultiFieldDefinition, optionally with a free-text entry tied to the last box, and turns the
 * ticked boxes into a semicolon-joined string and back. layout must run first: it creates the
 * label, boxes and text entry, fills the parallel values and labels arrays, adds everything to the
 * panel's container and then applies the default through setValue. getValue, setValue, isValid and
 * focus all read the components that layout built. removeFrom takes them off the container and
 * clears them. Clicking a box calls actionPerformed, which enables the text entry only while the
 * last box is ticked.
 */
package dev.gui.wizard.form;

import dev.gui.JTextFieldEx;
import dev.gui.MaskedTextField;
import dev.gui.wizard.form.definition.FieldDefinition;
import dev.gui.wizard.form.definition.MultiFieldDefinition;
import dev.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

public class MultiChoiceField implements Field, ActionListener
{
	protected JLabel label;
	protected JCheckBox[] checkBoxes;
	protected JTextComponent otherField;
	/**
	 * values and labels are parallel arrays indexed like checkBoxes; labels become box captions
	 * and values are what getValue joins and setValue matches.
	 */
	protected String[] values;
	protected String[] labels;
	protected MultiFieldDefinition definition;

	

	public MultiChoiceField(FieldDefinition definition)
	{
		this.definition = (MultiFieldDefinition)definition;
	}




	
	public String getValue()
	{
		boolean b = WizardPanel.flag;
		StringBuffer sb = new StringBuffer();
		// With values a, b, c and no free text allowed, ticking a and c gives "a;c"; ticking
		// nothing gives null rather than an empty string.
		for(int i = 0; checkBoxes != null && i < checkBoxes.length; i++)
		{
			if(checkBoxes[i].isSelected())
			{
				if(sb.length() > 0)
					sb.append(";");
				// the last check box stands for the free text entry
				if(definition.isOtherAllowed() && i == checkBoxes.length - 1)
				{
					// For the free-text box, the typed text stands in for that box's own value.
					sb.append(TextField.readText(otherField));
					
					if(b)
						sb.append(values[i]);
				}
				else
					sb.append(values[i]);
			}
			
			if(b)
				break;
		}
		return sb.length() > 0 ? sb.toString() : null;
	}

	

	
	public void setValue(String value)
	{
		boolean b = WizardPanel.flag;
		String otherValue = null;
		if(value != null)
		{
			// A non-null value first clears every box, so it replaces the whole selection; a null
			// value leaves the current ticks alone.
			for(int i = 0; checkBoxes != null && i < checkBoxes.length; i++)
				checkBoxes[i].setSelected(false);
			String[] valueArray = value.split(";");
			for(String temp : valueArray)
			{
				boolean found = false;
				
				for(int i = 0; checkBoxes != null && i < checkBoxes.length; i++)
				{
					if(values[i].equals(temp))
					{
						found = true;
						checkBoxes[i].setSelected(true);
						if(!b)
							break;
					}
					
					if(b)
						break;
				}
				
				// A part that matches no value is kept as free text, and the last such part wins:
				// "a;x;y" ticks a and keeps "y".
				if(!found)
					otherValue = temp;
				
				if(b)
					break;
			}
		}
		// Also runs when the last box is already ticked, in which case otherValue may be null and
		// is written as such.
		if((!StringUtil.isBlank(otherValue) && definition.isOtherAllowed()) || isOtherSelected())
		{
			selectOther();
			TextField.writeText(otherField, otherValue);
			updateOtherEnabled();
		}
	}
	
	
	
	public boolean isOtherSelected()
	{
		return definition.isOtherAllowed() && checkBoxes[checkBoxes.length - 1].isSelected();
	}
	
	
	
	public void selectOther()
	{
		if(definition.isOtherAllowed())
			checkBoxes[checkBoxes.length - 1].setSelected(true);
	}
	
	
	
	
	
	
	public boolean isValid()
	{
		// A field that is not required is always valid; a required one needs a non-blank joined
		// value.
		return !definition.isRequired() || !StringUtil.isBlank(getValue());
	}


	
	
	
	public boolean focus()
	{
		boolean b = WizardPanel.flag;
		// Returns false when layout made no boxes, so no focus was requested.
		boolean retval = checkBoxes != null && checkBoxes.length > 0;
		
		if(retval)
		{
			if(definition.isOtherAllowed() && checkBoxes[checkBoxes.length - 1].isSelected())
			{
				otherField.requestFocus();
				if(b)
				{
					checkBoxes[0].requestFocus();
				}
			}
			else
				checkBoxes[0].requestFocus();
		}
		
		return retval;
	}


	
	public int layout(WizardPanel panel, int y)
	{
		boolean b = WizardPanel.flag;
		String labelString = panel.resolve(definition.getLabelKey());
		// The colon is added only to a non-blank label, so an empty label stays empty.
		if(!StringUtil.isBlank(labelString))
			labelString += ":";
		label = new JLabel(labelString);
		
		String[] options = definition.getValueKeys();
		String[] tempArray = options != null ? MultiFieldDefinition.normalizeEntries(panel.resolveAll(options)) : null;
		if(tempArray != null)
		{
			values = MultiFieldDefinition.extractValues(tempArray);
			labels = MultiFieldDefinition.extractLabels(tempArray);
		}
		
		
		String toolTipText = panel.resolve(definition.getTooltipKey());
		if(tempArray != null)
		{
			checkBoxes = new JCheckBox[values.length];
			for(int i = 0; i < values.length; i++)
			{
				checkBoxes[i] = new JCheckBox(labels[i]);
				checkBoxes[i].addActionListener(this);
				checkBoxes[i].setToolTipText(StringUtil.isBlank(toolTipText) ? null : toolTipText);
				if(b)
					break;
			}
			
			if(definition.isOtherAllowed())
			{
				if(StringUtil.isBlank(definition.getOtherPromptKey()))
					otherField = new JTextFieldEx();
				else
					otherField = new MaskedTextField(definition.getOtherPromptKey());
				
				// The entry starts disabled unless the last box is ticked; setValue at the end of
				// layout updates it.
				otherField.setEnabled(checkBoxes[checkBoxes.length - 1].isSelected());
			}
		}
		
		Insets insets = (Insets)definition.getInsets().clone();
		insets.top += 5;
		int yy = y;

		
		// The label carries the bottom inset only when there is a single box; otherwise the last
		// box row carries it.
		panel.getContainer().add(label, new GridBagConstraints(0, yy, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(insets.top, insets.left, checkBoxes != null && checkBoxes.length == 1 ? insets.bottom : 0, 0), 0, 0));
		
		
		int x = 1;
		for(int i = 0; checkBoxes != null && i < checkBoxes.length; i++)
		{
			do
			{
				// vertical layout: one check box per row
				if(definition.isVertical())
				{
					// In a column, the free-text box spans one column so its text field fits in
					// column 2; other boxes span columns 1 and 2.
					int colSpan = (i == checkBoxes.length - 1 && definition.isOtherAllowed()) ? 1 : 2;
					panel.getContainer().add(checkBoxes[i], new GridBagConstraints(1, yy, colSpan, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(i == 0 ? insets.top : 0, 5, i == checkBoxes.length - 1 ? insets.bottom : 0, insets.right), 0, 0));
					
					if(i == checkBoxes.length - 1 && definition.isOtherAllowed())
					{
						panel.getContainer().add(otherField, new GridBagConstraints(2, yy, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(i == 0 ? insets.top : 0, 5, i == checkBoxes.length - 1 ? insets.bottom : 0, insets.right), 0, 0));
					}
					
					yy++;
					if(!b)
						break;
				}
				
				// horizontal layout: all check boxes in one row
				panel.getContainer().add(checkBoxes[i], new GridBagConstraints(x++, yy, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
				
				
				// x has already moved past the last box, so the text field takes the next column
				// and stretches with weightx 1.0.
				if(i == checkBoxes.length - 1 && definition.isOtherAllowed())
				{
					panel.getContainer().add(otherField, new GridBagConstraints(x, yy, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
				}
			}
			while(false);
			
			
			if(b)
				break;
		}
		
		
		// The default is applied only after the boxes exist, so setValue has boxes to tick.
		setValue(panel.resolve(definition.getDefaultKey()));
		
		// Three boxes in a column starting at y=4 take rows 4 to 6, leave yy at 7 and return 4; a
		// single row returns 1.
		return yy - y + 1;
	}
	
	
	
	public void removeFrom(WizardPanel panel)
	{
		boolean b = WizardPanel.flag;
		panel.getContainer().remove(label);
		label = null;
		
		for(int i = 0; checkBoxes != null && i < checkBoxes.length; i++)
		{
			panel.getContainer().remove(checkBoxes[i]);
			
			checkBoxes[i].removeActionListener(this);
			if(b)
				break;
		}
		
		// After this, getValue returns null until layout runs again.
		checkBoxes = null;
		
		if(otherField != null)
		{
			panel.getContainer().remove(otherField);
			otherField = null;
		}
		
		values = null;
		labels = null;
	}




	public FieldDefinition getContext()
	{
		return definition;
	}




	protected void updateOtherEnabled()
	{
		if(definition.isOtherAllowed())
			otherField.setEnabled(checkBoxes[checkBoxes.length - 1].isSelected());
	}
	
	

	
	public void actionPerformed(ActionEvent e)
	{
		updateOtherEnabled();
	}
}
