/*
 * Edits one filter condition in a modal dialog. The chosen column gives a filter data type, which
 * picks an operator list from a static table. The chosen operator enables the value field only
 * when it takes a value, and shows a sample from the validator picked for the type and operator.
 * OK checks and formats the value, then writes column, operator and value into the condition being
 * edited or into a new one. After Cancel or closing, getCondition returns null. showDialog runs
 * these steps and blocks until the dialog closes.
 */
package com.jp.comp.grid.dialog;

import com.jp.comp.grid.JGrid;
import com.jp.comp.grid.filter.BetweenDateValueValidator;
import com.jp.comp.grid.filter.DateValueValidator;
import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.FilterDataType;
import com.jp.comp.grid.filter.FilterOperator;
import com.jp.comp.grid.filter.GridFilterHelper;
import com.jp.comp.grid.filter.InListDateValueValidator;
import com.jp.comp.grid.filter.InListNumberValueValidator;
import com.jp.comp.grid.filter.IntegerValueValidator;
import com.jp.comp.grid.filter.NumberValueValidator;
import com.jp.comp.grid.filter.ValueTypeValidator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The dialog that edits one filter condition: the column, the operator offered for the
 * column's data type, and the value, checked by the operator's validator
 */
public class ConditionDialog extends JDialog implements ActionListener {

  static final long serialVersionUID = 1L;

  /** Operators of each data type: code, name, and whether it takes a value */
  protected static final Map OPERATORS = new HashMap();

  static {
    // The third string marks an operator that takes a value: "v" does, an empty string does not.
    String[][] common = {{"hasValue", "has a value", ""}, {"hasNoValue", "has no value", ""}};
    operators(GridFilterHelper.STRING_TYPE, new String[][] {{"notEqual", "does not equal", "v"},
      {"startsWith", "starts with", "v"}, {"endsWith", "ends with", "v"}, {"likes", "contains", "v"},
      {"notLikes", "does not contain", "v"}, {"inList", "is one of", "v"}, {"notInList", "is none of", "v"}}, common);
    operators(GridFilterHelper.NUMBER_TYPE, new String[][] {{"notEqual", "does not equal", "v"},
      {"more", "is greater than", "v"}, {"less", "is less than", "v"}, {"moreOrEquals", "is at least", "v"},
      {"lessOrEquals", "is at most", "v"}, {"isPositive", "is positive", ""}, {"isNegative", "is negative", ""},
      {"inList", "is one of", "v"}, {"notInList", "is none of", "v"}}, common);
    operators(GridFilterHelper.DATE_TYPE, new String[][] {{"notEqual", "is not", "v"}, {"more", "is after", "v"},
      {"less", "is before", "v"}, {"moreOrEquals", "is on or after", "v"}, {"lessOrEquals", "is on or before", "v"},
      {"between", "is between", "v"}, {"dayEquals", "day is", "v"}, {"dayNotEquals", "day is not", "v"},
      {"monthEquals", "month is", "v"}, {"monthNotEquals", "month is not", "v"}, {"inList", "is one of", "v"},
      {"notInList", "is none of", "v"}, {"today", "is today", ""}, {"thisWeek", "is this week", ""},
      {"thisMonth", "is this month", ""}, {"thisYear", "is this year", ""}, {"lastDays", "is in the last days", "v"},
      {"lastWeek", "is last week", ""}, {"lastMonth", "is last month", ""}, {"lastYear", "is last year", ""}}, common);
    // Boolean columns get no equals operator, and none of their operators takes a value, so
    // getValidator returns null for each of them.
    OPERATORS.put(GridFilterHelper.BOOLEAN_TYPE, new FilterOperator[] {new FilterOperator("isTrue", "is true", false),
      new FilterOperator("isFalse", "is false", false), new FilterOperator("hasValue", "has a value", false),
      new FilterOperator("hasNoValue", "has no value", false)});
  }

  private static void operators(FilterDataType type, String[][] ops, String[][] common) {
    // Index 0 is the shared equals operator. E.g. strings have 7 own and 2 common operators,
    // giving 10 entries.
    FilterOperator[] list = new FilterOperator[ops.length + common.length + 1];
    list[0] = GridFilterHelper.EQUALS_OPERATOR;
    for (int i = 0; i < ops.length + common.length; i++) {
      // The common operators follow the type's own ones.
      String[] op = i < ops.length ? ops[i] : common[i - ops.length];
      list[i + 1] = new FilterOperator(op[0], op[1], op[2].length() > 0);
    }
    OPERATORS.put(type, list);
  }

