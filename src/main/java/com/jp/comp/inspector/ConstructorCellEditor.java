package com.jp.comp.inspector;

import dev.gui.JTextFieldEx;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.lang.reflect.Constructor;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.LineBorder;

/**
 * A <code>DefaultCellEditor</code> which can be used
 * as editor for a value of a class that has a public constructor with
 * one string argument.
 * 
 * It uses <code>JTextFieldEx</code> as underlaying <code>Component</code>
 * and creates the value with that <code>Constructor</code>. 
 */
public class ConstructorCellEditor extends DefaultCellEditor {
    /**
     * This method returns a singleton property editor
     * that can be used if no other strategy is convenient.
     *
     * @return the singleton instance of <code>ConstructorCellEditor</code> .
     */
    public static ConstructorCellEditor getInstance() {
        return INSTANCE;
    }

    static Class excludedType;
    static Class defaultType;
    
    private static final String[] strings = {
		    unscrambleString("w\u001f6~5q\u001f.x5N\n2vuz".toCharArray()),
		    unscrambleString("w\u001f6~5q\u001f.x5R\u001c*zxi".toCharArray()),
	};

    /** The single instance of this reusable cellEditor. */
    static final ConstructorCellEditor INSTANCE =
        new ConstructorCellEditor();


    /** 
     * Buffer for an argument types of the constructor. 
     */
   static final Class[] STRING_ARG_TYPES = { 
		(defaultType == null ? 
	    			        (defaultType = loadClass((strings[0])))
	    	    			: 
	    	    				defaultType)
   };
   
   /**
    * Buffer for the arguments of the constructor.
    */
   static final Object[] ARGS = new Object[1];

    /**
     * The constructor used to create the value.
     */
    protected Constructor constructor;

    /**
     * The value set by <code>stopCellEditing()</code> and viewable by
     * <code>getCellEditorValue()</code>.
     */
    protected Object value;

    /**
     * The value of the cell as Object.
     *
     * @return the converted textvalue as object.
     */
    public Object getCellEditorValue()  {
        return value;
    }

    /**
     * Constructs an instance of this class.
     */
    public ConstructorCellEditor()  {
        super(new JTextFieldEx());
        ((JTextFieldEx) super.getComponent()).setInsightEnabled(true);
        ((JComponent) super.getComponent()).setBorder(new LineBorder(Color.black));
    }
    
    /**
     * Stopps the cell editing process by parsing the JTextFieldEx content
     * to ensure if we have a legal value.
     * <br>It is possible, that a <code>Constructor</code> is taken, that 
     * is not suitable for an empty String.
     * 
     * @return true, if cellEditing has stopped.
     */
    public boolean stopCellEditing()  {
        String jStr = (String) super.getCellEditorValue();
        
        if("".equals(jStr)) {
            if (constructor.getDeclaringClass() == (defaultType == null ? 
        	    	(defaultType = loadClass((strings[0]))) 
        	    	: 
        	    	    defaultType))
        	    	{
        	    		value = jStr;
        	    	}
            return super.stopCellEditing();
        } 
        
        try {
            ARGS[0] = jStr;
            this.value = constructor.newInstance(ARGS);
        } catch(Exception e) {
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        
        return super.stopCellEditing();
    }

    /**
     * Constructs a component and searches for a constructor if needed.
     *
     * @param table the table to get the inspected bean from.
     * @param value the current value of the cell.
     * @param isSelected whether the cell is selected.
     * @param row a rowIndex of the editor value in the table.
     * @param column a columnIndex if the editor value in the table.
     * @return the editor component if a suitable constructor is found, otherwise null.
     */
    public Component getTableCellEditorComponent(
            JTable table,
            Object value,
            boolean isSelected, 
            int row, 
            int column) {
        this.value = null;
        try {
            InspectorTableModel model = (InspectorTableModel) table.getModel();
            Class clazz = model.getPropertyType(row);
            
            clazz = clazz == (excludedType == null ? 
    	    	(excludedType = loadClass((strings[1]))) 
    	    	: 
    	    	    excludedType) ? (defaultType == null ? 
	    	    	(defaultType = loadClass((strings[0]))) 
	    	    	: 
	    	    	    defaultType)
    	    	    : clazz;
            this.constructor = clazz.getConstructor(STRING_ARG_TYPES);
        } catch(Exception e) {
            return null;
        }
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/* Decodes a string by XOR-ing its characters with a repeating five-value key. */
	private static String unscrambleString(char[] chars) {
		int i = chars.length;
		int j = 0;
		do {
			int key;
			switch (j % 5) {
			case 0:
				key = 29;
				break;

			case 1:
				key = 126;
				break;

			case 2:
				key = 64;
				break;

			case 3:
				key = 31;
				break;

			default:
				key = 27;
				break;
			}

			chars[j] = (char) (chars[j] ^ key);
			j++;
		} while (i > j);

		return new String(chars).intern();
	}
}
