package dev.gui;

import dev.gui.border.IndicatorBorder;
import dev.util.StringUtil;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.Format;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

/** Subclass of JFormattedTextField that can build a MaskFormatter from a mask
 * pattern and selects its contents when it gains focus.
 * <p>
 * The present class allows for an external Painter object to draw over the field.
 * </p>
 */
public class MaskedTextField extends JFormattedTextField implements FocusListener, TextHolder {
  public MaskedTextField(String mask) {
    this(mask, ' ');
  }

  public MaskedTextField(String mask, char placeholder) {
    super(createMaskFormatter(mask, placeholder));
    registerFocusListener();
  }

  private static AbstractFormatter createMaskFormatter(String mask, char placeholder) {
    try {
      MaskFormatter formatter = new MaskFormatter(mask);
      formatter.setPlaceholderCharacter(placeholder);
      return formatter;
    }
    catch (Exception e) {
      throw new IllegalArgumentException(errorPrefix + mask);
    }
  }

  public MaskedTextField(Object value) {
    super(value);
    registerFocusListener();
  }

  public MaskedTextField(Format format) {
    super(format);
    registerFocusListener();
  }

  public MaskedTextField(AbstractFormatter formatter) {
    super(formatter);
    registerFocusListener();
  }

  public MaskedTextField(AbstractFormatterFactory factory) {
    super(factory);
    registerFocusListener();
  }

  public MaskedTextField(AbstractFormatterFactory factory, Object initialValue) {
    super(factory, initialValue);
    registerFocusListener();
  }

  public MaskedTextField() {
    registerFocusListener();
  }

  private void registerFocusListener() {
    addFocusListener(this);
  }

  /** Standard FocusListener interface method. Selects the entire contents of the
   * text field once it has received focus.
   */
  public void focusGained(FocusEvent e) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        selectAll();
      }
    });
  }

  /** Required method of the FocusListener interface, not used in this implementation.
   */
  public void focusLost(FocusEvent e) {
  }

  public Dimension getPreferredSize() {
    Dimension preferred = super.getPreferredSize();
    if (preferredWidth != -1) preferred.width = preferredWidth;
    if (preferredHeight != -1) preferred.height = preferredHeight;
    return preferred;
  }

  public int getPreferredHeight() {
    return preferredHeight;
  }

  public void setPreferredHeight(int height) {
    preferredHeight = height;
  }

  protected int preferredHeight = -1;

  public int getPreferredWidth() {
    return preferredWidth;
  }

  public void setPreferredWidth(int width) {
    preferredWidth = width;
  }

  protected int preferredWidth = -1;

  public Dimension getMinimumSize() {
    Dimension minimum = super.getMinimumSize();
    Insets insets = getInsets();
    minimum.height = getFontMetrics(getFont()).getHeight() + insets.top + insets.bottom;
    if (minimumWidth != -1) minimum.width = minimumWidth;
    if (minimumHeight != -1) minimum.height = minimumHeight;
    return minimum;
  }

  public int getMinimumHeight() {
    return minimumHeight;
  }

  public void setMinimumHeight(int height) {
    minimumHeight = height;
  }

  protected int minimumHeight = -1;

  public int getMinimumWidth() {
    return minimumWidth;
  }

  public void setMinimumWidth(int width) {
    minimumWidth = width;
  }

  protected int minimumWidth = -1;

  protected IndicatorBorder indicatorBorder;
  protected Border defaultBorder;

  public void updateUI() {
    super.updateUI();
    if (!(getBorder() instanceof IndicatorBorder.IndicatorBorderWrapper)) {
      defaultBorder = getBorder();
    }
    updateBorder();
  }

  private void updateBorder() {
    String text = getIndicatorText();
    if (!StringUtil.isBlank(text)) {
      setBorder(new IndicatorBorder.IndicatorBorderWrapper(indicatorBorder, defaultBorder));
    }
    else {
      setBorder(defaultBorder);
    }
  }

  public String getIndicatorText() {
    return getIndicatorBorder().getText();
  }

  public void setIndicatorText(String text) {
    if (text != getIndicatorText()) {
      getIndicatorBorder().setText(text);
      updateBorder();
    }
  }

  protected IndicatorBorder getIndicatorBorder() {
    if (indicatorBorder == null) {
      indicatorBorder = new IndicatorBorder(null);
    }
    return indicatorBorder;
  }

  public boolean isRawText() {
    return rawText;
  }

  public void setRawText(boolean rawText) {
    this.rawText = rawText;
  }

  protected boolean rawText = true;

  protected Painter painter;
  
  public String getText() {
    String result = super.getText();
    return (isRawText() ? result : (StringUtil.isBlank(result) ? null : result));
  }

  public Painter getPainter() {
    return painter;
  }

  public void setPainter(Painter painter) {
    if (this.painter != painter) {
      this.painter = painter;
      repaint();
    }
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (painter != null) painter.paint(g, this);
  }

  /** Method to get the currently committed value, with the option of forcing the
   * entered string into the data value. The forced update is usually performed
   * when the value is needed immediately, such as by a listener.
   *
   * @param forceUpdate If true, the commitEdit() method is called first.
   *
   * @return An Object containing the committed value.
   */
  public Object getCommittedValue(boolean forceUpdate) {
    if (forceUpdate) {
      try {
        commitEdit();
      }
      catch (Exception ignore) {
      }
    }
    return super.getValue();
  }

  private final static String errorPrefix;

  // The message text is stored XOR-encoded and decoded at class load.
  static {
    char[] chars = "5Z\u001cw\u0004\u0015PJ{\u0009\u000f_P6".toCharArray();
    for (int i = 0; i < chars.length; ++i) {
      int key;
      switch (i % 5) {
        case 0:
          key = 124;
          break;
        case 1:
          key = 52;
          break;
        case 2:
          key = 106;
          break;
        case 3:
          key = 22;
          break;
        default:
          key = 104;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    errorPrefix = new String(chars).intern();
  }
}
