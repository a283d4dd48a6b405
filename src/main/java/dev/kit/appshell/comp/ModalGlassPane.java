/*
 * A translucent glass pane that blocks mouse and keyboard input to its window while visible,
 * optionally painting a frozen screen capture under a throbber and a message label. Mouse events
 * in the blocking rectangle are swallowed, while those in a bottom strip kept for the frame's
 * ActionHelpDisplay are re-dispatched to that display's active view. Keys are stopped both by
 * processKeyEvent and by a toolkit-wide listener registered in addNotify and removed in
 * removeNotify. The capture is taken lazily on the first paint after showing and dropped on hide
 * or removal, so each showing recaptures.
 */
package dev.kit.appshell.comp;

import dev.gui.JLabelEx;
import dev.gui.Throbber;
import dev.kit.appshell.AppFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A GlassPane that may be used to block user input to a JFrame, JApplet, or
 * JInternalFrame.
 */
public class ModalGlassPane extends javax.swing.JComponent
                            implements java.awt.event.AWTEventListener
   {
// Inner Interfaces:

// Inner Classes:

// Class Methods:

// Class Data:

// Interface Methods:


// Interfaces:

// Constructor:

// Methods:

   protected void processMouseEvent( java.awt.event.MouseEvent event)
      {
      // The point is in pane coordinates; e.g. a 600-high pane with a 120-high help display blocks
      // rows 0 to 479 and forwards the rest.
      if ( getBlockingBounds().contains( event.getPoint()))
         {
         event.consume();
         }
      else
         {
         // With no displayed help view there is nowhere to forward, so the event is consumed
         // rather than reaching the window beneath.
         JComponent component = getTargetComponent();
         if ( component != null)
            component.dispatchEvent(
               SwingUtilities.convertMouseEvent(this, event, component));
         else
            event.consume();
         } // end else
      } // end processMouseEvent

   protected void processMouseMotionEvent( java.awt.event.MouseEvent event)
      {
      // Also drives the cursor: the wait cursor over the blocked area, the default cursor over the
      // forwarding strip.
      if ( getBlockingBounds().contains( event.getPoint()))
         {
         event.consume();
         setWaitCursor( true);
         }
      else
         {
         JComponent component = getTargetComponent();
         if ( component != null)
            {
            component.dispatchEvent(
               SwingUtilities.convertMouseEvent(this, event, component));
            }
         else
            event.consume();
         setWaitCursor( false);
         } // end else
      } // end processMouseMotionEvent

   protected void processMouseWheelEvent( java.awt.event.MouseWheelEvent event)
      {
      if ( getBlockingBounds().contains( event.getPoint()))
         {
         event.consume();
         }
      else
         {
         JComponent component = getTargetComponent();
         if ( component != null)
            component.dispatchEvent(
               SwingUtilities.convertMouseEvent(this, event, component));
         else
            event.consume();
         } // end else
      } // end processMouseWheelEvent

   /**
    * Keys are never forwarded, not even to the help display's view.
    */
   protected void processKeyEvent( java.awt.event.KeyEvent event)
      {
      event.consume();
      } // end processKeyEvent


   protected Throbber pnThobber = new Throbber();

   /**
    * Stops the animation and unregisters the global key listener so a detached pane no longer
    * intercepts keys; cursor and capture are reset so a later addNotify starts fresh.
    */
   public void removeNotify()
      {
      pnThobber.setRunning( false);
      java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener( this);
      setWaitCursor( false);
      fScreenImage = null;
      super.removeNotify();
      } // end removeNotify

   public void addNotify()
      {
      super.addNotify();
      // Only key events are listened for globally; eventDispatched consumes them just while the
      // pane is visible, blocking keys for every component, not only those under the pane.
      java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(
         this, java.awt.AWTEvent.KEY_EVENT_MASK);
      // Restarts the animation only if the throbber was left visible, matching the stop in
      // removeNotify.
      if (pnThobber.isVisible())
         pnThobber.setRunning( true);
      } // end addNotify

   public void setVisible( boolean visible)
      {
      //  A capture is of the window as it was when the pane was shown.
      if ( !visible)
         fScreenImage = null;
      super.setVisible( visible);
      } // end setVisible

// Properties:

   public boolean isThobberVisible() { return pnThobber.isVisible(); }
   /**
    * Acts only on a change of visibility, so repeated calls do not restart the animation.
    */
   public void setThobberVisible( boolean visible)
      {
      if (visible != isThobberVisible())
         {
         pnThobber.setVisible( visible);
         pnThobber.setRunning( true);
         } // end if
      } // end setThobberVisible

   public boolean isFreezeFrame() { return fFreezeFrame; }
   public void setFreezeFrame( boolean freezeFrame) { fFreezeFrame = freezeFrame; }

// Data:

   protected boolean fFreezeFrame;

   public ModalGlassPane()
      {
      // Hidden until a caller shows it; enableEvents routes the four event kinds to the process
      // methods although no listeners are added.
      setVisible(false);

      enableEvents(
        java.awt.AWTEvent.KEY_EVENT_MASK |
        java.awt.AWTEvent.MOUSE_EVENT_MASK |
        java.awt.AWTEvent.MOUSE_MOTION_EVENT_MASK |
        java.awt.AWTEvent.MOUSE_WHEEL_EVENT_MASK );
         // A layout failure is printed rather than thrown, leaving an empty but still blocking
         // pane.
         try
            { buildLayout(); }
         catch( Exception ex)
            { ex.printStackTrace(); }
      }

   protected void setWaitCursor( boolean waitCursor)
      {
      java.awt.Cursor cursor = waitCursor
         ? java.awt.Cursor.getPredefinedCursor( java.awt.Cursor.WAIT_CURSOR)
         : java.awt.Cursor.getDefaultCursor();
      // Predefined cursors are shared instances, so the reference comparison skips redundant
      // setCursor calls on each mouse move.
      if (cursor != getCursor())
         setCursor( cursor);
      }

   /**
    * Non-opaque so Swing paints the window content underneath before the translucent fill.
    */
   public boolean isOpaque() { return false; }

   protected JComponent getTargetComponent()
      {
      ActionHelpDisplay frameState = getFrameState();
      // Null here tells the mouse handlers there is no forwarding target.
      return (frameState != null) && frameState.isDisplayed()
         ? frameState.getActiveView().getComponent()
         : null;
      }

   protected ActionHelpDisplay getFrameState()
      {
      // Requires the pane to sit in an AppFrame, since the window ancestor is cast to one.
      return ((AppFrame)SwingUtilities.getWindowAncestor(this)).getActionHelpDisplay();
      }

   protected Rectangle getBlockingBounds()
      {
      ActionHelpDisplay frameState = getFrameState();
      // The help display's height comes off the bottom, leaving that strip unblocked and
      // unpainted.
      return new Rectangle( getX(), getY(),
                            getWidth(),
                            getHeight() - (((frameState != null) && frameState.isDisplayed())
                                              ? frameState.getHeight()
                                              : 0) );
      }

   protected Rectangle getScreenBounds()
      {
      ActionHelpDisplay frameState = getFrameState();
      // The frame's screen position plus its border insets gives the content area's origin in
      // screen coordinates, which Robot needs; the size matches the blocking rectangle.
      Insets insets = AppFrame.getInstance().getInsets();
      Rectangle frameBounds = AppFrame.getInstance().getBounds();
      return new Rectangle(frameBounds.x + insets.left,
                           frameBounds.y + insets.top,
                           getWidth(),
                           getHeight() - (((frameState != null) && frameState.isDisplayed())
                                             ? frameState.getHeight()
                                             : 0) );
      }

   public boolean isContentAreaFilled() { return fContentAreaFilled; }
   public void setContentAreaFilled( boolean contentAreaFilled)
      {
      // Repaints only on an actual change.
      if (fContentAreaFilled != contentAreaFilled)
         {
         fContentAreaFilled = contentAreaFilled;
         repaint();
         }
      }

   protected boolean fContentAreaFilled = true;

   protected void paintComponent(Graphics g)
      {
      if ( fContentAreaFilled)
         {
         // Captures at most once per showing, because the image is kept until setVisible(false) or
         // removeNotify clears it.
         if ( fFreezeFrame)
            {
            if ( (fScreenImage == null))
               {
               try
                  {
                  //  Capture the current screen image.
                  Rectangle bounds = getScreenBounds();
                  // A zero or negative size, such as when the help display fills the pane, skips
                  // the capture; capture errors are printed and painting falls back to the plain
                  // fill.
                  if ( (bounds.width > 0) && (bounds.height > 0))
                     fScreenImage = new java.awt.Robot().createScreenCapture( bounds);
                  } // end try
               catch( Exception ignored)
                  { ignored.printStackTrace(); }
               } // end if
            if ( fScreenImage != null)
               {
               //  Render the screen image.
               g.drawImage(fScreenImage, 0, 0, null);
               } // end if
            } // end if
         // The fill covers the captured image too, using a background whose alpha of 96 out of 255
         // leaves the content visible through a light veil.
         Graphics2D g2 = (Graphics2D)g;
         g2.setColor( getBackground());
         g2.fill( getBlockingBounds());
         } // end if
      } // end paintComponent

   protected BufferedImage fScreenImage;
   GridBagLayout gridBagLayout1 = new GridBagLayout();

   public void setMessage( String message)
      {
      lblMessage.setText( message);
      } // end setMessage

   public String getMessage()
      { return lblMessage.getText(); }

   protected JLabelEx lblMessage = new JLabelEx();

   /**
    * The cast holds because only KEY_EVENT_MASK is registered with the toolkit.
    */
   public void eventDispatched( java.awt.AWTEvent event)
      { if (isVisible()) ((java.awt.event.KeyEvent)event).consume(); }

   private void buildLayout() throws Exception
      {
      // A fully transparent background lets only the throbber's animation show over the veil.
      pnThobber.setForeground( java.awt.Color.GRAY);
      pnThobber.setBackground( new Color(0, 0, 0, 0)); // transparent
      pnThobber.setPreferredSize( new Dimension( 200, 200));
      setBackground( new Color(210, 210, 220, 96));
      lblMessage.setForeground( new Color(0, 0, 0, 128));
      lblMessage.setMaxFontSize( 15);
      // Overall layout:
      setLayout( gridBagLayout1);
      // Neither cell has weight, so GridBagLayout centers the throbber and, 20 pixels below it,
      // the message as one group.
      add( pnThobber, new GridBagConstraints(0, 0, 1, 1, 0, 0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets( 0, 0, 0, 0), 0, 0));
      add( lblMessage, new GridBagConstraints(0, 1, 1, 1, 0, 0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets( 20, 0, 0, 0), 0, 0));
      } // end buildLayout

   static final long serialVersionUID = -1943183570494515401L;
   }// end ModalGlassPane
