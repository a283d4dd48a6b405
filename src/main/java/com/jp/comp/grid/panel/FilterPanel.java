package com.jp.comp.grid.panel;

import com.jp.comp.grid.JGrid;
import com.jp.comp.grid.dialog.ConditionDialog;
import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.FilterDataType;
import com.jp.comp.grid.filter.FilterValueViewer;

import dev.beans.presentation.OwnerPropertyPresenter;
import dev.beans.presentation.PresentationRegistry;
import dev.beans.presentation.PropertyPresenter;
import dev.gui.CaptionViewport;
import dev.gui.ScalableRadioButton;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.util.collections.BoundList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

public class FilterPanel extends FilterPanelBase {
  /**
   * Table Model
   */
  protected BeanTableModel tableModel;
  /**
   * Panel that holds the match(all or any) group radio buttons
   */
  JPanel radioPanel = new JPanel(new GridBagLayout());

  /**
   * Button group for the match(any or all) buttons
   */
  ButtonGroup matchGroup = new ButtonGroup();
  /**
   * Match the selection of any(or) the conditions
   */
  ScalableRadioButton matchAnyButton = new ScalableRadioButton();
  /**
   * Match the selection of all(and) the conditions
   */
  ScalableRadioButton matchAllButton = new ScalableRadioButton();
  /**
   * Holds the condition table
   */
  JScrollPane tableScroll = new JScrollPane();
  /**
   * Condition table
   */
  JTable table = new JTable();

  /**
   * Holds the condition management buttons
   */
  JPanel buttonPanel = new JPanel(new GridBagLayout());
  /**
   * Move the selected condition up the list
   */
  JButton moveUpButton = new JButton();
  /**
   * Move the selected condition down the list
   */
  JButton moveDownButton = new JButton();
  /**
   * Adds a condition
   */
  JButton addButton = new JButton();
  /**
   * Edit the selected condition
   */
  JButton editButton = new JButton();
  /**
   * Remove the selected condition
   */
  JButton deleteButton = new JButton();


  JPanel radioSpacer = new JPanel();
  JPanel buttonSpacer = new JPanel();

  /**
   * Field(Column) column
   */
  protected final static TableColumnEx fieldColumn = new TableColumnEx(0);
  /**
   * Operator column
   */
  protected final static TableColumnEx operatorColumn = new TableColumnEx(1);
  /**
   * Value column
   */
  protected final static TableColumnEx valueColumn = new TableColumnEx(2);

  protected final static TableColumnEx[] columns = new TableColumnEx[] {fieldColumn, operatorColumn, valueColumn};

  protected final static int MOVE_UP = 0;
  protected final static int MOVE_DOWN = 1;

  /**
   * Creates a filter panel
   */
  public FilterPanel() {
    try {
      initComponents();
      initColumns();
    }
    catch (Exception ex){
      ex.printStackTrace();
    }
  }

