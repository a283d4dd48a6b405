package dev.gui.combo;

import dev.gui.ColorNames;

import java.awt.Component;
import java.awt.Paint;
import java.util.HashMap;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Combo box for choosing a paint, showing a swatch and a name for each entry.
 */
public class PaintComboBox extends JComboBox {
  public PaintComboBox(boolean populate) {
    super();
    init(populate);
    } //constructor

  public PaintComboBox() {
    this(true);
    } //constructor

  protected void init(boolean populate) {
    setRenderer(new PaintCellRenderer(this));
    setEditable(false);
    if (populate) {
      populateItems();
      mapNames();
      }
    } //init

  /** Add each defined paint to the combobox choice list */
  public void populateItems() {
    for (int i=0; i < ColorNames.colors.length; i++) {
      addItem(ColorNames.colors[i]);
      }
    } //populateItems

  /** Assign the defined names to the defined colors */
  public void mapNames() {
    for (int i=0; i < ColorNames.colorNames.length; i++) {
      putName(ColorNames.colors[i], ColorNames.colorNames[i]);
      }
    } //mapNames

  /** Return the currently selected paint */
  public Paint getSelectedPaint() {
    Object object = getSelectedItem();
    return (object instanceof Paint) ? (Paint)object : null;
    } //getSelectedPaint

  /** Set the currently selected paint */
  public void setSelectedPaint(Paint paint) {
    setSelectedItem(paint);

    // add the color to the list if it was rejected
    if (paint != null && !paint.equals(getSelectedItem())) {
      addItem(paint);
      setSelectedItem(paint);
      }
    } //setSelectedPaint

  // ******************** Names ********************

  /** Mapping of colors to names */
  protected HashMap names=new HashMap();

  /** Assign a name to a color */
  public void putName(Paint paint, String name) {
    names.put(paint, name);
    if (isShowing()) {
      repaint();
      }
    } //putName

  /** Return the name for a color */
  public String nameOf(Paint paint) {
    return ColorNames.toColorString(paint, names);
    } //nameOf

  // ******************** PaintCellRenderer ********************

  static class PaintCellRenderer extends DefaultListCellRenderer {
    protected ColorNames.PaintIcon swatchIcon=new ColorNames.PaintIcon();

    protected PaintComboBox combo;

    public PaintCellRenderer(PaintComboBox combo) {
      this.combo=combo;
      } //constructor

    @Override
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
      super.getListCellRendererComponent(list, value, index, isSelected,
                                         cellHasFocus);

      Paint paint = (value instanceof Paint) ? (Paint)value : null;
      setText(combo.nameOf(paint));

      getPreferredSize();

      swatchIcon.setPaint(paint);
      setIcon(swatchIcon);
      return this;
      } //getListCellRendererComponent
    } //PaintCellRenderer
  } //PaintComboBox
