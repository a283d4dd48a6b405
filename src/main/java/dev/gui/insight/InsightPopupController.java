package dev.gui.insight;

import dev.gui.actions.BasicAction;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

public class InsightPopupController implements KeyListener, PopupMenuListener, PropertyChangeListener {
	//Reference to heavy/lightweight visual component containing actual content
    protected InsightPopup popup = null;
    
    private InsightPopupContent view = null;
    
    private Component anchor = null;
    
    private boolean hadFocus = false;
    private boolean visible = false;

    /**
     * Creates a new instance of InsightPopupController
     * @param source The content component of the popup, must be a JComponent
     */
    public InsightPopupController(InsightPopupContent source) {
    	if (!(source instanceof JComponent)) {
    		throw new IllegalArgumentException(strings[0]);
    	} else {
    		this.view = source;
    		registerUIListener();
    	}
    }
    
    /**
     * Willingly open popup at text component at current caret position.
     * @param component Text component on or over which to open.
     */
    public void showAtCaret(JTextComponent component) {
    	showAtPosition(component, component.getCaretPosition());
    }
    
    /**
     * Willingly open popup at specified model position.
     * @param component Text component on or over which to open.
     * @param offset Text model offset where to anchor getInsights
     * relative to the given text component
     */
    public void showAtPosition(JTextComponent component, int offset) {
    	showAtPositionScroll(component, offset, true);
    }

