package dev.gui;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Focuses a component when it is shown. It can optionally focus the component later, via
 * SwingUtilities.invokeLater.
 * <p></p>
 * On a JComponent it first tries requestDefaultFocus and falls back to requestFocus; other components get requestFocus.
 */
public class FocusOnShow extends ComponentAdapter {

   protected boolean focusLater = false;
   protected Component component;

   public FocusOnShow(Component component) {
      this(component, false);
   }
   
   public FocusOnShow(Component component, boolean later) {
      this.component = component;
      this.focusLater = later;
   }

   public void componentShown(ComponentEvent e) {
      if (focusLater) {
         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               requestFocus();
            }

         });
      } else
         requestFocus();
   }

   private void requestFocus() {
      if (component instanceof JComponent) {
         if (!((JComponent) component).requestDefaultFocus())
            component.requestFocus();
      } else
         component.requestFocus();
   }

}