  /** The validator of the operator's value for a data type; null accepts any text */
  public static ValueTypeValidator getValidator(FilterDataType type, FilterOperator op) {
    String code = op.getCode();
    // Operators that take no value need no validator.
    if (!op.isBinary())
      return null;
    // "lastDays" is checked before the type: its value is a whole number of days, not a date.
    if (code.equals("lastDays"))
      return new IntegerValueValidator();
    if (type == GridFilterHelper.NUMBER_TYPE)
      return code.endsWith("InList") || code.equals("inList") ? (ValueTypeValidator) new InListNumberValueValidator() : new NumberValueValidator();
    if (type == GridFilterHelper.DATE_TYPE)
      return code.equals("between") ? new BetweenDateValueValidator()
        : code.endsWith("InList") || code.equals("inList") ? (ValueTypeValidator) new InListDateValueValidator() : new DateValueValidator();
    // String columns, and any type not tested above, get no validator, so any text is accepted.
    return null;
  }

  protected JGrid grid;
  protected FilterCondition condition;
  /**
   * Set only by a successful accept, and read by getCondition.
   */
  protected boolean accepted;
  protected JComboBox columnBox = new JComboBox();
  protected JComboBox operatorBox = new JComboBox();
  protected JTextField valueField = new JTextField(20);
  protected JLabel sampleLabel = new JLabel(" ");
  protected JButton okButton = new JButton("OK");
  protected JButton cancelButton = new JButton("Cancel");