    /**
     * Willingly open popup at specified model position.
     * @param component Text component on or over which to open.
     * @param offset Text model offset where to anchor getInsights
     * relative to the given text component.
     * @param scrollToVisible Scroll the exact location offset to visibility
     * in the given component.
     */
	public void showAtPositionScroll(JTextComponent component, int offset, boolean scrollToVisible) {
		try {
			Rectangle rec = component.modelToView(offset);
			if (scrollToVisible) {
				component.scrollRectToVisible(rec);
			}
			
			showAtPointOffset(component, rec.getLocation().x, rec.getLocation().y + rec.height, -1, rec.height);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	/**
	 * Willingly open popup bottom left to the given component.
	 * @param component Swing component to bottom left of which to anchor getInsights.
	 */
	public void showAtComponent(Component component) {
		showAtPoint(component, 0, component.getHeight());
	}
	
	/**
	 * Willingly open popup at given coordinate relative to the specified swing component.
	 * @param component Swing component containing the given coordinate point
	 * @param x Pixel position relative to the given component
	 * @param y Pixel position relative to the given component
	 */
	public void showAtPoint(Component component, int x, int y) {
		showRelativeTo(component, x, y, -1, -1, 1);
	}
	
	/**
	 * Willingly open popup at given coordinate relative to the specified component with
	 * an added offset in either direction.
	 * @param component Component containing the reference point
	 * @param x Pixel position relative to the given component
	 * @param y Pixel position relative to the given component
	 * @param xOffset Pixel offset added to the given x coordinate
	 * @param yOffset Pixel offset added to the given y coordinate
	 */
	public void showAtPointOffset(Component component, int x, int y, int xOffset, int yOffset) {
		showRelativeTo(component, x, y, xOffset, yOffset, 1);
	}

	/**
	 * Return whether the popup location gets fitted to the screen.
	 */
    public boolean getEnabled() {
        return enabled;
    }
    
    /**
     * Set whether the popup location gets fitted to the screen.
     * @param enabled Flag whether the location is computed to fit the screen.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void showRelativeTo(Component component, int x, int y, int xOffset, int yOffset, int request) {
        boolean flag = TextInsightPane.branchFlag;
        if (isVisible()) {
            hidePopup();
        }
        
        JComponent jcomponent = (JComponent) view;
        this.anchor = component;
        
        //Make sure that value from last showing is reset
        jcomponent.setPreferredSize(null);

        //Store hot spot relative to screen coords
        Point hotspot = new Point(x, y);
        SwingUtilities.convertPointToScreen(hotspot, component);
        view.setHotSpot(hotspot);
        
        //First obtain a location where to place the popup on the screen
        Point location = null;
        
        //Pre-build contents in order to get a size to compute placement
        Dimension size0 = null;
        Dimension size = jcomponent.getPreferredSize();

        if (getEnabled()) {
            location = computeLocation(x, y, xOffset, yOffset);
        } else {
            location = new Point(x, y);
            SwingUtilities.convertPointToScreen(location, this.anchor);
        }
        
        //Set whether anchor had focus, prior to opening the panel
        hadFocus = this.anchor.hasFocus();
        
        //Obtain physical component that can render the insight list
        //at the given location and size.
        setVisible(true);
        placePopup(location, size, request);

        //Once placed, obtain the size again and adjust the location accordingly
        size0 = jcomponent.getPreferredSize();

        boolean upper = view.getIndex() == 2;
        if (upper) {
        	popup.setLocation2(location);
        }
        if (!upper || flag) {
    		popup.setLocation2(new Point(location.x, location.y + size.height - size0.height));
    	}

        sizePopup(this.popup, size0);
        
        //Trigger validation and display
        this.popup.validate();
        this.popup.setVisible(true);
        if (BasicAction.branchCounter != 0) {
            TextInsightPane.branchFlag = !flag;
        }
    }
    
	/**
     * Whether the popup location gets fitted to the screen.
     */
    protected boolean enabled = true;
    
    /**
     * Listener list for key listeners
     */
    private transient Vector keyListeners;
    
    /**
     * Listener list for popup menu listeners
     */
    private transient Vector popupMenuListeners;
    
    protected void sizePopup(InsightPopup popup, Dimension size) {
        //Adds one pixel of vertical padding
        size.height++;
        popup.setSize(size);
    }
    
    /**
     * Hides the popup
     * @param focusOnAnchor Return focus on anchor component
     */
    public void hidePopup(boolean focusOnAnchor) {
        if (isVisible() && this.popup!=null) {
            if (!focusOnAnchor) {
                this.hadFocus = false;
            }
            this.popup.setVisible(false);
        }
    }
    
    /**
     * Hides the popup and returns focus to the invoking component
     */
    public void hidePopup() {
        hidePopup(true);
    }
    
    /**
     * Computes a placement for the popup in screen coordinate space based on
     * the anchor component.
     * @param xOffset Relative X position
     * @param yOffset Relative Y position
     * @return The computed screen location
     */
    protected Point computeLocation(int xOffset, int yOffset, int xDelta, int yDelta) {
        return computeScreenLocation(anchor, (Component) view, xOffset, yOffset, xDelta, yDelta);
    }
    
    /**
     * Computes the location of the popup in the screen coordinate system
     * relative to the anchor and the size of the popup, so that it
     * fits on the screen.
     * @param anchor The anchor component to position the popup
     * @param view The popup content whose preferred size is used
     * @param relativeX The relative X value within the anchor
     * @param relativeY The relative Y value within the anchor
     * @param xDelta Horizontal offset, -1 for none
     * @param yDelta Vertical offset, -1 for none
     * @return The computed location from the top left of the screen
     */
    public static Point computeScreenLocation(Component anchor, Component view, int relativeX, int relativeY, int xDelta, int yDelta) {
        boolean flag = TextInsightPane.branchFlag;
        Point hotspot = new Point(relativeX, relativeY);
        SwingUtilities.convertPointToScreen(hotspot, anchor);
        
        //In order to be true to multi-monitor setups, we need to check for
        //the device whence the hotspot derived and obtain the bounds of
        //the corresponding display. If not found, use the anchor's configuration
        GraphicsConfiguration gc = null;
        GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        
        for (int k=0; k<devices.length; k++) {
            if (devices[k].getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
                GraphicsConfiguration test = devices[k].getDefaultConfiguration();
                if (test.getBounds().contains(hotspot)) {
                    gc = test;
                    break;
                }
            }
        }
        
        //Hotspot point not found on any graphics device. Use the anchor's configuration
        if (gc == null) {
            gc = anchor.getGraphicsConfiguration();
        }
        
        Rectangle bounds = gc.getBounds();
        Insets   screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
        int width = bounds.width - Math.abs(screenInsets.left + screenInsets.right);
        int height = bounds.height - Math.abs(screenInsets.top + screenInsets.bottom);
        
        Dimension size = view.getPreferredSize();
        int scroll = 3;
        
        horizontal: {
            if (hotspot.x < bounds.x) {
                hotspot.x = bounds.x;
                if (!flag) {
                    break horizontal;
                }
                BasicAction.branchCounter++;
            }
            
            if (hotspot.x + size.width > bounds.x + width) {
                if (xDelta == -1) {
                    hotspot.x = bounds.x + width - size.width;
                    if (flag) {
                        scroll = 4;
                        hotspot.x -= size.width + xDelta;
                    }
                } else {
                    scroll = 4;
                    hotspot.x -= size.width + xDelta;
                }
            }
        }
    
        if (view instanceof InsightPopupContent) {
        	InsightPopupContent content = (InsightPopupContent) view;
            content.setScrollOffset(scroll);
        }
        
        int vertical = 2;
        
        verticalPlacement: {
            if (hotspot.y < bounds.y) {
                hotspot.y = bounds.y;
                if (!flag) {
                    break verticalPlacement;
                }
            }
            
            if (hotspot.y + size.height > bounds.y + height) {
                if (yDelta == -1){
                    hotspot.y = bounds.y + height - size.height;
                    if (flag) {
                        vertical = 1;
                        hotspot.y -= size.height + yDelta;
                    }
                } else {
                    vertical = 1;
                    hotspot.y -= size.height + yDelta;
                }
            }
        }
        
        if (view instanceof InsightPopupContent) {
        	InsightPopupContent content = (InsightPopupContent) view;
            content.setIndex(vertical);
        }
    
        return hotspot;
    }
    
    /**
     * Remove a key listener from the code insight popup, listening in
     * keyTyped, keyPressed and keyReleased mode.
     * @param listener KeyListener to remove
     */
    public synchronized void removeKeyListener2(KeyListener listener) {
        if (keyListeners != null && keyListeners.contains(listener)) {
            Vector vector = (Vector) keyListeners.clone();
            vector.removeElement(listener);
            keyListeners = vector;
        }
        ((JComponent)view).removeKeyListener(listener);
    }
    
    /**
     * Add a key listener to the code insight popup, listening in
     * keyTyped, keyPressed and keyReleased mode.
     * @param listener KeyListener to add
     */
    public synchronized void addKeyListener2(KeyListener listener) {
        Vector vector = (keyListeners == null) ? new Vector(2) : (Vector) keyListeners.clone();
        if (!vector.contains(listener)) {
            vector.addElement(listener);
            keyListeners = vector;
        }
        ((JComponent)view).addKeyListener(listener);
    }
    
    /**
     * Convenience notification method for key listeners via keyTyped.
     * @param e Event to forward
     */
    protected void fireKeyTyped(KeyEvent e) {
        boolean flag = TextInsightPane.branchFlag;
        if (keyListeners != null) {
            Vector listeners = keyListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((KeyListener) listeners.elementAt(i)).keyTyped(e);
                if (flag) {
                    break;
                }
            }
        }
    }
    
    /**
     * Convenience notification method for key listeners via keyPressed.
     * @param e Event to forward
     */
    protected void fireKeyPressed(KeyEvent e) {
        boolean flag = TextInsightPane.branchFlag;
        if (keyListeners != null) {
            Vector listeners = keyListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((KeyListener) listeners.elementAt(i)).keyPressed(e);
                if (flag) {
                    break;
                }
            }
        }
    }
    
