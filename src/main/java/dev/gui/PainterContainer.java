/*
 * Declares adding and removing Painter objects that extend a component's drawing.
 */
package dev.gui;

public interface PainterContainer {
	public void addPainter(Painter painter);

	public void removePainter(Painter painter);
}
