package dev.gui.insight;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class TextInsightPaneKeywordRenderer extends DefaultListCellRenderer {
   final TextInsightPane owner;
   private static final String[] strings;

   static {
      // Both entries are stored XOR-ed with a rotating five-value key
      String[] decoded = new String[2];
      char[] chars = "\u0000".toCharArray();
      int length = chars.length;
      int index = 0;
      do {
         int key;
         switch(index % 5) {
         case 0:
            key = 45;
            break;
         case 1:
            key = 17;
            break;
         case 2:
            key = 20;
            break;
         case 3:
            key = 12;
            break;
         default:
            key = 60;
         }

         chars[index] = (char)(chars[index] ^ key);
         index++;
      } while(index < length);
      decoded[0] = (new String(chars)).intern();

      chars = "\u0000<9!\u0011\u0000<9!\u0011\u0000<".toCharArray();
      length = chars.length;
      index = 0;
      do {
         int key;
         switch(index % 5) {
         case 0:
            key = 45;
            break;
         case 1:
            key = 17;
            break;
         case 2:
            key = 20;
            break;
         case 3:
            key = 12;
            break;
         default:
            key = 60;
         }

         chars[index] = (char)(chars[index] ^ key);
         index++;
      } while(index < length);
      decoded[1] = (new String(chars)).intern();
      strings = decoded;
   }

   TextInsightPaneKeywordRenderer(TextInsightPane owner) {
      this.owner = owner;
   }

   @Override
   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      Object text;
      if(strings[0].equals(value)) {
         text = strings[1];
      } else {
         text = this.owner.getPrimaryText(value, isSelected, cellHasFocus);
      }

      super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
      this.setIcon(this.owner.getPrimaryIcon(value, isSelected, cellHasFocus));
      return this;
   }
}
