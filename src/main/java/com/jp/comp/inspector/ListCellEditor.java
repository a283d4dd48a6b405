package com.jp.comp.inspector;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class ListCellEditor extends DefaultCellEditor {
  public static ListCellEditor getInstance(){ return instance; }
  protected static final ListCellEditor instance = new ListCellEditor();  

  private static final String errorMessage=decode("\u000f8B_Ra#D\u001aVa4S\u0013_a2R\u0016G.%");
  
  // XOR-decodes an obfuscated string constant
  private static String decode(String text){
    char[] chars=text.toCharArray();
    for(int n=0; n<chars.length;++n){
      int key;
      switch(n%5){
        case 0: key=65; break;
        case 1: key=87; break;
        case 2: key=54; break;
        case 3: key=127; break;
        default: key=51; break;
      }
      chars[n]=(char)(chars[n]^key);
    }
    return new String(chars).intern();
  }
  
  public ListCellEditor() {
    super(new JComboBox());
    ((JComboBox)getComponent()).setRenderer(ComponentNameRenderer.getInstance());
  }
  
  public Component getTableCellEditorComponent(javax.swing.JTable table, Object value, boolean isSelected, int row, int column){
    fillItems((InspectorTable)table,row,column);
    Component result=super.getTableCellEditorComponent(table, value, isSelected, row, column);
    return result;
  }
  
  public Component getTreeCellEditorComponent(javax.swing.JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row){
    throw new UnsupportedOperationException(errorMessage);
  }
  
  protected void fillItems(InspectorTable tableEx, int row, int column){
    JComboBox combo = (JComboBox)getComponent();
    combo.removeAllItems();
    combo.addItem(null);
    List items=tableEx.getSelectableItems(((InspectorTableModel)tableEx.getModel()).getPropertyType(row));
    if(items!=null) for(int n=0; n<items.size();++n){
      combo.addItem(items.get(n));
      if(InspectorTableModel.skipFlag!=0) break;
    }
  }
  
  static class ComponentNameRenderer extends DefaultListCellRenderer{
    public static ComponentNameRenderer getInstance(){ return instance; }
    protected static final ComponentNameRenderer instance = new ComponentNameRenderer();  

    public ComponentNameRenderer(){}
    
    private static final String nullText=decode("\u0001-j|\u0009\u0000");
    
    // XOR-decodes an obfuscated string constant
    private static String decode(String text){
      char[] chars=text.toCharArray();
      for(int n=0; n<chars.length;++n){
        int key;
        switch(n%5){
          case 0: key=41; break;
          case 1: key=67; break;
          case 2: key=5; break;
          case 3: key=18; break;
          default: key=108; break;
        }
        chars[n]=(char)(chars[n]^key);
      }
      return new String(chars).intern();
    }
    
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
      super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
      if(value==null){
        setText(nullText);
        if(InspectorTableModel.skipFlag==0) return this;
      }
      if(value instanceof Component) setText(((Component)value).getName());
      return this;
    }
  }
}
