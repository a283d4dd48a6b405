package dev.gui;

import java.awt.Component;
import java.awt.Graphics;

import dev.gui.insight.InsightDelegateSupport;

/**
 * Marks the field that has the focus with a line in the insight focus colour under its text.
 */
public class FieldPainter implements Painter {

	public void paint(Graphics g, Component component) {
		if (component.hasFocus()) {
			g.setColor(InsightDelegateSupport.FocusIndicatorIcon.FOCUS_COLOR);
			g.drawLine(2, component.getHeight() - 3, component.getWidth() - 3, component.getHeight() - 3);
		}
	}
}
