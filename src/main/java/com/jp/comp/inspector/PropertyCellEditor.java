package com.jp.comp.inspector;

import dev.gui.OkCancelHelpDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

/**
 *  A editator that is suitable to edit a property of a bean using a <code>PropertyEditor</code> .
 *  For properties with a custom editor a dialog realized with a <code>OkCancelHelpDialog</code>
 *  is opened to edit the value.
 *  <br>
 *  This class can be used for all properties in a <code>InspectorTable</code> which
 *  have an appropriate <code>PropertyEditor</code> to be found by the <code>PropertyValueRenderer</code> .
 *  It uses a <code>ComboBox</code> as underlying component which can be used for the editing of
 *  enumerated properties.
 *
 * @see OkCancelHelpDialog
 */
public class PropertyCellEditor extends DefaultCellEditor {
    private static final String[] strings = {
            unscrambleString(scrambleChars(".\u0004\u0007%H\u001f")),
            unscrambleString(scrambleChars("(\u0000\u001a%")),
            unscrambleString(scrambleChars("COG"))
    };

	static Class stringClass;

    /* An instance of this cell editor. */
    protected static final PropertyCellEditor INSTANCE = new PropertyCellEditor();

    /* The propertyEditor. */
    protected PropertyEditor editor;

    /* The propertyDescriptor. */
    protected PropertyDescriptor descriptor;

    /* The class of the property. */
    protected Class propertyType;

    /* The underlaying combobox. */
    protected JComboBox comboBox;

    /* the editorDelegate. */
    protected EditorDelegate editorDelegate;

    /* The table. */
    protected JTable table;

    /**
     * This method returns a singleton property editor
     * that can be used if no other strategy is convenient.
     *
     * @return the singleton instance of <code>PropertyCellEditor</code> .
     */
    public static PropertyCellEditor getInstance() {
        return INSTANCE;
    }

    /*
     * The underlaying gui component.
     */
    protected JPanel panel = new JPanel();
    /*
     * The value label.
     */
    protected JLabel label = new JLabel();
    /* the button */
    protected JButton button = new JButton();
    
     /* The simple delegate for a custom property editor.
     * The value can be accessed via <code>getCellEditorValue()</code>.
     * It can be set via <code>setValue()</code>.
     */
    protected EditorDelegate customDelegate = new EditorDelegate() {
        public void setValue(Object aValue) {
            label.setText(aValue != null ? aValue.toString() : "");
        }
        
        public Object getCellEditorValue() {
            return label.getText();
        }
    };
    
    /**
     * Constructs an instance of this class.
     */
    public PropertyCellEditor()  {
        super(new JComboBox());
        comboBox = (JComboBox) super.getComponent();
        editorDelegate = delegate;
        buildPanel();
    }

    /**
     * Requests the <code>Component</code> for editing the given cell.
     * If an <code>PropertyEditor</code> with tags is available the
     * JComboBox with the tags will be returned.
     * If a custom editor is available the custom JPanel will be returned.
     *
     * @param table the table the cell to edit is part of.
     * @param value the current value of the cell.
     * @param isSelected whether the cell is selected.
     * @param row the row number of the cell.
     * @param column the column number of the cell.
     */
    public Component getTableCellEditorComponent(
            JTable table,
            Object value,
            boolean isSelected, 
            int row, 
            int column) {
       Component returnValue = null;
       
       InspectorTableModel model = (InspectorTableModel) table.getModel();
       Object propertyValue = model.readPropertyValue(row);
       descriptor = model.getPropertyDescriptor(row);
       propertyType = model.getPropertyType(row);
       editor = PropertyValueRenderer.getEditor(descriptor);
       this.table = table;
        
        if((editor != null) && (editor.getTags() != null)) {
            super.editorComponent = this.comboBox;
            super.delegate = this.editorDelegate;
            super.getTableCellEditorComponent(table, value, isSelected, row, column);
            JComboBox comboBox = (JComboBox) super.getComponent();
            comboBox.removeAllItems();
            
            String[] tags = editor.getTags();
            
            for(int i = 0; i < tags.length; i++) {
                comboBox.addItem(tags[i]);
            }
            editor.setValue(propertyValue);
            comboBox.setSelectedItem(editor.getAsText());
            returnValue = comboBox;
        } else if(editor != null && editor.supportsCustomEditor() && editor.getCustomEditor() != null) {
            SwingUtilities.updateComponentTreeUI(panel);
            super.editorComponent = panel;
            super.delegate = this.customDelegate;
            editor.setValue(propertyValue);
            returnValue = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }
        
        return returnValue;
    }


