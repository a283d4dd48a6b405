package dev.gui;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 *	Base class for dialog creation strategies.  A shared instance
 *  can be installed and retrieved statically.
 */
public abstract class DialogFactory {
	protected static DialogFactory instance;

	public static DialogFactory getInstance() {
		return instance;
	}

	public static void setInstance(DialogFactory impl) {
		instance = impl;
	}

	/**
	 *  Creates a "default" dialog instance
	 */
	public abstract FocusTarget createDefault();

	/**
	 *  Creates a standard dialog with the given title
	 */
	public abstract FocusTarget createDialog(JDialog main, String title);

	/**
	 *  Creates a standard dialog in the given context based
	 *  on the provided component.
	 */
	public abstract FocusTarget createDialog(JDialog main, JComponent component);
}
