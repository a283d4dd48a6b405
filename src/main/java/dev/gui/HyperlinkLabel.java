package dev.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.plaf.basic.BasicLabelUI;

public class HyperlinkLabel extends JLabel
  implements MouseListener, MouseMotionListener
  {
  public static int
    ROLLOVER_DELAY = 7 * 1000;

  private DelayedInvoker
    fDelayedInvoker = new DelayedInvoker (
      ROLLOVER_DELAY,
      new ActionListener ()
        {
        public void actionPerformed (ActionEvent e)
          {
          endHover ();
          }
        });


  public HyperlinkLabel ()
    {
    super ();
    initListeners ();
    }

  public HyperlinkLabel (Icon image)
    {
    super (image);
    initListeners ();
    }

  public HyperlinkLabel (Icon image, int horizontalAlignment)
    {
    super (image, horizontalAlignment);
    initListeners ();
    }

  public HyperlinkLabel (String text)
    {
    super (text);
    initListeners ();
    }

  public HyperlinkLabel (String text, int horizontalAlignment)
    {
    super (text, horizontalAlignment);
    initListeners ();
    }

  public HyperlinkLabel (String text, Icon icon, int horizontalAlignment)
    {
    super (text, icon, horizontalAlignment);
    initListeners ();
    }

  private void initListeners ()
    {
    addMouseListener (this);
    addMouseMotionListener (this);
    }

  public void setVisible (boolean aFlag)
    {
    super.setVisible (aFlag);
    endHover ();
    }

  public boolean isMouseIn ()
    {
    return (fMouseIn);
    }

  public void setMouseIn (boolean in)
    {
    if (fMouseIn != in)
      {
      fMouseIn = in;

      if (fHyperlinkColor != null)
        {
        if (fMouseIn)
          {
          fSavedForeground = getForeground ();
          setForeground (fHyperlinkColor);
          }
        else
          setForeground (fSavedForeground);
        }
      }
    }

  private boolean
    fMouseIn = false;

  private Cursor
    fSavedCursor = null;

  private Color
    fSavedForeground = null;

  public void mouseEntered (MouseEvent event)
    {
    if (!isEnabled ())
      return;

    startHover ();
    }

  public void startHover ()
    {
    if (!fMouseIn)
      {
      if (isExpireRollover ())
        fDelayedInvoker.takeUp ();

      fMouseIn = true;
      fSavedCursor = getCursor ();
      setCursor (Cursor.getPredefinedCursor (Cursor.HAND_CURSOR));
      if (fHyperlinkColor != null)
        {
        fSavedForeground = getForeground ();
        setForeground (fHyperlinkColor);
        }
      repaint ();

      fireHyperlinkEvent (HyperlinkEvent.EventType.ENTERED);
      }
    }

  public void mouseExited (MouseEvent event)
    {
    if (!isEnabled ())
      return;

    endHover ();
    }

  public void endHover ()
    {
    if (fMouseIn)
      {
      if (isExpireRollover ())
        fDelayedInvoker.stop ();

      fMouseIn = false;
      setCursor (fSavedCursor);
      if (fHyperlinkColor != null)
        setForeground (fSavedForeground);
      repaint ();

      fireHyperlinkEvent (HyperlinkEvent.EventType.EXITED);
      }
    }

  protected boolean
    fCallBrowser = true;

  public boolean isCallBrowser ()
    {
    return (fCallBrowser);
    }

  public void setCallBrowser (boolean b)
    {
    fCallBrowser = b;
    }

  private static HyperlinkLabelUI
    LABEL_UI = new HyperlinkLabelUI ();

  static class HyperlinkLabelUI extends BasicLabelUI
    {
    public HyperlinkLabelUI ()
      {
      super ();
      }

    public void paint (Graphics g, JComponent c)
      {
      super.paint (g, c);
      HyperlinkLabel lbl = (HyperlinkLabel)c;
      String text = lbl.getText ();
      if (lbl.isMouseIn () && (text != null) && (c.getClientProperty (CLIENT_KEY) == null))
        {
        Icon icon = (lbl.isEnabled () ? lbl.getIcon () : lbl.getDisabledIcon ());
        FontMetrics fm = g.getFontMetrics ();
        insets = c.getInsets (insets);
        bounds.x = insets.left;
        bounds.y = insets.top;
        bounds.width = c.getWidth () - (insets.left + insets.right);
        bounds.height = c.getHeight () - (insets.top + insets.bottom);
        iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
        textRect.x = textRect.y = textRect.width = textRect.height = 0;

        layoutCL (lbl, fm, text, icon, bounds, iconRect, textRect);
        int x = textRect.x;
        int y = textRect.y + fm.getAscent ();
        g.setColor (lbl.getEffectiveHyperlinkColor ());
        g.drawLine (x, y + GAP, x + textRect.width, y + GAP);
        }
      }

    // Reverses the XOR scrambling of a string literal with a repeating five-value key
    private static String decode (String s)
      {
      char[] chars = s.toCharArray ();
      for (int i = 0; i < chars.length; i++)
        {
        int key;
        switch (i % 5)
          {
          case 0:
            key = 14;
            break;
          case 1:
            key = 83;
            break;
          case 2:
            key = 50;
            break;
          case 3:
            key = 38;
            break;
          default:
            key = 44;
            break;
          }
        chars [i] = (char)(chars [i] ^ key);
        }
      return (new String (chars).intern ());
      }

    public static final int
      GAP = 2;

    private static final String
      CLIENT_KEY = decode ("F*BC^b:\\M`o1WJ\u0002`<gHHk!^OBk");

    private static Insets
      insets = new Insets (0, 0, 0, 0);

    private static Rectangle
      bounds = new Rectangle (),
      iconRect = new Rectangle (),
      textRect = new Rectangle ();
    }   

  public void updateUI ()
    {
    setUI (LABEL_UI);
    }

  public Color getEffectiveHyperlinkColor ()
    {
    return (fHyperlinkColor != null) ? fHyperlinkColor : getForeground ();
    }

  public void setHyperlinkColor (Color hyperlinkColor)
    {
    fHyperlinkColor = hyperlinkColor;
    }

  public String getHyperlinkURL ()
    {
    return (fHyperlinkURL);
    }

  public void setHyperlinkURL (String hyperlinkURL)
    {
    fHyperlinkURL = hyperlinkURL;
    }

  private String
    fHyperlinkURL = null;

  private Color
    fHyperlinkColor = null;

  public void mouseDragged (MouseEvent event)
    {
    }
  
  public void mouseMoved (MouseEvent event)
    {
    if (!isEnabled ())
      return;

    if (!fMouseIn)
      startHover ();
    else if (isExpireRollover ())
      fDelayedInvoker.takeUp ();
    }

  public void setEnabled (boolean enabled)
    {
    super.setEnabled (enabled);
    if (!enabled)
      endHover ();
    }

  public void mouseClicked (MouseEvent e)
    {
    if (!isEnabled ())
      return;

    endHover ();
    if ((fHyperlinkURL != null) && fCallBrowser)
      BrowserLauncher.openUrlIn (fHyperlinkURL, this);

    fireHyperlinkEvent (HyperlinkEvent.EventType.ACTIVATED);
    }
  
  public void mousePressed (MouseEvent e) {}
    
  public void mouseReleased (MouseEvent e) {}

  protected boolean
    fExpireRollover = true;

  public boolean isExpireRollover ()
    {
    return (fExpireRollover);
    }

  public void setExpireRollover (boolean b)
    {
    fExpireRollover = b;
    }

  public synchronized void removeHyperlinkListener (HyperlinkListener listener) 
    {
    if ((hyperlinkListeners != null) && hyperlinkListeners.contains (listener)) 
      {
      Vector<HyperlinkListener> v = (Vector<HyperlinkListener>)hyperlinkListeners.clone ();
      v.removeElement (listener);
      hyperlinkListeners = v;
      }
    }

  public synchronized void addHyperlinkListener (HyperlinkListener listener) 
    {
    Vector<HyperlinkListener> v = hyperlinkListeners == null ? new Vector<HyperlinkListener> (2) : (Vector<HyperlinkListener>)hyperlinkListeners.clone ();
    if (!v.contains (listener)) 
      {
      v.addElement (listener);
      hyperlinkListeners = v;
      }
    }
  
  protected void fireHyperlinkEvent (HyperlinkEvent.EventType type) 
    {
    try 
      {
      HyperlinkEvent e = new HyperlinkEvent (this, type, new URL (fHyperlinkURL == null ? DEFAULT_URL : fHyperlinkURL), getToolTipText ());
      if (hyperlinkListeners != null) 
        {
        Vector<HyperlinkListener> listeners = hyperlinkListeners;
        int count = listeners.size ();
        for (int i = 0; i < count; i++) 
          listeners.elementAt (i).hyperlinkUpdate (e);
        }
      } 
    catch (Exception ex) 
      {
      ex.printStackTrace ();
      }
    }
    
  private transient Vector<HyperlinkListener>
    hyperlinkListeners;
    
  static final long serialVersionUID = -1678429405560821430L;

  // Reverses the XOR scrambling of a string literal with a repeating five-value key
  private static String decode (String s)
    {
    char[] chars = s.toCharArray ();
    for (int i = 0; i < chars.length; i++)
      {
      int key;
      switch (i % 5)
        {
        case 0:
          key = 63;
          break;
        case 1:
          key = 126;
          break;
        case 2:
          key = 76;
          break;
        case 3:
          key = 53;
          break;
        default:
          key = 111;
          break;
        }
      chars [i] = (char)(chars [i] ^ key);
      }
    return (new String (chars).intern ());
    }

  private static final String
    DEFAULT_URL = decode ("W\n8EU\u0010Q Z\u000c^\u0012$Z\u001cKQ");
  }
