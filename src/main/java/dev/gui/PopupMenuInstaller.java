/*
 * Attaches a popup menu to a component and opens it on mouse popup triggers, or on Alt+F10 and
 * menu accelerators when key handling is on. Before the menu shows, a PopupHandler found in a
 * static class-name registry shared by all installers prepares the component, for example by
 * selecting the row under the pointer. The menu is then shown later on the event queue, and the
 * same handler receives the menu's visibility events. A left double click clicks the optional
 * default item.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public class PopupMenuInstaller implements PopupMenuListener {
	/**
	 * Keyed by fully qualified class name, so registering the same name again replaces the earlier
	 * handler.
	 */
	protected static final Hashtable handlers = new Hashtable();
	protected JPopupMenu   popupMenu = null;
	protected JMenuItem    defaultItem = null;
	protected boolean	   enabled = true;
	protected Component    component;

	static {
		// The four built-in types are unrelated Swing classes, so at most one of these entries
		// matches any component.
		register(JList.class.getName(), new ListPopupHandler());
		register(JTable.class.getName(), new TablePopupHandler());
		register(JTree.class.getName(), new TreePopupHandler());
		register(JTextComponent.class.getName(), new TextPopupHandler());
	}

	public PopupMenuInstaller(Component c, JPopupMenu pm) {
		this(c, pm, null, false, false);
	}

	public PopupMenuInstaller(Component c, JPopupMenu pm, JMenuItem defaultItem) {
		this(c, pm, defaultItem, false, false);
	}

	public PopupMenuInstaller(Component c, JPopupMenu pm, JMenuItem defaultItem, boolean addToParent) {
		this(c, pm, defaultItem, addToParent, false);
	}

	/**
	 * The parent listener is added only when addToParent is set and a parent exists at
	 * construction. The key listener is added only when keysRespectDisabledState is true.
	 */
	public PopupMenuInstaller(Component c, JPopupMenu pm, JMenuItem defaultItem, boolean addToParent, boolean keysRespectDisabledState) {
		component = c;
		popupMenu = pm;
		this.defaultItem = defaultItem;
		popupMenu.addPopupMenuListener(this);
		component.addMouseListener(mouseListener);
		if (addToParent && component.getParent() != null) {
			component.getParent().addMouseListener(mouseListener);
		}
		if (keysRespectDisabledState) {
			component.addKeyListener(keyListener);
		}
	}

	public void refreshUI() {
		SwingUtilities.updateComponentTreeUI(popupMenu);
	}

	public void uninstall() {
		popupMenu.removePopupMenuListener(this);
		component.removeMouseListener(mouseListener);
		if (component.getParent() != null) {
			component.getParent().removeMouseListener(mouseListener);
		}
		component.removeKeyListener(keyListener);
	}

	protected KeyAdapter keyListener = new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
			handleKey(e);
		}
	};

	public void setEnabled(boolean flag) {
		enabled = flag;
	}

	public boolean isEnabled() {
		return enabled;
	}

	MouseAdapter mouseListener = new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
			handlePress(e);
		}

		public void mouseClicked(MouseEvent e) {
			handleClick(e);
		}

		public void mouseReleased(MouseEvent e) {
			handleRelease(e);
		}
	};

	/**
	 * Popup triggers are checked on press, click and release because platforms report the trigger
	 * on different events.
	 */
	protected void handlePress(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showPopupFor(e);
			return;
		}
		// Example: the second press of a left-button double click, with defaultItem set, clicks
		// that item as if it were chosen from the menu.
		if (e.getClickCount() == 2 && (e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
			if (defaultItem != null)
				defaultItem.doClick();
		}
	}

	protected void handleClick(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showPopupFor(e);
		}
	}

	protected void handleRelease(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showPopupFor(e);
		}
	}

	protected void focusComponent(Component c) {
		if (!(c instanceof JViewport)) {
			c.requestFocus();
		}
	}

	protected void showPopupFor(MouseEvent e) {
		showPopupAt(e.getComponent(), e.getPoint());
	}

	public void showPopupAt(Component c, Point p) {
		showPopupAt(c, p, true);
	}

	/**
	 * With preHandle the handler runs at once, so selection and focus change before the queued
	 * show. canShowPopup and adjustPoint are consulted only when the queued task runs.
	 */
	public void showPopupAt(final Component c, final Point p, boolean preHandle) {
		if (!isEnabled())
			return;
		if (preHandle) {
			PopupHandler handler = findHandler(c);
			if (handler != null) {
				handler.performAction((Component)c, popupMenu, p);
			}
		}

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (canShowPopup(c, p)) {
					// Setting the invoker before show lets the visibility listener methods below
					// find the handler for this component.
					popupMenu.setInvoker(c);
					final Point adjusted = adjustPoint(p, c);
					popupMenu.show(c, adjusted.x, adjusted.y);
				}
			}
		});
	}

	protected boolean canShowPopup(Component c, Point p) {
		return true;
	}

	protected Point adjustPoint(Point p, Component c) {
		return new Point(p);
	}

	protected void handleKey(KeyEvent e) {
		try {
			// Alt+F10 opens the popup at the component's origin
			if (e.getKeyCode() == KeyEvent.VK_F10 && e.isAltDown()) {
				// preHandle is false, so the key path leaves the selection unchanged and opens the
				// menu at the component's top-left corner.
				showPopupAt(e.getComponent(), new Point(0, 0), false);
				return;
			}

			KeyStroke ks;
			// keyListener only forwards keyPressed events, so that path always takes the key-code
			// branch.
			if (e.getID() == KeyEvent.KEY_TYPED) {
				ks = KeyStroke.getKeyStroke(e.getKeyChar());
			} else {
				ks = KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers(), false);
			}

			Component[] components = popupMenu.getComponents();
			// Only direct JMenuItem children are matched, and only the first whose accelerator
			// equals the stroke is clicked. The popup is hidden first so it does not stay open.
			for (int i = 0, n = components.length; i < n; i++) {
				if (components[i] instanceof JMenuItem &&
					((JMenuItem)components[i]).getAccelerator() != null &&
					((JMenuItem)components[i]).getAccelerator().equals(ks)) {

					if (popupMenu.isVisible())
						popupMenu.setVisible(false);
					((JMenuItem)components[i]).doClick();
					break;
				}
			}
		} catch (Throwable t) {
			t.printStackTrace(System.err);
		}
	}

	public static void register(String componentClass, PopupHandler handler) {
		handlers.put(componentClass, handler);
	}

	public static void unregister(String componentClass, PopupHandler handler) {
		handlers.remove(componentClass);
	}

	protected static PopupHandler findHandler(Object component) {
		// Each name is loaded with Class.forName, and names that fail are printed and skipped.
		// Hashtable enumeration order is unspecified, so if registrations overlap, which handler
		// wins is not fixed.
		for (Enumeration e = handlers.keys(); e.hasMoreElements(); ) {
			String componentClass = (String)e.nextElement();
			try {
				Class clazz = Class.forName(componentClass);
				if (clazz.isInstance(component))
					return (PopupHandler)handlers.get(componentClass);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Forwards to the handler for the current invoker, which showPopupAt sets. With no match the
	 * event is dropped.
	 */
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		PopupMenuListener listener = findHandler(popupMenu.getInvoker());
		if (listener != null)
			listener.popupMenuWillBecomeVisible(e);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		PopupMenuListener listener = findHandler(popupMenu.getInvoker());
		if (listener != null)
			listener.popupMenuWillBecomeInvisible(e);
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
		PopupMenuListener listener = findHandler(popupMenu.getInvoker());
		if (listener != null)
			listener.popupMenuCanceled(e);
	}

	public static class TreePopupHandler extends PopupHandler {
		public void performAction(Component c, JPopupMenu p, Point pressPoint) {
			try {
				JTree tree = (JTree)c;
				if (tree.isEnabled()) {
					tree.requestFocus();
					// getClosestPathForLocation picks the nearest row, so a press below the last
					// row still selects a path.
					tree.setSelectionPath(tree.getClosestPathForLocation(pressPoint.x, pressPoint.y));
				}
			}
			catch (Throwable t) {
				t.printStackTrace(System.err);
			}
		}
	}

	public static class TextPopupHandler extends PopupHandler {
		public void performAction(Component c, JPopupMenu p, Point pressPoint) {
			try {
				JTextComponent text = (JTextComponent)c;
				if (text.isEnabled()) {
					text.requestFocus();
					int row = text.viewToModel(pressPoint);
					Caret caret = text.getCaret();
					// The caret moves only when nothing is selected, meaning dot equals mark, so
					// an existing selection survives. viewToModel returns -1 when no position is
					// found.
					if (row > -1 && caret.getDot() == caret.getMark())
						text.setCaretPosition(row);
				}
			}
			catch (Throwable t) {
				t.printStackTrace(System.err);
			}
		}
	}

	public static class TablePopupHandler extends PopupHandler {
		public void performAction(Component c, JPopupMenu p, Point pressPoint) {
			try {
				JTable table = (JTable)c;
				table.requestFocus();
				int row = table.rowAtPoint(pressPoint);
				// An already selected row or column is left alone, so a right-click inside a
				// multi-row selection keeps it. Unlike the other handlers, no isEnabled check is
				// made.
				if (!table.getSelectionModel().isSelectedIndex(row)) {
					table.getSelectionModel().setSelectionInterval(row, row);
				}
				int column = table.columnAtPoint(pressPoint);
				if (!table.getColumnModel().getSelectionModel().isSelectedIndex(column)) {
					table.getColumnModel().getSelectionModel().setSelectionInterval(column, column);
				}
			} catch (Throwable t) {
				t.printStackTrace(System.err);
			}
		}
	}

	public static class ListPopupHandler extends PopupHandler {
		public void performAction(Component c, JPopupMenu p, Point pressPoint) {
			try {
				JList list = (JList)c;
				if (list.isEnabled()) {
					list.requestFocus();
					int row = list.locationToIndex(pressPoint);
					// The selection is always replaced by the single index that locationToIndex
					// gives for the press point.
					list.getSelectionModel().setSelectionInterval(row, row);
				}
			} catch (Throwable t) {
				t.printStackTrace(System.err);
			}
		}
	}
}
