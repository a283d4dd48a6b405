package dev.gui;

import java.awt.Toolkit;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import dev.util.StringUtil;

/**
 * A PlainDocument that does not insert text if
 * <ul>
 * <li>the resulting text does not match a given regexp pattern (-> strings to match, i.e. what you <b>allow</b>)</li>
 * <li>it contains no char given in allowedChars (-> characters to allow)</li>
 * <li>it contains any char given in forbiddenChars (-> characters to prevent)</li>
 * </ul>
 * Be warned that allowedChars is a logical OR: the text passes if any one of its chars is in allowedChars. The text
 * may not exceed a predefined maximum length.
 */
public class FilterDocument extends PlainDocument {

   protected String allowedChars, forbiddenChars, patternText;
   protected Pattern pattern;

   public FilterDocument(String allowedPattern) {
      this(allowedPattern, -1);
   }

   public FilterDocument(String allowedPattern, int maxLength) {
      this.setPatternText(allowedPattern);
      this.setMaxLength(maxLength);
   }

   public FilterDocument(String allowedChars, String forbiddenChars, String allowedPattern) {
      this(allowedChars, forbiddenChars, allowedPattern, -1);
   }

   public FilterDocument(String allowedChars, String forbiddenChars, String allowedPattern, int maxLength) {
      this.allowedChars = allowedChars;
      this.forbiddenChars = forbiddenChars;
      this.setPatternText(allowedPattern);
      this.setMaxLength(maxLength);
   }

   public FilterDocument(String allowedChars, String forbiddenChars) {
      this(allowedChars, forbiddenChars, -1);
   }

   public FilterDocument(String allowedChars, String forbiddenChars, int maxLength) {
      this.allowedChars = allowedChars;
      this.forbiddenChars = forbiddenChars;
      this.setMaxLength(maxLength);
   }

   public String getPatternText() {
      return patternText;
   }

   public void setPatternText(String patternText) {
      if (!StringUtil.equalsNullSafe(this.patternText,  patternText)) {
         this.patternText = patternText;
         this.pattern = (this.patternText != null) ? Pattern.compile(this.patternText) : null;
      }
   }

   public String getForbiddenChars() {
      return forbiddenChars;
   }

   public void setForbiddenChars(String forbiddenChars) {
      this.forbiddenChars = forbiddenChars;
   }

   public String getAllowedChars() {
      return allowedChars;
   }

   public void setAllowedChars(String allowedChars) {
      this.allowedChars = allowedChars;
   }

   protected boolean containsAnyChar(String text, String chars) {
      boolean conflict = false;
      char[] toInsert = text.toCharArray();
      for (int i = 0; conflict == false && i < toInsert.length; i++) {
         conflict = chars.indexOf(toInsert[i]) != -1;
      }
      return conflict;
   }

   /**
    * Default -1: no restriction
    */
   protected int maxLength = -1;
   public int getMaxLength() {
      return maxLength;
   }

   public void setMaxLength(int maxLength) {
      this.maxLength = maxLength;
   }

   protected boolean fitsMaxLength(String text) {
      return maxLength == -1 || getLength() + text.length() <= maxLength;
   }

   /**
    * Called on any insertion; beeps if the text is rejected.
    */
   public void insertString(int offset, String str, AttributeSet atrs) throws BadLocationException {
      String toInsert = str;
      if (pattern != null) {
         StringBuffer buffer = new StringBuffer(getText(0, getLength()));
         buffer.insert(offset, str);
         if (!pattern.matcher(buffer).matches())
            toInsert = null;
      }
      if (toInsert != null && allowedChars != null && !containsAnyChar(toInsert, allowedChars))
         toInsert = null;
      if (toInsert != null && forbiddenChars != null && containsAnyChar(toInsert, forbiddenChars))
         toInsert = null;
      if (toInsert != null && this.fitsMaxLength(str))
         super.insertString(offset, str, atrs);
      else
         Toolkit.getDefaultToolkit().beep();
   }

}
