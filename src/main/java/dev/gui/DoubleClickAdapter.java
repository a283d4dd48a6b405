package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Provides possibility of a user defined double click action. Attach it as a mouse listener to
 * a component. Define a action listener in the constructor. It should not listen to the source
 * component again.
 *
 */
public class DoubleClickAdapter extends MouseAdapter {

   protected ActionListener actionListener;

   public DoubleClickAdapter(ActionListener actionListener) {
      this.actionListener = actionListener;
   }

   /**
    * @return Returns the actionListener.
    */
   public ActionListener getActionListener() {
      return actionListener;
   }

   /**
    * @param actionListener The actionListener to set.
    */
   public void setActionListener(ActionListener actionListener) {
      this.actionListener = actionListener;
   }

   public void mouseClicked(MouseEvent e) {
      if (e.getClickCount() == 2 && !e.isPopupTrigger()) {
         if (actionListener != null)
            actionListener.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_FIRST, ""));
      }
   }
}