    /**
     * Convenience notification method for key listeners via keyReleased.
     * @param e Event to forward
     */
    protected void fireKeyReleased(KeyEvent e) {
        boolean flag = TextInsightPane.branchFlag;
        if (keyListeners != null) {
            Vector listeners = keyListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((KeyListener) listeners.elementAt(i)).keyReleased(e);
                if (flag) {
                    break;
                }
            }
        }
    }

    /**
     * Invoked when a key has been typed.
     * See the class description for {@link KeyEvent} for a definition of
     * a key typed event.
     * @param e KeyEvent
     */
    public void keyTyped(KeyEvent e) {
        if (this.popup == null) {
        	return;
        }
        fireKeyTyped(e);
    }
    
    /**
     * Invoked when a key has been pressed.
     * See the class description for {@link KeyEvent} for a definition of
     * a key pressed event.
     * @param e KeyEvent
     */
    public void keyPressed(KeyEvent e) {
        boolean flag = TextInsightPane.branchFlag;
        if (e.isConsumed() || this.popup == null) {
            return;
        }
        
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE && e.getModifiers() == 0) {
            //Escape closes this popup if no child hints are open, otherwise
            //it closes the child hints. The event is consumed either way.
            if (getChildren().isEmpty()) {
                e.consume();
                if (this.popup == null) {
                	return;
                }
                this.popup.cancel();
                hidePopup();
                if (!flag) {
                    return;
                }
            }
            
            e.consume();
            do {
    			if (getChildren().isEmpty()) {
    				return;
    			}
    			((InsightPopupController) getChildren().get(0)).hidePopup();
    		} while (!flag);
        }
        
        //Dispatch to child listeners if any listeners got registered
        fireKeyPressed(e);
        
        //Finally forward event elements to registered view content component
        //for handling
        view.handleKeyPress(e);
    }
    
    /**
     * Invoked when a key has been released.
     * See the class description for {@link KeyEvent} for a definition of
     * a key released event.
     * @param e KeyEvent
     */
    public void keyReleased(KeyEvent e) {
        if (this.popup == null) {
        	return;
        }
        fireKeyReleased(e);
        view.handleKeyRelease(e);
    }
    
    /**
     * Invoked when the popup becomes visible; forwards the event and registers listeners.
     * @param e Event to forward
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    	firePopupMenuWillBecomeVisible(e);
    	
    	//Key events of the anchor are forwarded to this instance
    	anchor.addKeyListener(this);
    	//The view listens for focus changes of the anchor
		anchor.addFocusListener(view);
    	((JComponent) this.view).addKeyListener(this);
    	
    	//Register with the parent's children
    	if (getParent() != null) {
    		getParent().getChildren().add(this);
    	}
    }
    
    /**
     * Invoked when the popup becomes invisible; forwards the event and releases listeners.
     * @param e Event to forward
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    	boolean flag = TextInsightPane.branchFlag;
    	firePopupMenuWillBecomeInvisible(e);
        anchor.removeKeyListener(this);
		anchor.removeFocusListener(view);
    	((JComponent) this.view).removeKeyListener(this);
    	
    	//Make sure that any child hints are no longer visible
        while (!getChildren().isEmpty()) {
        	((InsightPopupController) getChildren().get(0)).hidePopup();
        	if (flag) {
        		break;
        	}
        }
        
        //Deassign parent from this instance
        if (getParent() != null) {
            getParent().getView().childPopupClosed();
            getParent().getChildren().remove(this);
        	setParent(null);
    	}
        
        //Save information before popup internals are released
        boolean focus = hadFocus;
        Component c = anchor;
        
        this.anchor = null;
        setVisible(false);
        releasePopup();
        
        //Restore original focus if it refers to anchor component
        if (focus) {
            c.requestFocus();
        }
        focusOwner = null;
    }
    
    /**
     * Focus owner reference, cleared when the popup becomes invisible.
     */
    protected Component focusOwner = null;

	protected InsightPopup cachedPopup;

	protected InsightPopup cachedTipPopup;

    /**
     * Convenience notification method for popup menu listeners via popupMenuCanceled.
     * @param e Event to forward
     */
    public void popupMenuCanceled(PopupMenuEvent e) {
    	firePopupMenuCanceled(e);
    }
    
    public boolean isVisible() {
		return visible;
	}

	private void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
     * Removes a popup menu listener from this instance.
     * @param l Listener to remove
     */
    public synchronized void removePopupMenuListener(PopupMenuListener l) {
        if (popupMenuListeners != null && popupMenuListeners.contains(l)) {
            Vector vector = (Vector) popupMenuListeners.clone();
            vector.removeElement(l);
            this.popupMenuListeners = vector;
        }
    }

    /**
     * Adds a popup menu listener to this instance.
     * @param l Listener to add
     */
    public synchronized void addPopupMenuListener(PopupMenuListener l) {
        Vector v = (this.popupMenuListeners == null) ? new Vector(2) : (Vector) this.popupMenuListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            this.popupMenuListeners = v;
        }
    }

    protected void firePopupMenuWillBecomeVisible(PopupMenuEvent e) {
        boolean flag = TextInsightPane.branchFlag;
        if (this.popupMenuListeners != null) {
            Vector listeners = this.popupMenuListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((PopupMenuListener) listeners.elementAt(i)).popupMenuWillBecomeVisible(e);
                if (flag) {
                    break;
                }
            }
        }
    }

    protected void firePopupMenuWillBecomeInvisible(PopupMenuEvent e) {
        boolean flag = TextInsightPane.branchFlag;
        if (this.popupMenuListeners != null) {
            Vector listeners = this.popupMenuListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((PopupMenuListener) listeners.elementAt(i)).popupMenuWillBecomeInvisible(e);
                if (flag) {
                    break;
                }
            }
        }
    }

    protected void firePopupMenuCanceled(PopupMenuEvent e) {
        boolean flag = TextInsightPane.branchFlag;
        if (this.popupMenuListeners != null) {
            Vector listeners = this.popupMenuListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((PopupMenuListener) listeners.elementAt(i)).popupMenuCanceled(e);
                if (flag) {
                    break;
                }
            }
        }
    }
    
    /**
     * Return the component the insight panel is anchored at.
     * @return Insight anchor
     */
    public Component getAnchor() {
        return anchor;
    }
    
    public void updateUI() {
        SwingUtilities.updateComponentTreeUI((JComponent) this.view);
    }
    
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals(strings[1])) {
            updateUI();
        }
    }
    
    private void registerUIListener() {
        UIManager.addPropertyChangeListener(this);
    }

    /**
     * Obtains a (light or heavyweight) popup component to get rendered with
     * the content panel of this instance, using placement request 1.
     * @param location Absolute location where to place the popup window
     * @param size Size of the popup to obtain
     */
    protected void placePopup(Point location, Dimension size) {
        placePopup(location, size, 1);
    }

    /**
	 * Obtains a popup component, reusing a cached one where the placement allows.
	 * @param location Absolute location where to place the popup window
	 * @param size Size of the popup to obtain
	 * @param request Placement request passed to the factory
	 */
    protected void placePopup(Point location, Dimension size, int request) {
    	//Instruct potentially cached component to release view
        releasePopup();
        
        //Find top level ancestor of the anchor component
        Window window = SwingUtilities.getWindowAncestor(anchor);
        int placement = InsightPopupFactory.resolvePlacement(window, location, size, request);
        
        //Decide whether a previously cached instance may be assigned:
        //placement 3 uses the cached tip popup, placement 2 the cached popup
        switch (placement) {
        case 3:
            	popup = cachedTipPopup;
            if (TextInsightPane.branchFlag) {
				popup = cachedPopup;
			}
			break;
        case 2:
        	popup = cachedPopup;
        	break;
        }
        
        //Finally pass the appropriate requests to retrieve a popup instance
        if (popup == null) {
            popup = InsightPopupFactory.create(window, location, size, request);
        }
        
        //Register this instance with the popup and hand over the content view
        popup.addPopupMenuListener(this);
        popup.setPane(view);
    }
    
    /**
     * Releases the currently held popup instance, if any, and keeps it
     * in the cache matching its placement.
     */
    protected void releasePopup() {
        //Instruct potentially cached component to release view
        if (this.popup != null) {
        	//Reverse foregoing component registration
        	this.popup.removePopupMenuListener(this);
        	this.popup.setPane(null);
	        if (this.popup.getPlacement() == 3) {
	        	this.cachedTipPopup = this.popup;
	        	if (TextInsightPane.branchFlag) {
	        		this.cachedPopup = this.popup;
	        	}
	        } else {
	            this.cachedPopup = this.popup;
	        }
	        this.popup = null;
        }
    }
    
    public void dispose() {
    	//Dispose the cached popups
        if (this.cachedPopup != null) {
            InsightPopupFactory.dispose(this.cachedPopup);
            this.cachedPopup = null;
        }
        
        if (this.cachedTipPopup != null) {
        	InsightPopupFactory.dispose(this.cachedTipPopup);
        	this.cachedTipPopup = null;
        }
        
        //Unregister this instance as UI listener
        UIManager.removePropertyChangeListener(this);
        view.dispose();
    }
    
    /**
     * Forwards any mouse listener to the insight popup view.
     * @param ml MouseListener to add
     */
    public void addMouseListener2(MouseListener ml) {
        ((JComponent) this.view).addMouseListener(ml);
    }
    
    /**
     * Forwards a requests to remove a mouse listener to the insight popup view.
     * @param ml MouseListener to remove
     */
    public void removeMouseListener2(MouseListener ml) {
        ((JComponent) this.view).removeMouseListener(ml);
    }
    /**
     * Parent controller of this instance; the children list holds the controllers
     * registered with this one while visible.
     */
    private InsightPopupController parent = null;
    
	private List children = new ArrayList(0);
	
	private static final String[] strings;
	
	static {
		String[] _as = new String[2];
		_as[0] = decode("d\u001d}E\u0016\u0014\u0011b^\u0012Q\u001cy\u0010\u000bA\u0001y\u0010\u0004QRl\u0010,w\u001d`@\u0009Z\u0017cD");
		_as[1] = decode("X\u001db['Z\u0016KU\u0003X");
		strings = _as;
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
				key = 114;
				break;
			case 2:
				key = 13;
				break;
			case 3:
				key = 48;
				break;
			default:
				key = 102;
				break;
			}
			c[i] = (char) (c[i] ^ key);
			i++;
		} while (i < c.length);
		return new String(c).intern();
	}
    
	public InsightPopupController getParent() {
		return parent;
	}

	public void setParent(InsightPopupController parent) {
		if (this.parent != null) {
			this.parent.getChildren().remove(this);
		}
		this.parent = parent;
	}
	
	List getChildren() {
		return children;
	}

	public InsightPopupContent getView() {
		return view;
	}
}
