package dev.kit.appshell.comp;

import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

/**
 * A component that may used to provide status to an end-user.  The status
 * displayed by this component may be changed at any time at the discretion of
 * an application developer.
 *
 */
public class StatusBarLabel extends JLabel implements Updatable
   {
// Inner Interfaces:

// Inner Classes:

// Class Methods:

// Class Data:

// Interface Methods:

// Interfaces:

// Constructor:

   public StatusBarLabel( String text, Icon icon, int horizontalAlignment)
      {
      super( text, icon, horizontalAlignment);
      initLabel();
      } // end StatusBarLabel

   public StatusBarLabel( String text, int horizontalAlignment)
      {
      super( text, horizontalAlignment);
      initLabel();
      } // end StatusBarLabel

   public StatusBarLabel(String text)
      {
      super( text);
      initLabel();
      } // end StatusBarLabel

   public StatusBarLabel(Icon icon, int horizontalAlignment)
      {
      super( icon, horizontalAlignment);
      initLabel();
      } // end StatusBarLabel

   public StatusBarLabel( Icon icon)
      {
      super( icon);
      initLabel();
      } // end StatusBarLabel

   public StatusBarLabel()
      {
      super();
      initLabel();
      } // end StatusBarLabel

   private void initLabel()
      {
      enableEvents( 500L);
      } // end initLabel

// Methods:

   /**
    * Overridden to detect double-clicks.
    */
   protected void processMouseEvent( MouseEvent event)
      {
      super.processMouseEvent( event);
      if ((event.getID() == MouseEvent.MOUSE_CLICKED)
      &&  (event.getClickCount() == 2)
      &&  !event.isPopupTrigger())
         {
         onDoubleClick();
         } // end if
      } // end processMouseEvent

   /**
    * Subclasses may be overridden to handle double-clicks.
    */
   protected void onDoubleClick()
      {}

   /**
    * Subclasses should be overridden to update on-screen status information.
    */
   public void update( Object target)
      {}

   public JToolTip createToolTip()
      {
      if (fToolTip == null)
         {
         fToolTip = new JToolTip()
            {
            public void removeNotify()
               {
               super.removeNotify();
               fToolTipLocation = null;
               } // end removeNotify
            }; // end JToolTip
         fToolTip.setComponent( this);
         } // end if
      SwingUtilities.updateComponentTreeUI( fToolTip);
      return fToolTip;
      } // end createToolTip

   public java.awt.Point getToolTipLocation( MouseEvent event)
      {
      if (fToolTipLocation == null)
         {
         JToolTip toolTip = createToolTip();
         toolTip.setTipText( getToolTipText());
         java.awt.Dimension size = toolTip.getPreferredSize();
         java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
         java.awt.Insets insets = java.awt.Toolkit.getDefaultToolkit().getScreenInsets(
            getGraphicsConfiguration());
         fToolTipLocation = new java.awt.Point( event.getX(), getHeight() + 8);
         SwingUtilities.convertPointToScreen(
            fToolTipLocation, this);
         if ((fToolTipLocation.y + size.height)
         >   (screenSize.height - (insets.top + insets.bottom)))
            fToolTipLocation.y -= (size.height + getHeight() + 16);
         SwingUtilities.convertPointFromScreen( fToolTipLocation, this);
         } // end if
      return fToolTipLocation;
      } // end getToolTipLocation

// Properties:

// Data:

   protected JToolTip fToolTip;
   protected java.awt.Point fToolTipLocation;

   static final long serialVersionUID = -6288734577810882134L;
   } // end StatusBarLabel
