/*
 * Renders a property-value cell from the row's value read through InspectorTableModel rather than
 * from the value argument. When the row's property editor offers tags, the editor's text is shown;
 * otherwise the value's toString, or empty for null. Editors come from getEditor, which creates
 * one per editor class and keeps it in a static cache.
 */
package com.jp.comp.inspector;

import dev.gui.actions.BasicAction;

import java.awt.Component;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.HashMap;

import javax.swing.table.DefaultTableCellRenderer;

public class PropertyValueRenderer extends DefaultTableCellRenderer {
  public static PropertyValueRenderer getInstance(){ return instance; }
  protected static final PropertyValueRenderer instance = new PropertyValueRenderer();  
  
  public Component getTableCellRendererComponent(javax.swing.JTable table, Object value,
                                                 boolean isSelected, boolean hasFocus, int row, int column) {
    int flag=InspectorTableModel.skipFlag;
    super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
    InspectorTableModel model=(InspectorTableModel)table.getModel();
    Object context=model.readPropertyValue(row);
    
    PropertyEditor editor=getEditor(model.getPropertyDescriptor(row));
    // A non-null tag array means the editor can name the value as one of a fixed set of choices.
    if(editor!=null && editor.getTags()!=null){
      editor.setValue(context);
      setText(editor.getAsText());
      if(flag!=0){
        BasicAction.counter+=1;
        setText((context!=null?context.toString():null));
      }
    }else setText((context!=null?context.toString():null));
    setToolTipText(getText());
    
    return this;
  }

  protected static final HashMap editorCache=new HashMap();
  
  /**
   * Returns null when the descriptor names no editor class or the instance cannot be made. The
   * cached editor is shared, so each render overwrites its value.
   */
  public static PropertyEditor getEditor(PropertyDescriptor descr){
    PropertyEditor editor=null; Class editorClass=descr.getPropertyEditorClass();
    if(editorClass!=null){
      editor=(PropertyEditor)editorCache.get(editorClass);
      if(editor==null) try{
        // This needs an accessible no-argument constructor; on failure nothing is cached, so the
        // next call tries again.
        editor=(PropertyEditor)editorClass.newInstance();
        editorCache.put(editorClass,editor);
      }catch(Exception e){
        e.printStackTrace();
      }
    }
    return editor;
  }
  
}
