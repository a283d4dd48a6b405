package com.jp.comp.inspector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

/**
 * A subclass of <code>DefaultCellEditor</code> 
 * which returns always a <code>JCheckBox</code>
 * at <code>getTableCellEditorComponent()</code>.
 * 
 * It can be used for general time usage, because the 
 * properties are all editable with the same instance.
 *
 * @see javax.swing.DefaultCellEditor
 *
 */
public class CheckBoxCellEditor extends DefaultCellEditor {
    /** The instance. */
    protected static final CheckBoxCellEditor INSTANCE = new CheckBoxCellEditor();
    
    /**
     * A getter method for a <code>DefaultCellEditor</code>
     * which returns always a <code>JCheckBox</code> 
     * for a <code>getTableCellEditorComponent()</code> request. 
     * 
     * @return an instance of <code>CheckBoxCellEditor</code>
     */
    public static CheckBoxCellEditor getInstance() {
        return INSTANCE;
    }
    
    /*
     * Constructs a new instance with a JCheckBox
     * as underlaying component.
     */
    public CheckBoxCellEditor() {
        super(new JCheckBox());
    }
}
