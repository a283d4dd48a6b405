package com.jp.comp.inspector;

import java.awt.Component;

import javax.swing.table.DefaultTableCellRenderer;

public class ObjectCellRenderer extends DefaultTableCellRenderer {
  public static ObjectCellRenderer getInstance(){ return instance; }
  protected static final ObjectCellRenderer instance = new ObjectCellRenderer();  
  
  public ObjectCellRenderer(){}  
  private static final String nullText=decode("\u0002M>x~\u0003");
  
  // XOR-decodes an obfuscated string constant
  private static String decode(String text){
    char[] chars=text.toCharArray();
    for(int n=0; n<chars.length;++n){
      int key;
      switch(n%5){
        case 0: key=42; break;
        case 1: key=35; break;
        case 2: key=75; break;
        case 3: key=20; break;
        default: key=18; break;
      }
      chars[n]=(char)(chars[n]^key);
    }
    return new String(chars).intern();
  }
  
  public Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    if(value==null){
      setText(nullText);
      if(InspectorTableModel.skipFlag==0){ setToolTipText(getText()); return this;  }
    }
    if(value instanceof Component) setText(((Component)value).getName());
    setToolTipText(getText());
    return this;
  }
}
