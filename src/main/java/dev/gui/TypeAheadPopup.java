/*
 * Shows a small non-focusable window of typed text beside a component, while keyboard focus stays
 * on the component. Listeners installed by attach route keys to a TypeAheadPanel that holds the
 * text. Letters, digits, minus and point open the popup, and Escape, focus loss or any mouse press
 * close it. Registered GroupEventListeners hear onContextMenu with the popup offset when it opens
 * and onSelect when it closes. While it is open, notifyChanged sends them onDeselect. Subclasses
 * narrow which keys are handled by overriding acceptKey.
 */
package dev.gui;

import dev.lang.BitTools;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class TypeAheadPopup implements AWTEventListener
{
  //attaches to the given component when one is passed
  public TypeAheadPopup() { }
  public TypeAheadPopup(JComponent c) 
  { 
    attach(c); 
  }
   
  /**
   * Must run before the popup is shown, because setPopupVisible and the key listener use
   * component. Attaching again without detach leaves the first component's listeners in place.
   */
  public void attach(JComponent c)
  {
    component = c;
    component.addFocusListener(focusListener);
    component.addKeyListener(keyListener);
    component.addMouseListener(mouseListener);
  }
  
  public void detach()
  {
    if (component == null)
      return;
    component.removeFocusListener(focusListener);
    component.removeKeyListener(keyListener);
    component.removeMouseListener(mouseListener);
    component = null;
  }
  
  public boolean isPopupVisible() 
  { 
    return popupVisible; 
  }
  
  public void setPopupVisible(boolean isVisible)
  {
    // Requests for the current state return early, so listeners hear one showing callback and one
    // hidden callback per cycle.
    if (popupVisible == isVisible)
      return;
      
    if (isVisible)
    {
      Window w = null; 
      // The popup window is owned by the nearest Window ancestor. A component not yet inside a
      // window leaves the popup hidden and popupVisible false.
      for (Container parent = component.getParent(); parent != null; parent = parent.getParent())
      {
        if (parent instanceof Window)
        {
          w = (Window) parent; 
          break;
        }
      }
      if (w != null) 
      {
        // Default offset is 10 pixels right of and 20 above the component's top-left corner.
        // Listeners receive this Point and may change it before it is converted to screen
        // coordinates.
        Point p = new Point(10, -20);
        notifyShowing(p);
        popupPanel.setSelection(null);
        // A new window is made for each showing and disposed on hiding, while the same popupPanel
        // moves between windows.
        popupWindow = new JWindow(w);
        // Not focusable, so typing keeps going to the component, whose key listener feeds the
        // panel.
        popupWindow.setFocusableWindowState(false);
        popupWindow.getContentPane().add(popupPanel);

        popupWindow.pack();
        SwingUtilities.convertPointToScreen(p, component);
        popupWindow.setLocation(p);
        
        popupWindow.show(); 
        popupVisible = true;
        
        //hide when the mouse is pressed anywhere
        try 
        { 
          // A global mouse listener makes a press anywhere in the application close the popup
          // through eventDispatched. Exceptions such as SecurityException are ignored.
          Toolkit.getDefaultToolkit().addAWTEventListener(
            this, AWTEvent.MOUSE_EVENT_MASK);                           
        } 
        catch (Exception ex)  { }
      }
    }
    
    else
    {
      // popupWindow is non-null here because the flag becomes true only after the window is made.
      popupVisible = false;
      popupWindow.getContentPane().remove(popupPanel);
      popupWindow.hide();
      popupWindow.dispose();      
      // Listeners hear onSelect only after the window has been disposed.
      notifyHidden();
      try 
      { 
        Toolkit.getDefaultToolkit().removeAWTEventListener(this); 
      } 
      catch (Exception ex)  { }
    }
  }
  
  public String getText() 
  { 
    return popupPanel.getText(); 
  }
  
  public String getPattern() 
  { 
    return popupPanel.getPattern(); 
  }
  
  public void setText(String s) 
  { 
    popupPanel.setText(s);
  }
  
  public void eventDispatched(AWTEvent e) 
  { 
    if (isPopupVisible() && e instanceof MouseEvent) 
    { 
      MouseEvent me = (MouseEvent) e; 
      if (me.getID() == MouseEvent.MOUSE_PRESSED) 
        setPopupVisible(false); 
    }
  }
  
  protected boolean         popupVisible = false;
  protected JComponent      component;
  protected JWindow         popupWindow;
  protected TypeAheadPanel  popupPanel = new TypeAheadPanel(this);
 
  //conditionally close popup on focus changes
  protected FocusListener   focusListener = new FocusAdapter()
  {
    public void focusLost(FocusEvent e) 
    {
      if (isPopupVisible()) 
        setPopupVisible(false);
    }
  };
  
  //close popup on mouse button pressed
  protected MouseListener   mouseListener = new MouseAdapter()
  {
    public void mousePressed(MouseEvent e) 
    {
      setPopupVisible(false);
    }
  };
  
  //feeds a key press through the same handling as the attached component
  public void processKeyPressed(KeyEvent e)
  {
    // Lets other code, such as a subclass or listener, push a key press through the same filtering
    // as the component's own key presses.
    keyListener.keyPressed(e);
  }
  
  //override for more selectivity
  protected boolean acceptKey(KeyEvent e) 
  { 
    return true; 
  }
  
  protected KeyListener keyListener  = new KeyAdapter()
  {
    public void keyTyped(KeyEvent e) 
    {
      // Typed characters reach the panel whenever acceptKey allows them, even while the popup is
      // hidden, unlike in keyPressed.
      if (acceptKey(e))
        popupPanel.handleKey(e);
    }
    
    public void keyPressed(KeyEvent e)
    {
      if (acceptKey(e) == false)
        return;
        
      //close popup when escape pressed 
      if (e.getKeyCode() == KeyEvent.VK_ESCAPE) 
      {
        // Marked as consumed so that later handlers checking isConsumed skip this Escape.
        e.consume();
        setPopupVisible(false);
        return;
      }
    
      //pass keyEvent to popupPanel when no action is bound to it and neither alt nor ctrl is held
      KeyStroke keyStroke = KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers());
      // Keys bound to an action on the component keep their binding. For example, with no
      // bindings, pressing "a" opens the popup and passes the event on, while Ctrl+A does neither.
      if (component.getActionForKeyStroke(keyStroke) == null
      && !BitTools.checkBit(e.getModifiers(), KeyEvent.ALT_MASK)
      && !BitTools.checkBit(e.getModifiers(), KeyEvent.CTRL_MASK))
      {
        char ch = e.getKeyChar();
        if (!isPopupVisible()  
        && (Character.isLetterOrDigit(ch) || ch == '-' || ch == '.'))  //show popup on letters and digits (and minus, decimal point)
          setPopupVisible(true);

        // The popup may have just been opened above, so the first key both opens it and reaches
        // the panel.
        if (isPopupVisible())
          popupPanel.handleKey(e);
      }
    }
  };
  
  public synchronized void removeListener(GroupEventListener x) 
  { 
    if ((listeners != null) && listeners.contains(x)) 
    { 
      Vector people = (Vector) listeners.clone(); 
      people.removeElement(x); 
      listeners = people; 
    } 
  }
  
  public synchronized void addListener(GroupEventListener x) 
  { 
    Vector people = (listeners == null) ? new Vector(2) : (Vector) listeners.clone(); 
    if (!people.contains(x)) 
    { 
      people.addElement(x); 
      this.listeners = people; 
    } 
  }

  protected void notifyShowing(Point p)
  { 
    if (listeners == null)
      return;
    Vector targets = listeners; 
    int len = targets.size(); 
    // The same Point goes to each listener in turn, so a change made by one listener is seen by
    // the next.
    for (int i = 0; i < len; i++) 
      ((GroupEventListener) targets.elementAt(i)).onContextMenu(this, p); 
  }
  
  protected void notifyHidden()
  { 
    if (listeners == null)
      return;
    Vector targets = listeners; 
    int len = targets.size(); 
    for (int i = 0; i < len; i++) 
      ((GroupEventListener) targets.elementAt(i)).onSelect(this); 
  }

  //notifies listeners only while the popup is visible
  protected void notifyChanged()
  {
    if (listeners == null)
      return;
    if (isPopupVisible() == false)
      return;
    // Iterates a snapshot, because addListener and removeListener replace the Vector instead of
    // editing it.
    Vector targets = listeners; 
    int len = targets.size(); 
    for (int i = 0; i < len; i++) 
      ((GroupEventListener) targets.elementAt(i)).onDeselect(this); 
  }
  
  public static void main(String[] args)
  {
    // Demo: an empty panel with a popup attached, shown through JCDialog.showComponent.
    JPanel p = new JPanel();
    new TypeAheadPopup(p);
    p.setPreferredSize(new Dimension(100, 100));
    JCDialog.showComponent(new JCDialog(), p);
  }

  /**
   * Copy-on-write list of GroupEventListener, replaced but never edited by addListener and
   * removeListener.
   */
  private transient Vector listeners;
}
