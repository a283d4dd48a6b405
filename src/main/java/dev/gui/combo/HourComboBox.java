package dev.gui.combo;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Add an extra <b>javax.swing.JComboBox</b> constructor to support more than
 * one list showing the same items.
 */
public class HourComboBox extends JComboBox {
  public HourComboBox() {
    super();
    setRenderer(new HourCellRenderer(this));
    addHours();
  } //HourComboBox

  /**
   * Construct a combobox using an external model.
   */
  public HourComboBox(ComboBoxModel model) {
    super(model);
    setRenderer(new HourCellRenderer(this));
  } //HourComboBox

  /** Add the entries 0 to 11 to the combobox choice list */
  protected void addHours() {
    for (int i=0; i < 12; i++) {
      addItem(new Integer(i));
      } //for
  } //addHours

  /** Return the currently selected hour */
  public int getHour() {
    return ((Integer)getSelectedItem()).intValue();
    } //getHour

  /** Set the currently selected hour */
  public void setHour(int hour) {
      setSelectedItem(new Integer(hour));
    } //setHour

  // ******************** HourCellRenderer ********************

  public static class HourCellRenderer extends DefaultListCellRenderer {
    protected HourComboBox hours;

    public HourCellRenderer(HourComboBox hours) {
      this.hours=hours;
      } //constructor

    @Override
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
      super.getListCellRendererComponent(list, value, index, isSelected,
                                         cellHasFocus);

      if (value != null) {
        int hour=((Integer)value).intValue();
        setText(String.valueOf(hour));
        }
      return this;
      } //getListCellRendererComponent
    } //HourCellRenderer
  } //HourComboBox
