/*
 * Turns drop target events into calls that name the target's component, which subclasses override
 * as needed; each hook does nothing by default.
 */
package dev.gui;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JComponent;

/**
 * A drop target listener that tells its subclass which component a drag enters, moves over, leaves or drops on.
 */
public abstract class ComponentDropListener implements DropTargetListener {

	protected void componentDragEntered(JComponent component) {
	}

	protected void componentDraggedOver(JComponent component, Point location) {
	}

	protected void componentDragExited(JComponent component) {
	}

	protected void componentDropped(JComponent component) {
	}

	public void dragEnter(DropTargetDragEvent e) {
		// The drop target's component must be a JComponent, or this cast and the ones below throw
		// ClassCastException.
		componentDragEntered((JComponent) e.getDropTargetContext().getComponent());
	}

	public void dragOver(DropTargetDragEvent e) {
		componentDraggedOver((JComponent) e.getDropTargetContext().getComponent(), e.getLocation());
	}

	/**
	 * Changes of drop action reach no hook.
	 */
	public void dropActionChanged(DropTargetDragEvent e) {
	}

	public void dragExit(DropTargetEvent e) {
		componentDragExited((JComponent) e.getDropTargetContext().getComponent());
	}

	public void drop(DropTargetDropEvent e) {
		// Passes only the component to the hook, not the drop event.
		componentDropped((JComponent) e.getDropTargetContext().getComponent());
	}
}
