/*
 * Turns a paint into a text name. Paints found in a lookup map give their stored name; other
 * colours give their red, green, blue and, when not opaque, alpha values joined by a separator.
 * The names and the separator are built at class load from encoded strings, so the static fields
 * must stay in their declared order.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.util.HashMap;

import javax.swing.Icon;

/** Class that maps common colors to strings, and builds a string from the
 * components of any other color.
 */
public class ColorNames {
  /**
   * Index 0 is the text used for a null paint; index 1 is the separator placed between colour
   * components.
   */
  private final static String[] stringTable = {
    decode(prepare("]\\cu")),
    decode(prepare("?\u0013"))
  };

  /**
   * Runs parallel to colorNames: each colour is named by the entry at the same index, and the
   * final null maps to the null-paint text.
   */
  public final static Color[] colors = {
    Color.white,
    Color.lightGray,
    Color.gray,
    Color.darkGray,
    Color.black,
    Color.red,
    Color.pink,
    Color.orange,
    Color.yellow,
    Color.green,
    Color.magenta,
    Color.cyan,
    Color.blue,
    null
  };

  public final static String[] colorNames = {
    decode(prepare("D[ddh")),
    decode(prepare("_Zjxy3T\u007fqt")),
    decode(prepare("TAli")),
    decode(prepare("WR\u007f{-tAli")),
    decode(prepare("Q_lsf")),
    decode(prepare("AVi")),
    decode(prepare("CZc{")),
    decode(prepare("\\Al~jv")),
    decode(prepare("JVa|bd")),
    decode(prepare("TAhuc")),
    decode(prepare("^RjucgR")),
    decode(prepare("PJl~")),
    decode(prepare("Q_xu")),
    stringTable[0]
  };

  public static class PaintIcon implements Icon {
    public PaintIcon() {
    }

    public Paint getPaint() {
      return paint;
    }

    public void setPaint(Paint paint) {
      this.paint = paint;
    }

    /**
     * Fills the area when a paint is set, always outlines it in black, crosses it out when the
     * paint is null, then restores the graphics' paint.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
      Graphics2D g2 = (Graphics2D) g;
      Paint oldPaint = g2.getPaint();

      int width = getIconWidth();
      int height = getIconHeight();

      if (paint != null) {
        g2.setPaint(paint);
        g2.fillRect(x, y, width, height);
      }
      g2.setColor(Color.black);
      g2.drawRect(x, y, width, height);
      if (paint == null) {
        g2.drawLine(x, y, x + width, y + height);
        g2.drawLine(x, y + height, x + width, y);
      }
      g2.setPaint(oldPaint);
    }

    public int getIconHeight() {
      return height;
    }

    public void setIconHeight(int i) {
      height = i;
    }

    public int getIconWidth() {
      return width;
    }

    public void setIconWidth(int i) {
      width = i;
    }

    protected Paint paint;
    protected int width = 32;
    protected int height = 8;
  }

  public static String toColorString(Paint paint) {
    return toColorString(paint, colorStringMap);
  }

  /**
   * For example, an unmapped new Color(10, 20, 30) gives 10, separator, 20, separator, 30; a
   * non-Color paint missing from the map gives null.
   */
  public static String toColorString(Paint paint, HashMap map) {
    String string = stringTable[0];

    if (paint != null) {
      string = (String) map.get(paint);
      if (string == null && (paint instanceof Color)) {
        Color c = (Color) paint;
        string = c.getRed() + stringTable[1] + c.getGreen() + stringTable[1] + c.getBlue();
        if (c.getAlpha() < 255) {
          string += stringTable[1] + c.getAlpha();
        }
        string += "";
      }
    }

    return string;
  }

  /**
   * Filled by the static block below, which must run after colors and colorNames are initialised.
   */
  static protected HashMap colorStringMap = new HashMap();

  static {
    for (int i = 0; i < colors.length; ++i) {
      colorStringMap.put(colors[i], colorNames[i]);
    }
  }

  // Strings are stored XOR-encoded; a single character gets an extra XOR first.
  private static char[] prepare(String text) {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0xd;
    }
    return chars;
  }

  /**
   * The key cycles with the index modulo 5, so characters 0 and 5 use the same key; the array is
   * changed in place and the result is interned.
   */
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; ++i) {
      int key;
      switch (i % 5) {
        case 0:
          key = 19;
          break;
        case 1:
          key = 51;
          break;
        case 2:
          key = 13;
          break;
        case 3:
          key = 16;
          break;
        default:
          key = 13;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
