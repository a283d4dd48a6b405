/*
 * Adds type-ahead selection to a JComboBox. The inherited popup collects typed text, and this
 * class answers the popup's listener callbacks by selecting the first item whose text starts with
 * that text, ignoring case. Opening the popup also opens the combo's own dropdown.
 */
package dev.gui;

import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListModel;

public class ComboTypeAhead extends TypeAheadPopup implements GroupEventListener
{
  public ComboTypeAhead(JComponent c)
  {
    super(c);
    // Registers itself, so the base class's notifyShowing, notifyChanged and notifyHidden reach
    // the methods below.
    addListener((GroupEventListener) this);
  }

  //selects the first item starting with the typed text, or clears the selection
  public void onDeselect(TypeAheadPopup source) 
  { 
    // Reached through notifyChanged, which runs only while the popup is visible. Example: with
    // items "Apple" and "Banana", typed "BA" selects "Banana", while typed "c" matches nothing and
    // sets "".
    JComboBox c = (JComboBox) component;
    String text = source.getText().toLowerCase(); 
    ListModel model = c.getModel();
    int n = model.getSize();
    boolean found = false; 
    try
    { 
      if (!text.equals(""))
      { 
        for (int i = 0; i < n; i++) 
        { 
          String item = itemText(model, i); 
          if ((item != null) && item.toLowerCase().startsWith(text)) 
          { 
            c.setSelectedItem(c.getItemAt(i)); 
            found = true; 
            break; 
          } 
        } 
      } 
      if (!found)
        c.setSelectedItem("");
    } 
    catch(Exception ex) 
    { 
      ex.printStackTrace(); 
    } 
  } 
  
  protected String itemText(ListModel model, int i) 
  { 
    Object o = model.getElementAt(i); 
    if (o != null) 
      return o.toString(); 
    else 
      return null; 
  }
  
  public void onSelect(TypeAheadPopup source) { }
  
  public void onContextMenu(TypeAheadPopup source, Point p)
  {
    ((JComboBox) component).showPopup();
  } 
  
  protected boolean acceptKey(KeyEvent e) 
  { 
    // Returning false makes the inherited key listener ignore Escape while the popup is hidden.
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE && isPopupVisible() == false)
      return false;
    
    //close popup on a plain enter
    if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getModifiers() == 0 && isPopupVisible()) 
    {
      setPopupVisible(false);
      return true;
    }
    
    return super.acceptKey(e);
  }
}
