/*
 * Renders list cells with the secondary text and icon that the owning TextInsightPane supplies for
 * each value, adding five pixels of left inset.
 */
package dev.gui.insight;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class TextInsightPaneDescriptionRenderer extends DefaultListCellRenderer {
   final TextInsightPane owner;

   TextInsightPaneDescriptionRenderer(TextInsightPane owner) {
      this.owner = owner;
   }

   @Override
   public Insets getInsets(Insets insets) {
      Insets result = super.getInsets(insets);
      result.left += 5;
      return result;
   }

   @Override
   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // The superclass call first sets colours, font and border for the selection and focus state;
      // the text and icon it derived from the value are then replaced.
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      Object text = this.owner.getSecondaryText(value, isSelected, cellHasFocus);
      // A null secondary text leaves the label empty instead of showing the string "null".
      this.setText(text != null?text.toString():null);
      this.setIcon(this.owner.getSecondaryIcon(value, isSelected, cellHasFocus));
      return this;
   }
}
