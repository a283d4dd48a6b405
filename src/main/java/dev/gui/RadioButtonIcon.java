/*
 * Icon that paints a filled circle with an X through it, size pixels square, with colors picked
 * from the current ButtonModel state. The fill and the stroke colors are chosen by the same
 * priority: armed or pressed first, then rollover, then normal. The circle outline is drawn only
 * in the normal state and only when borderPainted is set, but the chosen border color is always
 * used for the X. paintIcon reads the model without a null check, so a model must be set before
 * the icon is painted.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ButtonModel;
import javax.swing.Icon;

/** Round icon with a cross, with settable fill and border colors for the normal,
 * pressed/armed and rollover states of its button model.
 */
public class RadioButtonIcon implements Icon {
  public RadioButtonIcon(ButtonModel model) {
    this.model = model;
  }

  public RadioButtonIcon() {
  }

  public ButtonModel getModel() {
    return model;
  }

  public void setModel(ButtonModel model) {
    this.model = model;
  }

  /**
   * One value sets both width and height; the default is 13.
   */
  public int getIconSize() {
    return size;
  }

  public void setIconSize(int size) {
    this.size = size;
  }

  // Implementation of Icon interface //////////////////////////////////////////

  public int getIconHeight() {
    return size;
  }

  public int getIconWidth() {
    return size;
  }

  public Color getFillColor() {
    return fillColor;
  }

  public void setFillColor(Color color) {
    fillColor = color;
  }

  public Color getBorderColor() {
    return borderColor;
  }

  public void setBorderColor(Color color) {
    borderColor = color;
  }

  public Color getPressedFillColor() {
    return pressedFillColor;
  }

  public void setPressedFillColor(Color color) {
    pressedFillColor = color;
  }

  public Color getPressedBorderColor() {
    return pressedBorderColor;
  }

  public void setPressedBorderColor(Color color) {
    pressedBorderColor = color;
  }

  public Color getRolloverFillColor() {
    return rolloverFillColor;
  }

  public void setRolloverFillColor(Color color) {
    rolloverFillColor = color;
  }

  public Color getRolloverBorderColor() {
    return rolloverBorderColor;
  }

  public void setRolloverBorderColor(Color color) {
    rolloverBorderColor = color;
  }

  public void paintIcon(Component component, Graphics graphics, int x, int y) {
    Graphics2D g2 = (Graphics2D) graphics;
    // The current hints are saved so the shared Graphics is handed back with its rendering and
    // antialiasing settings unchanged.
    Object oldRendering = g2.getRenderingHint(RenderingHints.KEY_RENDERING);
    Object oldAntialiasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    if (model.isArmed() || model.isPressed()) {
      g2.setColor(getPressedFillColor());
    }
    else if (model.isRollover()) {
      g2.setColor(getRolloverFillColor());
    }
    else {
      g2.setColor(getFillColor());
    }

    g2.fillOval(x, y, size, size);

    // Inset of the X from the circle's edge; for size 13 at (0,0) the cross runs from (4,4) to
    // (8,8) and from (4,8) to (8,4).
    int lineNudge = 3;
    boolean paintBorder = false;

    if (model.isArmed() || model.isPressed()) {
      g2.setColor(getPressedBorderColor());
    }
    else if (model.isRollover()) {
      g2.setColor(getRolloverBorderColor());
    }
    else {
      g2.setColor(getBorderColor());
      // Only the normal state can draw the outline; pressed and rollover states never do, whatever
      // borderPainted says.
      paintBorder = isBorderPainted();
    }

    // drawOval covers width plus one pixels, so size - 1 keeps the outline inside the size by size
    // square.
    if (paintBorder)
      g2.drawOval(x, y, size - 1, size - 1);

    g2.drawLine(x + lineNudge + 1, y + lineNudge + 1, x + size - lineNudge - 2, y + size - lineNudge - 2);
    g2.drawLine(x + lineNudge + 1, y + size - lineNudge - 2, x + size - lineNudge - 2, y + lineNudge + 1);

    g2.setRenderingHint(RenderingHints.KEY_RENDERING, oldRendering);
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialiasing);
  }

  public boolean isBorderPainted() {
    return borderPainted;
  }

  public void setBorderPainted(boolean b) {
    borderPainted = b;
  }

  protected int size = 13;
  protected ButtonModel model;

  /**
   * Fill defaults are shared static colors; border and cross default to gray normally and white
   * when pressed or rolled over.
   */
  protected Color
      fillColor = defaultFillColor,
      borderColor = Color.GRAY,
      pressedFillColor = defaultPressedFillColor,
      pressedBorderColor = Color.WHITE,
      rolloverFillColor = defaultRolloverFillColor,
      rolloverBorderColor = Color.WHITE;
  protected boolean borderPainted = false;

  static final Color
      defaultFillColor = Color.WHITE,
      defaultRolloverFillColor = new Color(255, 32, 32),
      defaultPressedFillColor = new Color(192, 0, 0);
}
