/*
 * Tracks which HTML link in a JLabel lies under the mouse, shows a hand cursor over it, and
 * reports entering, leaving and clicking it as HyperlinkEvents to registered listeners. Each move
 * or drag maps the pointer to a document offset through the label's HTML View and finds the link
 * at that offset. It then hands the link's href to setLinkUrl, which fires EXITED for the old link
 * before ENTERED for the new one. A click fires ACTIVATED and then clears the current link. The
 * layout rectangles are static, so all instances share them.
 */
package dev.gui;

import dev.util.StringUtil;

import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTML;

public class HyperlinkHoverHandler extends MouseAdapter implements MouseMotionListener
{
  /**
   * Href of the link currently under the pointer, or null; it is changed only through setLinkUrl.
   */
  protected String url;
  /**
   * Cursor the component had before the hand cursor was set; it is restored when the pointer
   * leaves a link.
   */
  protected Cursor savedCursor;
  
  public HyperlinkHoverHandler() 
  {
    this(null, null);
  }
  
  public HyperlinkHoverHandler(JComponent c)
  {
    this(c, null);
  }
  
  /**
   * Either argument may be null; with no component, no mouse listeners are added here.
   */
  public HyperlinkHoverHandler(JComponent c, HyperlinkListener l)
  {
    if (c != null)
    {
      c.addMouseListener(this);
      c.addMouseMotionListener(this);
    }
    if (l != null)
      addListener(l);
  }

  public void mouseDragged(MouseEvent e) 
  {
    mouseMoved(e);
  }
  
  public void mouseMoved(MouseEvent e)
  {
    JComponent c = (JComponent) e.getSource();
    // findLinkAt casts the source to JLabel, so a source of any other type throws
    // ClassCastException.
    String url = findLinkAt(e);
    setLinkUrl(c, url);
  }
  
