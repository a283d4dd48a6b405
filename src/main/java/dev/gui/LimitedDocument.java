/*
 * Limits a plain document's text length: insertString first cuts an insertion to at most maxLength
 * characters and inserts it if the total stays within the limit. Otherwise it beeps, and with
 * partialInsert set it first inserts only the part that still fits. A maxLength of zero or below,
 * including the default -1, means no limit.
 */
package dev.gui;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A simple PlainDocument that limits the max insertable length. Tests whether the old document length + new length is
 * over the given length (see constructors).
 */
public class LimitedDocument extends PlainDocument {

   public LimitedDocument(AbstractDocument.Content model) {
      super(model);
   }

   public LimitedDocument(AbstractDocument.Content model, int maxLength) {
      super(model);
      this.setMaxLength(maxLength);
   }

   public LimitedDocument() {
   }

   public LimitedDocument(int maxLen) {
      this(maxLen, false);
   }

   public LimitedDocument(int maxLen, boolean partialInsert) {
      this.setMaxLength(maxLen);
      this.setPartialInsert(partialInsert);
   }

   protected int maxLength = -1;

   public int getMaxLength() {
      return maxLength;
   }

   public void setMaxLength(int maxLength) {
      this.maxLength = maxLength;
   }

   /**
    * For example, with maxLength 5 and length 3, inserting "abcd" gives 3 + 4 > 5. With partial
    * insert only "ab" goes in at offs, and the beep sounds either way.
    */
   public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
      if (maxLength > 0) {
         String toInsert = str;
         if (str.length() > maxLength)
            toInsert = str.substring(0, maxLength);
         if (getLength() + toInsert.length() <= maxLength)
            super.insertString(offs, toInsert, a);
         else {
            // if prohibited, insert no more than possible according to maxlength
            if (isPartialInsert()) {
               // space is zero or negative once the document already holds maxLength characters or
               // more, for example after setMaxLength lowered the limit; then nothing is inserted.
               int space = maxLength - getLength();
               if (space > 0)
                  super.insertString(offs, toInsert.substring(0, space), a);
            }
            Toolkit.getDefaultToolkit().beep();
         }
      } else
         super.insertString(offs, str, a);
   }

   protected boolean partialInsert = false;
   public boolean isPartialInsert() {
      return partialInsert;
   }
   public void setPartialInsert(boolean partialInsert) {
      this.partialInsert = partialInsert;
   }

}
