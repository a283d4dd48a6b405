/*
 * Declares two callbacks, onAttach and onDetach, each given a Component.
 */
package dev.gui;

import java.awt.Component;

public interface ComponentLifecycle
{
	public void onAttach(Component c);
	public void onDetach(Component c);
}
