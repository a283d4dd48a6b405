package dev.gui;

import java.awt.Component;
import java.awt.Graphics;

/**
 *	Painter is implemented by clients who wish to extend
 *  the painting on a particular component (like a toolbar, etc.)
 */
public interface Painter {
	public void paint(Graphics g, Component component);
}
