/*
 * Declares asking an object to focus a component, and whether it can.
 */
package dev.gui;

import java.awt.Component;

public interface FocusTarget {
	public void focusComponent(Component comp);
	
	public boolean isFocusable();
}
