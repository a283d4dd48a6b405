/*
 * Runs a list of Painter objects over one component and asks them for tooltips. Painters draw in
 * the order they were added. The list is created on the first addPainter, so paint and getTooltip
 * do nothing before that.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class OverlayPainter implements TooltipProvider {
	protected Component component;
	protected List      painters;

	/** Constructs a painter for the given component */
	public OverlayPainter(Component component) {
		this.component = component;
	}

	public void addPainter(Painter p) {
		if (painters == null)
			painters = new ArrayList();
		painters.add(p);
		if (p instanceof ComponentLifecycle)
			((ComponentLifecycle)p).onAttach(component);

		// the component can be shown before the painter
		// is added - make sure it is drawn
		if (component.isShowing())
			component.repaint();
	}

	public void removePainter(Painter p) {
		if (p instanceof ComponentLifecycle)
			((ComponentLifecycle)p).onDetach(component);

		// Repaints only when the painter was really in the list and the component is on screen.
		if (painters != null && painters.remove(p) &&
			component.isShowing())
		{
			component.repaint();
		}
	}

	public void paint(Graphics g) {
		if (painters != null) {
			for (int i = 0, n = painters.size(); i < n; i++) {
				((Painter)painters.get(i)).paint(g, component);
			}
		}
	}

	public String getTooltip(MouseEvent event) {
		String retval = null;

		if (painters != null) {
			// The first painter that is a TooltipProvider and returns non-null text wins, and
			// later providers are not asked.
			for (int i = 0, n = painters.size(); retval == null && i < n; i++) {
				if (painters.get(i) instanceof TooltipProvider)
					retval = ((TooltipProvider)painters.get(i)).getTooltip(event);
			}
		}
		return retval;
	}
}