  protected boolean isHandCursor(JComponent c)
  {
    Cursor cursor = c.getCursor(); 
    return (cursor == Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
  
  public void mouseClicked(MouseEvent e)
  {
    // A click counts only while a link is under the pointer and the component is enabled.
    if ((url == null) || (((JComponent) e.getSource()).isEnabled() == false))
      return;
    fireActivated((JComponent) e.getSource());
  }
  
  public void mouseExited(MouseEvent e)
  {
    setLinkUrl((JComponent) e.getSource(), null);
  }
  
  public String getUrl()
  {
    return url;
  }
  
  public void setLinkUrl(JComponent c, String url)
  {
    // Moves within one link return here, so events and cursor changes happen only when the link
    // under the pointer changes.
    if (StringUtil.equalsNullSafe(this.url, url))
      return;
    
    // EXITED is built before the field changes because createEvent reads this.url; ENTERED is
    // built afterwards, with the new url.
    if (this.url != null)
      fireExited(c);
      
    this.url = url;
    
    if (this.url != null)
      fireEntered(c);
    
    updateCursor(c, this.url != null);
  }
  
  protected HyperlinkEvent createEvent(JComponent c, HyperlinkEvent.EventType type)
  {
    URL u = null;
    // An href that is not an absolute URL, such as a relative path, leaves u null; the raw href is
    // still sent as the event description when there is no title.
    try { u = new URL(url); } catch (Exception ex) { }
    return new HyperlinkEvent(c, type, u, (title != null) ? title : url);
  }
  
  protected void fireEntered(JComponent c)
  {
    fireHyperlinkUpdate(createEvent(c, HyperlinkEvent.EventType.ENTERED));
  }
  
  protected void fireExited(JComponent c)
  {
    fireHyperlinkUpdate(createEvent(c, HyperlinkEvent.EventType.EXITED));
  }
  
  protected void fireActivated(JComponent c)
  {
    fireHyperlinkUpdate(createEvent(c, HyperlinkEvent.EventType.ACTIVATED));
    // Clearing the link fires EXITED and restores the cursor, so the next move over the same link
    // fires ENTERED again.
    setLinkUrl(c, null);
  }
  
  protected void updateCursor(JComponent c, boolean over)
  {
    // Does nothing when the cursor already matches, which also keeps savedCursor from being
    // overwritten with the hand cursor itself.
    if (isHandCursor(c) == over)
      return;
    if (over)
    {
      savedCursor = c.getCursor();
      c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
    else
      c.setCursor(savedCursor);
  }
  
  protected Rectangle getTextBounds(JComponent c)
  {
    if (c instanceof JLabel == false)
    {
      // For components other than labels, the area is the bounds, which are in parent coordinates,
      // shrunk by the insets.
      Insets i = c.getInsets();
      Rectangle r = c.getBounds();
      return new Rectangle(r.x + i.left, r.y + i.top, 
        r.width - i.left - i.right, r.height - i.top - i.bottom);
    }
    
    JLabel label = (JLabel) c;
    
    FontMetrics fm = label.getGraphics().getFontMetrics();
    Insets i = label.getInsets(margin);
    viewRect.x = i.left;
    viewRect.y = i.top;
    viewRect.width = label.getWidth() - (i.left + i.right);
    viewRect.height = label.getHeight() - (i.top + i.bottom);
    textRect.x = textRect.y = textRect.width = textRect.height = 0;
    labelRect.x = labelRect.y = labelRect.width = labelRect.height = 0;
    
    // The static labelRect is passed in the text-rectangle slot of layoutCompoundLabel, and
    // textRect takes the icon slot. The returned value is therefore the laid-out text area, and it
    // is a shared instance that the next call overwrites.
    layoutLabel(label, fm, label.getText(), label.getIcon(), viewRect, textRect, labelRect);

    return labelRect;
  }
  
  protected String layoutLabel(
    JLabel label, FontMetrics fm, String text, Icon icon, 
    Rectangle viewRect, Rectangle labelRect, Rectangle textRect)
  {
    return SwingUtilities.layoutCompoundLabel(
      label, 
      fm, 
      text, 
      icon, 
      label.getVerticalAlignment(), 
      label.getHorizontalAlignment(), 
      label.getVerticalTextPosition(), 
      label.getHorizontalTextPosition(), 
      viewRect, 
      labelRect, 
      textRect, 
      label.getIconTextGap());
  }
  
  protected String title;   //title or alt of the link under the mouse
  protected String findLinkAt(MouseEvent e)
  {
    String url = null;
    JLabel l = (JLabel) e.getSource();
    View view = (View) l.getClientProperty(linkKey);
    if (view != null)
    {
      Document doc = view.getDocument();
      if (doc != null)
      {
        JComponent c = (JComponent) e.getSource();
        // Maps the pointer to a model offset within the text area; biases receives the bias of the
        // result.
        int offset = view.viewToModel(e.getX(), e.getY(), getTextBounds(c), biases);
        ElementIterator ei = new ElementIterator(doc);
        Element element;
        // Walks every element in document order and stops at the first leaf whose half-open range
        // holds the offset. For example, a leaf spanning 5 to 9 matches offsets 5 through 8.
        while ((element = ei.next()) != null)
        {
          if (element.isLeaf() == false)
            continue;
          if ((element.getStartOffset() <= offset) && (offset < element.getEndOffset()))
          {
            // In Swing HTML documents, an anchor's attributes are stored on each text leaf as a
            // nested attribute set under the HTML.Tag.A key.
            AttributeSet as = (AttributeSet) element.getAttributes().getAttribute(HTML.Tag.A);
            if (as != null)
            {
              url = (String) as.getAttribute(HTML.Attribute.HREF);
              if (url != null)
              {
                // When the anchor has no title, the alt attribute is used instead.
                title = (String) as.getAttribute(HTML.Attribute.TITLE);
                if (title == null)
                  title = (String) as.getAttribute(HTML.Attribute.ALT);
              }
              else
                title = null;
            }
            else
              url = null;
            return url;
          }
        }
      }
    }
    return url;
  }
  
  public synchronized void removeListener(HyperlinkListener x) 
  { 
    if ((listeners != null) && listeners.contains(x)) 
    { 
      // Copy-on-write: changes replace the Vector instead of editing it, so a fireHyperlinkUpdate
      // loop already running keeps iterating its own snapshot.
      Vector people = (Vector) listeners.clone(); 
      people.removeElement(x); 
      listeners = people; 
    } 
  }
  
  public synchronized void addListener(HyperlinkListener x) 
  { 
    Vector people = (listeners == null) ? new Vector(2) : (Vector) listeners.clone();
    if (!people.contains(x)) 
    { 
      people.addElement(x); 
      this.listeners = people; 
    } 
  }
  
  protected void fireHyperlinkUpdate(HyperlinkEvent event)
  { 
    if (listeners == null)
      return;
    
    // A listener added or removed during dispatch takes effect from the next event.
    Vector targets = listeners; 
    int len = targets.size(); 
    for (int i = 0; i < len; i++) 
      ((HyperlinkListener) targets.elementAt(i)).hyperlinkUpdate(event); 
  }
  
  /**
   * Output array for viewToModel; like the rectangles below, it is static and shared by every
   * handler.
   */
  private static Position.Bias[] biases = new Position.Bias[] {Position.Bias.Forward};
  private static Rectangle textRect = new Rectangle();
  private static Rectangle labelRect = new Rectangle();
  private static Rectangle viewRect = new Rectangle();
  private static Insets margin = new Insets(0, 0, 0, 0);
  private transient Vector listeners;
  /**
   * Client property key under which Swing stores the View of a label with HTML text; plain-text
   * labels have none and so never yield a link.
   */
  private static final String linkKey = "html".intern();
}