    /**
     * In this implementation the value will be returned from
     * an instance of the underlaying <code>PropertyEditor</code> .
     * If a <code>getTags()</code> are supported by the <code>PropertyEditor</code>
     * the value must be returned by the underlaying <code>JCombobox</code> .
     */
    public boolean stopCellEditing()  {
        if(super.getCellEditorValue() != null) {
            if(editor.getTags() != null) {
                editor.setAsText((String) super.getCellEditorValue());
            }
            
            try {
                value = editor.getValue();
            } catch(Exception e) {
                Toolkit.getDefaultToolkit().beep();
                e.printStackTrace();
                return false;
            }
        }
        return super.stopCellEditing();
    }

    /** The value. */
    protected Object value;

    /**
     * Returns the value generated by <code>getCellEditorValue()</code> of the
     * underlaying propertyEditor.
     *
     * @return the value contained in the editor
     * @see #stopCellEditing
     * @see #isCellEditable
     * @see PropertyEditor#getAsText()
     */
    public Object getCellEditorValue()  {
        return value;
    }

    /**
     * The method is identical with the overriden <code>DefaultCellEditor</code> .
     */
    public Component getTreeCellEditorComponent(
            JTree tree,
            Object value,
            boolean isSelected,
            boolean expanded,
            boolean leaf,
            int row)  {
        return super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
    }

    /* Argument types for constructors with one string argument. */
    static final Class[] STRING_ARG_TYPES = {
        stringClass == null ? 
                (stringClass = loadClass((unscrambleString(scrambleChars("\u0007\u0000\u001f0\u0003\u0001\u0000\u00076\u0003>\u0015\u001b8C\n")))))
                :
                stringClass
    };
    
    /* Argument types for constructors with empty arguments. */
    static final Class[] NO_ARG_TYPES = {};
    
    /* Buffer to set initialization values. */
   static final Object[] ARGS = new Object[1];
   
   /* Empty arguments for constructors without arguments. */
   static final Object[] NO_ARGS = {};
   
    
    /*
     * Creates the panel for non enumerated custom editor properties.
     * Currently this is a panel with label and button
     * To open a custom dialog.
     */
    protected void buildPanel() {
        panel.setOpaque(false);
        panel.setLayout(new BorderLayout());
        panel.add(label, strings[0]);
        panel.add(button, strings[1]);
        button.setText(strings[2]);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setFocusable(false);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openCustomEditor();
            }
            
        }) ;
    }
    
    /*
     * opens the custom editor dialog.
     */
    protected void openCustomEditor() {
        JComponent editorComponent = (JComponent) editor.getCustomEditor();
        SwingUtilities.updateComponentTreeUI(editorComponent);
        
        int returnValue = 
            OkCancelHelpDialog.showDialog(
                    table, 
                    descriptor.getDisplayName(),
                    editorComponent);
        
        
        if(returnValue == 1) {
            stopCellEditing();
        } else {
            cancelCellEditing();
        }
    }
    
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/* Masks the first character of a one-character string. */
	private static char[] scrambleChars(String text) {
		char[] chars = text.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);

		chars[0] = (char) (chars[0] ^ 45);

		return chars;
	}

	/* Decodes a string by XOR-ing its characters with a repeating five-value key. */
	private static String unscrambleString(char[] chars) {
		int i = chars.length;
		int j = 0;
		do {
			int key;
			switch (j % 5) {
			case 0:
				key = 109;
				break;

			case 1:
				key = 97;
				break;

			case 2:
				key = 105;
				break;

			case 3:
				key = 81;
				break;

			default:
				key = 45;
				break;
			}

			chars[j] = (char) (chars[j] ^ key);
			j++;
		} while (i > j);

		return new String(chars).intern();
	}

}