  /**
   * Initializes and layout all of the components
   * @throws Exception
   */
  void initComponents() throws Exception {
    setLayout(new BorderLayout());
    radioPanel.setOpaque(false);
    buttonPanel.setOpaque(false);

    // Condition table
    tableScroll.setViewport(new CaptionViewport());
    tableScroll.getViewport().add(table, null);
    tableScroll.getViewport().addMouseListener(new MouseAdapter(){
      public void mouseClicked(MouseEvent e){
        if (e.getClickCount() == 2){
          addCondition();
        }

        if (e.getClickCount() == 1){
          table.requestFocus();
        }
      }
    });
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setAutoCreateColumnsFromModel(false);
    table.addMouseListener(new MouseAdapter(){
      public void mouseClicked(MouseEvent e){
        if (e.getClickCount() == 2){
          editCondition();
        }
      }
    });
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
      public void valueChanged(ListSelectionEvent e){
        updateButtons();
      }
    });

    table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), strings[11]);
    table.getActionMap().put(strings[11], new AbstractAction(){
      public void actionPerformed(ActionEvent event){
        editCondition();
      }
    });

    table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), strings[9]);
    table.getActionMap().put(strings[9], new AbstractAction(){
      public void actionPerformed(ActionEvent event){
        addCondition();
      }
    });

    table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), strings[7]);
    table.getActionMap().put(strings[7], new AbstractAction(){
      public void actionPerformed(ActionEvent event){
        deleteCondition();
      }
    });

    // Move Up Button
    moveUpButton.setMnemonic('U');
    moveUpButton.setText(strings[14]);
    moveUpButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        moveCondition(MOVE_UP);
      }
    });
    // Move Down Button
    moveDownButton.setMnemonic('M');
    moveDownButton.setText(strings[16]);
    moveDownButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        moveCondition(MOVE_DOWN);
      }
    });
    // Add Button
    addButton.setMnemonic('N');
    addButton.setText(strings[12]);
    addButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        addCondition();
      }
    });
    // Edit Button
    editButton.setMnemonic('E');
    editButton.setText(strings[8]);
    editButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        editCondition();
      }
    });
    // Delete Button
    deleteButton.setMnemonic('D');
    deleteButton.setText(strings[7]);
    deleteButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        deleteCondition();
      }
    });

    radioSpacer.setOpaque(false);
    radioSpacer.setMinimumSize(new Dimension(0,0));
    radioSpacer.setPreferredSize(new Dimension(0,0));

    buttonSpacer.setOpaque(false);
    buttonSpacer.setMinimumSize(new Dimension(0,0));
    buttonSpacer.setPreferredSize(new Dimension(0,0));

    // All button radio
    matchAllButton.setMnemonic('M');
    matchAllButton.setText(strings[18]);
    matchAllButton.setSelected(true);
    // Any button radio
    matchAnyButton.setMnemonic('A');
    matchAnyButton.setText(strings[13]);

    matchGroup.add(matchAllButton);
    matchGroup.add(matchAnyButton);

    add(radioPanel, strings[15]);
    add(tableScroll, strings[10]);
    add(buttonPanel, strings[17]);

    buttonPanel.add(moveUpButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    buttonPanel.add(moveDownButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    buttonPanel.add(buttonSpacer, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    buttonPanel.add(addButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    buttonPanel.add(editButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    buttonPanel.add(deleteButton, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    radioPanel.add(matchAllButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
    radioPanel.add(matchAnyButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    radioPanel.add(radioSpacer, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
  }

  protected void initColumns() {
    fieldColumn.setPropertyName(strings[2]);
    fieldColumn.setName(strings[1]);
    fieldColumn.setPreferredWidth(150);
    operatorColumn.setPropertyName(strings[5]);
    operatorColumn.setName(strings[4]);
    operatorColumn.setPreferredWidth(100);
    valueColumn.setPropertyName(strings[6]);
    valueColumn.setName(strings[3]);
    valueColumn.setPreferredWidth(200);

    TableColumnModel cm = table.getColumnModel();
    for (int i = 0; i < columns.length; i++){
      cm.addColumn(columns[i]);
    }
  }

  /**
   * Moves a condition into the desired direction of the list
   * @param direction MOVE_UP or MOVE_DOWN
   */
  protected void moveCondition(int direction){
    int current = table.getSelectedRow();
    int target;
    if (direction == MOVE_UP){
      target = current - 1;
    }
    else{
      target = current + 1;
    }
    FilterCondition bean = (FilterCondition)tableModel.getBeanList().get(current);
    tableModel.getBeanList().set(current, tableModel.getBeanList().get(target));
    tableModel.getBeanList().set(target, bean);

    tableModel.fireTableRowsUpdated(current, current);
    tableModel.fireTableRowsUpdated(target, target);

    table.setRowSelectionInterval(target, target);
    table.scrollRectToVisible(table.getCellRect(target, 0, true));
    updateMoveButtons();
  }

  /**
   * Adds a new condition
   */
  protected void addCondition(){
    FilterCondition bean = ConditionDialog.showDialog(this, null, strings[20], grid, filterContext);
    if (bean != null){
      tableModel.getBeanList().add(bean);
      int index = tableModel.getBeanList().size()-1;
      tableModel.fireTableRowsInserted(index, index);

      table.setRowSelectionInterval(index, index);
      table.scrollRectToVisible(table.getCellRect(index, 0, true));
      updateButtons();
    }
  }

  /**
   * Edits the selected condition
   */
  protected void editCondition(){
    if (editButton.isEnabled()){
      int i = table.getSelectedRow();
      FilterCondition bean = (FilterCondition)tableModel.getBeanList().get(i);
      if (ConditionDialog.showDialog(this, bean, strings[0], grid, filterContext) != null){
        tableModel.fireTableRowsUpdated(i, i);
      }
    }
  }

  /**
   * Removes the selected condition
   */
  protected void deleteCondition() {
    if (deleteButton.isEnabled()){
      int response = JOptionPane.showConfirmDialog(JOptionPane.getFrameForComponent(this),
          strings[19],JOptionPane.getFrameForComponent(this).getTitle(), JOptionPane.YES_NO_OPTION);
      if (response == JOptionPane.YES_OPTION){
        int index = table.getSelectedRow();
        tableModel.getBeanList().remove(index);
        tableModel.fireTableRowsDeleted(index, index);

        if (index >= tableModel.getBeanList().size()){
          index--;
        }
        if (index >= 0){
          table.setRowSelectionInterval(index, index);
        }
        updateButtons();
      }
    }
  }

  /**
   * Updates the enabled state of all the buttons
   */
  protected void updateButtons(){
    editButton.setEnabled(table.getRowCount() > 0 && table.getSelectedRow() != -1);
    deleteButton.setEnabled(table.getRowCount() > 0 && table.getSelectedRow() != -1);
    updateMoveButtons();
  }

  /**
   * Updates the enabled state of the Move Up and Move Down buttons
   */
  protected void updateMoveButtons(){
    moveUpButton.setEnabled(tableModel.getBeanList().size() > 0 && table.getSelectedRow() > 0);
    moveDownButton.setEnabled(tableModel.getBeanList().size() > 0 && table.getSelectedRow() != -1 && table.getSelectedRow() < tableModel.getBeanList().size()-1);
  }

  /**
   * Gets the display value for the provided condition
   * @param cond FilterCondition
   * @return Object
   */
  protected Object getDisplayValue(FilterCondition cond) {
    FilterValueViewer viewer = getValueViewer(cond);
    if (viewer == null){
      return cond.getValue();
    }
    return viewer.getValue(cond.getValue());
  }

  /**
   * Returns the FilterValueViewer for the provided condition
   * @param cond FilterCondition
   * @return FilterValueViewer
   */
  protected FilterValueViewer getValueViewer(FilterCondition cond) {
    FilterDataType dataType = grid.getFilterManager().getDataTypeByColumnType(cond.getColumnModelIndex());
    if (dataType == null){
      dataType = grid.getFilterManager().getDataTypeByColumnType(grid.getSourceModel().getColumnClass(cond.getColumnModelIndex()));
    }
    return grid.getFilterManager().getFilterValueViewer(dataType, cond.getOperator(), cond.getColumnModelIndex());
  }

  public void loadConditions(){
    table.setModel(tableModel = new BeanTableModel(columns, conditionClass, null, this));
    tableModel.setBeanList(new ArrayList(filterSource.getFilter().getConditions()));
    if (filterSource.getFilter().isMatchAll()){
      matchAllButton.setSelected(true);
    }
    else{
      matchAnyButton.setSelected(true);
    }
    if (table.getRowCount() > 0){
      table.setRowSelectionInterval(0, 0);
    }
    updateButtons();
  }

  public void saveConditions(){
    filterSource.getFilter().setConditions(((BoundList)tableModel.getBeanList()).getContainedList());
    filterSource.getFilter().setMatchAll(matchAllButton.isSelected());
  }

  public void clearConditions(){
    tableModel.setBeanList(new ArrayList());
    matchAllButton.setSelected(true);
    updateButtons();
  }

  public boolean isInputValid(){
    return true;
  }

  public void requestFocus(){
    table.requestFocus();
  }

  static Class conditionClass;
  /**
   * Presents the header of the grid column a condition applies to
   */
  public static class HeaderPresenter implements OwnerPropertyPresenter{
    protected JGrid grid;
    public void setBean(Object owner){
      if (owner instanceof FilterPanel){
        this.grid = ((FilterPanel)owner).grid;
      }
    }

    public Object getValue(Object bean){
      FilterCondition cond = (FilterCondition)bean;
      return grid.getColumnAt(cond.getColumnModelIndex()).getHeaderValue();
    }

    public void setValue(Object bean, Object value){
    }

    public void setPropertyDescriptor(Object propertyName, PropertyDescriptor pd ){
    }
  }

  public static class FilterValuePresenter implements OwnerPropertyPresenter{
    protected FilterPanel filterPanel;

    public void setBean(Object owner){
      if (owner instanceof FilterPanel){
        filterPanel = (FilterPanel)owner;
      }
    }

    public Object getValue(Object bean){
      FilterCondition cond = (FilterCondition)bean;
      return filterPanel.getDisplayValue(cond);
    }

    public void setValue(Object bean, Object value){
    }

    public void setPropertyDescriptor(Object propertyName, PropertyDescriptor pd ){
    }
  }

  static Class fieldClass;
  static Class operatorClass;
  static Class valueClass;

  public static class OperatorPresenter implements PropertyPresenter{
    public Object getValue(Object bean){
      FilterCondition cond = (FilterCondition)bean;
      return cond.getOperator().getName();
    }

    public void setValue(Object bean, Object value){
    }

    public void setPropertyDescriptor(Object propertyName, PropertyDescriptor pd){
    }
  }

  static Class classForName(String name) {
    try{
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex){
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  private final static String[] strings = {
    decode(unmask("B\u001d|K\u001aD\u0016{[Ss\u0010zQ")), decode(unmask("A\u0010pS^")), decode(unmask("d\u0016yJWi4z[_k0{[_\u007f")), decode(unmask("Q\u0018yJ_")), decode(unmask("H\u0009pM[s\u0016g")), decode(unmask("h\u0009pM[s\u0016g")), decode(unmask("q\u0018yJ_")), decode(unmask("C\u001cyZNb")), decode(unmask("B\u001d|K")), decode(unmask("n\u0017fZHs:zQ^n\r|PT")), decode(unmask("D\u001c{K_u")), decode(unmask("b\u001d|Kyh\u0017qVNn\u0016{")), decode(unmask("I\u001cb")), decode(unmask("J\u0018a\\R'\u0018{F")), decode(unmask("J\u0016cZ\u001aR\u0009")), decode(unmask("I\u0016gKR")), decode(unmask("J\u0016cZ\u001aC\u0016bQ")), decode(unmask("T\u0016`KR")), decode(unmask("J\u0018a\\R'\u0018yS")), decode(unmask("C\u001cyZNbYaW_'\npS_d\rp[\u001ad\u0016{[Ss\u0010zQ\u0005")), decode(unmask("I\u001cb\u001fyh\u0017qVNn\u0016{")), decode(unmask("d\u0016x\u0011PwWvPWwWrMScWsVVs\u001cg\u0011|n\u0015aZHD\u0016{[Ss\u0010zQ"))
  };

  // Registers the presenters of the condition columns
  static {
    PresentationRegistry.getInstance().register(conditionClass = classForName(strings[21]), strings[2],
        fieldClass = classForName(decode(unmask("d\u0016x\u0011PwWvPWwWrMScWe^Tb\u0015;ySk\rpMjf\u0017pS\u001eO\u001ct[_u)gZIb\u0017aZH"))));
    PresentationRegistry.getInstance().register(conditionClass, strings[5],
        operatorClass = classForName(decode(unmask("d\u0016x\u0011PwWvPWwWrMScWe^Tb\u0015;ySk\rpMjf\u0017pS\u001eH\u0009pM[s\u0016goHb\npQNb\u000b"))));
    PresentationRegistry.getInstance().register(conditionClass, strings[6],
        valueClass = classForName(decode(unmask("d\u0016x\u0011PwWvPWwWrMScWe^Tb\u0015;ySk\rpMjf\u0017pS\u001eA\u0010yK_u/tSOb)gZIb\u0017aZH"))));
  }

  private static char[] unmask(String uInput) {
    char[] ret = uInput.toCharArray();
    if (ret.length >= 2) return ret;
    if (ret.length == 0) return ret;
    ret[0] = (char) (ret[0] ^ 0x3a);
    return ret;
  }

  private static String decode(char[] tChar) {
    for(int ti=0;ti<tChar.length;ti++)
      switch(ti % 5) {
        case 0: tChar[ti] = (char) (tChar[ti] ^ 7); break;
        case 1: tChar[ti] = (char) (tChar[ti] ^ 121); break;
        case 2: tChar[ti] = (char) (tChar[ti] ^ 21); break;
        case 3: tChar[ti] = (char) (tChar[ti] ^ 63); break;
        default: tChar[ti] = (char) (tChar[ti] ^ 58); break;
      }
    return new String(tChar).intern();
  }

}
