/*
 * Scroll pane without scroll bars that moves its view vertically with two small arrow buttons laid
 * over its right edge, one near the top corner and one near the bottom. Button model changes reach
 * stateChanged, which starts the shared auto-scroll invoker while a button is armed and stops it
 * otherwise. The invoker's listener scrolls one step and reschedules itself, while a plain click
 * scrolls one step through actionPerformed. Viewport change events and each layout pass call
 * updateButtonVisibility, so a button shows only while content lies beyond its edge.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FlatScrollPane extends JScrollPaneEx
  implements ChangeListener, ActionListener
  {
  /**
   * Pixels the view moves per scroll step in scrollView, in either direction.
   */
  protected int
    fScrollIncrement = 8;

  public int getScrollIncrement ()
    {
    return (fScrollIncrement);
    }

  public void setScrollIncrement (int i)
    {
    fScrollIncrement = i;
    }

  protected FlatButton
    btnScrollUp = new FlatButton (new ArrowIcon (true)),
    btnScrollDown = new FlatButton (new ArrowIcon (false));

  public void setButtonSize (int mode)
    {
    btnScrollUp.setStyle (mode);
    btnScrollDown.setStyle (mode);
    }

  private static final String[]
    SCROLL_TOOLTIPS = new String[] {
      decode ("{}\r+(D>\u001b+3F"),
      decode ("{}\r+(D>\n4")};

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
          key = 40;
          break;
        case 1:
          key = 30;
          break;
        case 2:
          key = 127;
          break;
        case 3:
          key = 68;
          break;
        default:
          key = 68;
          break;
        }
      chars [i] = (char)(chars [i] ^ key);
      }
    return (new String (chars).intern ());
    }

  /**
   * Gives the button a 15 by 15 fixed size and routes both its clicks (actionPerformed) and its
   * model changes (stateChanged) to this pane.
   */
  protected void configureButton (FlatButton button)
    {
    button.setFixedHeight (15);
    button.setFixedWidth (15);
    button.addActionListener (this);
    button.getModel ()
      .addChangeListener (this);
    }

  public static final int
    REPEAT_DELAY = 100,
    INITIAL_DELAY = 750;

  public FlatScrollPane ()
    {   
    super ();
    // The replacement viewport is transparent, and the overridden setViewport moves this pane's
    // change listener onto it.
    setViewport (
      new JViewport ()
        {
        public boolean isOpaque ()
          {
          return (false);
          }
        
        // The scroll buttons are hidden while the view position changes
        public void setViewPosition (Point p)
          {
          boolean btnUpVis = btnScrollUp.isVisible ();
          if (btnUpVis)
            btnScrollUp.setVisible (false);
          boolean btnDownVis = btnScrollDown.isVisible ();
          if (btnDownVis)
            btnScrollDown.setVisible (false);
          // Only buttons that were visible before the move are shown again afterwards.
          super.setViewPosition (p);
          if (btnUpVis)
            btnScrollUp.setVisible (true);
          if (btnDownVis)
            btnScrollDown.setVisible (true);
          }
        });
    setLayout (new ScrollButtonLayout ());
    setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    setVerticalScrollBarPolicy (JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    configureButton (btnScrollUp);
    btnScrollUp.setToolTipText (SCROLL_TOOLTIPS [1]);
    add (btnScrollUp, 0);
    configureButton (btnScrollDown);
    btnScrollDown.setToolTipText (SCROLL_TOOLTIPS [0]);
    add (btnScrollDown, 1);
    }

  public void updateUI ()
    {
    super.updateUI ();
    // Runs after super.updateUI so that any border the look and feel installs is cleared on every
    // UI change.
    setBorder (null);
    }

  public boolean isOpaque ()
    {
    return (false);
    }

  /**
   * The up button shows while the view sits above the viewport top, since JViewport places the
   * view at the negative of the view position. The down button shows while the view's bottom lies
   * below the viewport. Example: viewport height 100, view at y -40 with height 300 gives -40 < 0
   * and 100 < 260, so both show.
   */
  protected void updateButtonVisibility ()
    {
    Component view = getViewport ().getView ();
    if (view == null) return;
    btnScrollUp.setVisible (view.getY () < 0);
    btnScrollDown.setVisible (
      getViewport ().getHeight () < view.getY () + view.getHeight ());
    }

  class ScrollButtonLayout extends ScrollPaneLayout
    {
    public static final int
      MARGIN = 2;

    /**
     * The base layout places the viewport first. The buttons are then pinned MARGIN pixels in from
     * the top-right and bottom-right corners at their preferred size; width 200 with a 15-wide
     * button gives x 183.
     */
    public void layoutContainer (Container parent)
      {
      super.layoutContainer (parent);           

      int w = parent.getWidth ();
      int h = parent.getHeight ();

      Dimension btnSize = btnScrollUp.getPreferredSize ();
      btnScrollUp.setBounds (w - btnSize.width - MARGIN, MARGIN, btnSize.width, btnSize.height);

      btnSize = btnScrollDown.getPreferredSize ();
      btnScrollDown.setBounds (w - btnSize.width - MARGIN, h - btnSize.height - MARGIN, btnSize.width, btnSize.height);

      FlatScrollPane.this.updateButtonVisibility ();
      }
    }

  /**
   * Moves the change listener from the old viewport to the new one, so stateChanged keeps hearing
   * the current viewport's scroll changes.
   */
  public void setViewport (JViewport viewport)
    {
    if (getViewport () != null)
      getViewport ().removeChangeListener (this);
    super.setViewport (viewport);
    if (getViewport () != null)
      getViewport ().addChangeListener (this);
    }

  public void removeNotify ()
    {
    super.removeNotify ();
    // Stops auto-scrolling once the pane leaves its hierarchy, so no step fires after removal.
    fAutoScrollInvoker.stop ();
    }

  protected DelayedInvoker
    fAutoScrollInvoker = new DelayedInvoker (
      INITIAL_DELAY,
      new ActionListener ()
        {
        // The invoker's parameter tells which button model is held. Each hit scrolls one step and
        // rearms with the shorter REPEAT_DELAY, so holding a button scrolls repeatedly after the
        // longer initial wait.
        public void actionPerformed (ActionEvent e)
          {
          if (fAutoScrollInvoker.getParameter () == btnScrollUp.getModel ())
            {
            scrollView (true);

            fAutoScrollInvoker.takeUp (REPEAT_DELAY);
            }
          if (fAutoScrollInvoker.getParameter () == btnScrollDown.getModel ())
            {
            scrollView (false);

            fAutoScrollInvoker.takeUp (REPEAT_DELAY);
            }
          }
        });

  public void stateChanged (ChangeEvent event)
    {
    if (event.getSource () == getViewport ())
      updateButtonVisibility ();
    if ((event.getSource () == btnScrollUp.getModel ()) || 
        (event.getSource () == btnScrollDown.getModel ()))
      {
      ButtonModel m = (ButtonModel)event.getSource ();
      // A model is armed while pressed with the pointer over it; this starts auto-scroll after
      // INITIAL_DELAY. Release or moving off the button disarms it and stops auto-scroll.
      if (m.isArmed ())
        fAutoScrollInvoker.takeUp (m, INITIAL_DELAY);
      else
        fAutoScrollInvoker.stop ();
      }
    }

  
  public void actionPerformed (ActionEvent e)
    {
    getViewport ().getViewPosition ();
    if (e.getSource () == btnScrollUp)
      scrollView (true);
    if (e.getSource () == btnScrollDown)
      scrollView (false);  
    }

  /**
   * Shifts the view position by fScrollIncrement and clamps it: upward at 0, downward at view
   * height minus viewport height. Example with increment 8: y 5 upward gives -3, clamped to 0;
   * view 300, viewport 100, y 196 downward gives 204, clamped to 200.
   */
  protected void scrollView (boolean ascending)
    {
    Point p = getViewport ().getViewPosition ();
    if (ascending)
      {
      p.y -= fScrollIncrement;
      if (p.y < 0)
        p.y = 0;     
      getViewport ().setViewPosition (p);
      }
    else
      {
      p.y += fScrollIncrement;
      int avail = getViewport ().getViewSize ().height - getViewport ().getHeight ();
      if (p.y > getViewport ().getViewSize ().height - getViewport ().getHeight ())
        p.y = avail;
      getViewport ().setViewPosition (p);
      }
    }
    
  /**
   * Draws a three-row triangle of 1, 3 and 5 pixels, tip up or down, in black, or in the control
   * shadow color when the component is disabled.
   */
  static class ArrowIcon implements Icon
    {
    private boolean pointsUp;

    public ArrowIcon (boolean pointsUp)
      {
      this.pointsUp = pointsUp;
      }

    public int getIconHeight ()
      {
      return (5);
      }

    public int getIconWidth ()
      {
      return (5);
      }

    public void paintIcon (Component c, Graphics g, int x, int y)
      {
      g.setColor (c.isEnabled () ? Color.black : SystemColor.controlShadow);
      if (pointsUp)
        {
        g.drawLine (x, y + 3, x + 4, y + 3);
        g.drawLine (x + 1, y + 2, x + 3, y + 2);
        g.drawLine (x + 2, y + 1, x + 2, y + 1);
        }
      else
        {
        g.drawLine (x, y + 1, x + 4, y + 1);
        g.drawLine (x + 1, y + 2, x + 3, y + 2);
        g.drawLine (x + 2, y + 3, x + 2, y + 3);
        }
      }
    }

  static final long serialVersionUID = -2825115441269622795L;
}
