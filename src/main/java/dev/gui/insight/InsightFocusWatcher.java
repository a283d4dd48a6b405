package dev.gui.insight;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * AWT Event Listener implementation that watches focus and mouse
 * events in order to decide whether the event occurs outside the
 * current details panel and should hence lead to closing the popup.
 */
public class InsightFocusWatcher implements AWTEventListener {
	
	/**
     * Reference to content pane for completion notes
     */
    private InsightPopupContent view = null;
    
    /**
     * Listener list for popup menu listeners
     */
    private transient Vector listeners;
    
    /**
     * Component containing and owning details popup content
     */
    private InsightPopup popup = null;

	/**
     * Creates a new instance of InsightFocusWatcher
     * @param ownerPopup The popup whose content this instance watches
     */
    public InsightFocusWatcher(InsightPopup ownerPopup) {
        this.popup = ownerPopup;
    }
    
    public InsightPopupContent getView() {
		return view;
	}

	public void setView(InsightPopupContent pane) {
		if (pane != null && !(pane instanceof JComponent)) {
			throw new IllegalArgumentException(strings);
		}
		
		//Remove old content panel
		if (this.view != null) {
			this.view.setOwnerPopup(null);
			if (this.popup instanceof JWindow) {
				((JWindow) this.popup).getContentPane().remove((JComponent) this.view);
			}
			if (this.popup instanceof JPanel) {
				((JPanel) popup).remove((JComponent) this.view);
			}
		}
		
		this.view = pane;
        if (this.view != null) {
        	//Assign the owner popup to the new content
        	this.view.setOwnerPopup(this.popup);
        	if (this.popup instanceof JWindow) {
				((JWindow) this.popup).getContentPane().add((JComponent) this.view);
			}
        	if (this.popup instanceof JPanel){
	            ((JPanel) this.popup).add((JComponent) this.view);
	        }
        }
	}
    
	/**
     * Removes a popup menu listener from this instance.
     * @param list Listener to remove
     */
    synchronized void removeListener(PopupMenuListener list) {
        if (this.listeners != null && this.listeners.contains(list)) {
            Vector v = (Vector) this.listeners.clone();
            v.removeElement(list);
            this.listeners = v;
        }
    }

    /**
     * Adds a popup menu listener to this instance.
     * @param list Listener to add
     */
    synchronized void addListener(PopupMenuListener list) {
        Vector v = (this.listeners == null) ? new Vector(2) : (Vector) this.listeners.clone();
        if (!v.contains(list)) {
            v.addElement(list);
            this.listeners = v;
        }
    }

    /**
     * Sends calls to propagate a popupMenuWillBecomeVisible notification event.
     * The event object is of the popup panel this instance listens at.
     */
    void firePopupMenuWillBecomeVisible() {
        boolean flag = TextInsightPane.branchFlag;
        if (this.listeners != null) {
            Vector list = this.listeners;
            int count = list.size();
            for (int i = 0; i < count; i++) {
                ((PopupMenuListener) list.elementAt(i)).popupMenuWillBecomeVisible(this.popupEvent);
                if (flag) {
                	break;
                }
            }
        }
    }

    /**
     * Sends calls to propagate a <code>popupMenuWillBecomeInvisible</code> notification event.
     * The event object is of the popup panel this instance listens at.
     */
    void firePopupMenuWillBecomeInvisible() {
        boolean flag = TextInsightPane.branchFlag;
        if (this.listeners != null) {
            Vector list = this.listeners;
            int count = list.size();
            for (int i = 0; i < count; i++) {
                ((PopupMenuListener) list.elementAt(i)).popupMenuWillBecomeInvisible(this.popupEvent);
                if (flag) {
                	break;
                }
            }
        }
    }

    /**
     * Sends calls to propagate a <code>popupMenuCanceled</code> notification event.
     * The event object is of the popup panel this instance listens at.
     */
    void firePopupMenuCanceled() {
        boolean flag = TextInsightPane.branchFlag;
        if (this.listeners != null) {
            Vector list = this.listeners;
            int count = list.size();
            for (int i = 0; i < count; i++) {
                ((PopupMenuListener) list.elementAt(i)).popupMenuCanceled(this.popupEvent);
                if (flag) {
                	break;
                }
            }
        }
    }
    
    /**
     * Event object sent to all registered listeners.
     */
    protected PopupMenuEvent popupEvent = new PopupMenuEvent(this);
    
    
    private static final String strings;

	static {
		strings = decode("d+@c\u001f\u0014'_x\u001bQ*D6\u0002A7D6\rQdQ6%w+]f\u0000Z!^b");
	}

	/**
	 * Decodes an obfuscated string constant.
	 */
	private static String decode(String s) {
		char[] c = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 52;
				break;
			case 1:
				key = 68;
				break;
			case 2:
				key = 48;
				break;
			case 3:
				key = 22;
				break;
			default:
				key = 111;
				break;
			}
			c[i] = (char) (c[i] ^ key);
			i++;
		} while (i < c.length);
		return new String(c).intern();
	}
    
    /**
	 * Adds or removes this instance to the AWT system's event listener
	 * queue depending on whether it is to be active
	 * @param active Flag whether listener hook is to be registered or deregistered
	 */
	public void setListening(boolean active) {
		if (active) {
			Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.FOCUS_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
			firePopupMenuWillBecomeVisible();
			if (!TextInsightPane.branchFlag) {
				return;
			}
		}
		Toolkit.getDefaultToolkit().removeAWTEventListener(this);
		firePopupMenuWillBecomeInvisible();
	}

	public void eventDispatched(AWTEvent event) {
        if (event instanceof FocusEvent) {
            FocusEvent focusEvent = (FocusEvent) event;
            if (!focusEvent.isTemporary()) {
                if (popup.isVisible()) {
                    if (focusEvent.getID() == FocusEvent.FOCUS_GAINED) {
                        if (isOutsidePopup(focusEvent.getComponent())) {
                            popup.close();
                        }
                    }
                }
            }
            if (!TextInsightPane.branchFlag) {
				return;
			}
        }
        
        if (event instanceof MouseEvent) {
            MouseEvent mouseEvent = (MouseEvent) event;
            if (mouseEvent.getID() == MouseEvent.MOUSE_PRESSED) {
                Point compPoint = new Point(mouseEvent.getPoint());
                SwingUtilities.convertPointToScreen(compPoint, mouseEvent.getComponent());
                //Close the popup on a press outside its bounds and component hierarchy
                if (popup.isVisible() && !popup.getBounds2().contains(compPoint)) {
                    if (isOutsidePopup(mouseEvent.getComponent())) {
                        popup.close();
                    }
                }
            }
        }
	}
	
	/**
     * Checks whether the given component lies outside the popup hierarchy.
     * @param c Component that is the source of the event
     * @return Flag for whether the component given an event source
     * does not belong to the current popup stack
     */
    protected boolean isOutsidePopup(Component c) {
        boolean flag = TextInsightPane.branchFlag;
        boolean outside = true;
        Container container = (Container) c;
        if (!(container instanceof JPopupMenu) && !(container instanceof JMenuItem)) {
	        do {
	            if (container == null) {
	                return outside;
	            }
	            if (container instanceof InsightPopup) {
	                outside = false;
	                if (!flag) {
	                	return outside;
	                }
	            }
	            container = container.getParent();
	        } while (!flag);
        }
        outside = false;
        return outside;
    }
}