  /**
   * @param columns the columns offered (JGrid.ColumnRef); null offers every column of the grid
   */
  public ConditionDialog(Component owner, String title, JGrid grid, List columns) {
    // Application modal, so setVisible in showDialog blocks until dispose.
    super(SwingUtilities.getWindowAncestor(owner), title, ModalityType.APPLICATION_MODAL);
    this.grid = grid;
    List refs = columns != null ? columns : Collections.list(grid.getColumnRefs());
    for (int i = 0; i < refs.size(); i++)
      columnBox.addItem(new ColumnItem((JGrid.ColumnRef) refs.get(i)));
    JPanel fields = new JPanel(new GridBagLayout());
    fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
    Component[] row = {new JLabel("Field:"), columnBox, new JLabel("Operator:"), operatorBox, new JLabel("Value:"), valueField,
      new JLabel(), sampleLabel};
    // The eight components form four label and field rows. Even indexes go in column 0 with weight
    // 0, odd indexes in column 1 with weight 1 so the fields stretch, and i / 2 gives the row;
    // e.g. i = 5, valueField, lands in column 1, row 2.
    for (int i = 0; i < row.length; i++)
      fields.add(row[i], new GridBagConstraints(i % 2, i / 2, 1, 1, i % 2, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(okButton);
    buttons.add(cancelButton);
    getContentPane().add(fields, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // Enter triggers OK.
    getRootPane().setDefaultButton(okButton);
    columnBox.addActionListener(this);
    operatorBox.addActionListener(this);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    // Fills the operators for the first column so the dialog opens with an operator selected and
    // the value field set to match.
    updateOperators();
    pack();
    setLocationRelativeTo(owner);
  }

  /** Shows the condition; null starts a new one */
  public void setCondition(FilterCondition cond) {
    // Kept even when null; accept then creates a new condition.
    condition = cond;
    if (cond == null)
      return;
    // Selecting the column fires the box's action, which refills the operators for the column's
    // type, so the operator search below runs on that list. With no match the first column stays
    // selected.
    for (int i = 0; i < columnBox.getItemCount(); i++)
      if (((ColumnItem) columnBox.getItemAt(i)).ref.getModelIndex() == cond.getColumnModelIndex())
        columnBox.setSelectedIndex(i);
    for (int i = 0; i < operatorBox.getItemCount(); i++)
      if (((OperatorItem) operatorBox.getItemAt(i)).op.getCode().equals(cond.getOperator().getCode()))
        operatorBox.setSelectedIndex(i);
    // The text is set even for an operator without a value; the field is disabled then, and accept
    // ignores it.
    valueField.setText(cond.getValue());
  }

  /** The edited condition once accepted, else null */
  public FilterCondition getCondition() {
    return accepted ? condition : null;
  }

  protected FilterDataType getDataType() {
    int col = ((ColumnItem) columnBox.getSelectedItem()).ref.getModelIndex();
    // A type registered for the column's model index wins; otherwise the type is found from the
    // source model's column class.
    FilterDataType type = grid.getFilterManager().getDataTypeByColumnType(col);
    return type != null ? type : grid.getFilterManager().getDataTypeByColumnType(grid.getSourceModel().getColumnClass(col));
  }

  protected void updateOperators() {
    if (columnBox.getSelectedItem() == null)
      return;
    FilterOperator[] ops = (FilterOperator[]) OPERATORS.get(getDataType());
    DefaultComboBoxModel model = new DefaultComboBoxModel();
    for (int i = 0; i < ops.length; i++)
      model.addElement(new OperatorItem(ops[i]));
    // DefaultComboBoxModel selects the first element added, so updateValue finds an operator
    // selected.
    operatorBox.setModel(model);
    updateValue();
  }

  protected void updateValue() {
    FilterOperator op = ((OperatorItem) operatorBox.getSelectedItem()).op;
    ValueTypeValidator validator = getValidator(getDataType(), op);
    valueField.setEnabled(op.isBinary());
    // The sample comes from the validator, asked for value index 0.
    sampleLabel.setText(validator == null ? " " : "e.g. " + validator.getSampleValidValue(op, 0));
  }

  /** Checks the value and keeps the condition */
  public boolean accept() {
    FilterOperator op = ((OperatorItem) operatorBox.getSelectedItem()).op;
    ValueTypeValidator validator = getValidator(getDataType(), op);
    // An operator without a value stores null, whatever the field holds.
    String value = op.isBinary() ? valueField.getText() : null;
    if (validator != null && !validator.isValid(value, op, 0)) {
      JOptionPane.showMessageDialog(this, "The value is not valid, " + sampleLabel.getText(), getTitle(), JOptionPane.WARNING_MESSAGE);
      return false;
    }
    // The stored value is the validator's formatted form, not necessarily the text typed.
    if (validator != null)
      value = validator.getValidFormattedValue(value, op, 0);
    // A new condition is created only on a valid OK, so cancelling a new one leaves nothing
    // behind.
    if (condition == null)
      condition = new FilterCondition();
    condition.setColumnModelIndex(((ColumnItem) columnBox.getSelectedItem()).ref.getModelIndex());
    condition.setOperator(op);
    condition.setValue(value);
    accepted = true;
    return true;
  }

  public void actionPerformed(ActionEvent e) {
    // A column change refills the operators, and an operator change with a selection updates the
    // value field. Cancel closes at once; any other source, OK included, closes only once accept
    // succeeds.
    if (e.getSource() == columnBox)
      updateOperators();
    else if (e.getSource() == operatorBox && operatorBox.getSelectedItem() != null)
      updateValue();
    else if (e.getSource() == cancelButton || accept())
      dispose();
  }

  /**
   * Shows the dialog for a condition (null for a new one) and returns it once accepted, else null
   */
  public static FilterCondition showDialog(Component owner, FilterCondition cond, String title, JGrid grid, Object columns) {
    // columns is cast to List, so it must be a List of JGrid.ColumnRef or null.
    ConditionDialog dialog = new ConditionDialog(owner, title, grid, (List) columns);
    dialog.setCondition(cond);
    dialog.setVisible(true);
    // Reached once the modal dialog closes; returns the accepted condition, else null.
    return dialog.getCondition();
  }

  /** A column shown by its header */
  static class ColumnItem {
    final JGrid.ColumnRef ref;

    ColumnItem(JGrid.ColumnRef ref) {
      this.ref = ref;
    }

    public String toString() {
      // The header value may be any object; String.valueOf shows a null header as "null".
      return String.valueOf(ref.getColumn().getHeaderValue());
    }
  }

  /** An operator shown by its name */
  static class OperatorItem {
    final FilterOperator op;

    OperatorItem(FilterOperator op) {
      this.op = op;
    }

    public String toString() {
      return op.getName();
    }
  }
}
