package com.jp.comp.inspector;

import dev.util.KeyProvider;
import dev.util.collections.HashedBoundList;

import java.awt.Component;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

/** <p>Simple table model that displays the properties of a Java Bean via introspection.</p>
    <p>The bean at hand can be set via <code>setBean()</code>.</p>
    
    <p>Only properties that provide both a get and a set method are displayed.</p>
*/
public class InspectorTableModel extends AbstractTableModel implements PropertyChangeListener {
    /** The bean to inspect. */
    protected Object fBean;
    
    /** A list of PropertyDescriptors. */
    protected HashedBoundList fPropertyDescriptors = new HashedBoundList(new ArrayList(),
        new KeyProvider() {
            static final long serialVersionUID = 5424326315359569642L;
            public Object getKeyForObject(Object o) {
                return ((PropertyDescriptor) o).getName();
            }
        }
    );
    
    /** The includes set. */
    protected Set fIncludeSet;
    
    /** Shows preferred properties. */
    public static final int SHOW_PREFERRED = 1;
    
    /** Shows only the normal Properties. */
    public static final int SHOW_NORMAL = 2;
    
    /** Shows the expert and normal Properties, but no hidden. */
    public static final int SHOW_EXPERT = 3;
    
    /** Shows all properties. */
    public static final int SHOW_ALL = 4;
    
    /** The show type. */
    protected int fShowType = SHOW_PREFERRED;
    
    /** Map from primitive types to their wrapper classes. */
    protected static final HashMap PRIMITIVE_WRAPPERS = new HashMap();
    protected static final Object[] NO_ARGS = {};
    protected static final Object[] SETTER_ARGS = new Object[1];
    
    /** Flag, if the Display Name instead the normal name should be shown. */
    protected boolean fShowDisplayName = false;
    
    static Class booleanClass;

	static Class byteClass;

	static Class charClass;

	static Class doubleClass;

	static Class floatClass;

	static Class intClass;

	static Class longClass;

	static Class shortClass;

	/**
     * Gets the bean to inspect.
     * 
     * @return the bean to inspect.
     */
    public Object getBean() {
        return fBean;
    }

    /**
     * Sets the include set and the bean.
     * 
     * @param includeSet a includeSet to set.
     * @param bean a bean to set.
     */
    public void setBeanAndFilter(Object bean, Set includeSet) {
        fIncludeSet = includeSet;
        setBean(bean);
    }
    
    /**
     * Sets the bean to inspect and refreshes the properties.
     * 
     * @param bean the bean to inspect.
     */
    public void setBean(Object bean) {
        if(fBean instanceof Component) {
            ((Component) fBean).removePropertyChangeListener(this);
        }
        
        fBean = bean;
        
        if(fBean instanceof Component) {
            ((Component) fBean).addPropertyChangeListener(this);
        }
        
        refreshProperties();
    }


    /**
     * Gets the show type.
     * 
     * @return the show type.
     */
    public int getShowType() {
        return fShowType;
    }

    /**
     * Sets the show type.
     * 
     * @param showType
     *            The showType to set.
     */
    public void setShowType(int showType) {
        if(fShowType != showType) {
            fShowType = showType;
            
            if(fBean != null) {
                refreshProperties();
            }
        }        
    }
    
    
    /**
     * Gets the includeSet.
     * 
     * @return the includeSet.
     */
    public Set getIncludeSet() {
        return fIncludeSet;
    }
    
    /**
     * Sets the includeSet.
     * 
     * @param includeSet
     *            The includeSet to set.
     */
    public void setIncludeSet(Set includeSet) {
        fIncludeSet = includeSet;
        
        if(fBean != null) {
            refreshProperties();
        }
    }

    /**
     * Returns <code>true</code> if this descriptor should be inserted in table.
     * 
     * @param pd a pd to set.
     * @return  <code>true</code> if this descriptor should be inserted in table.
     */
    protected boolean isIncludedProperty(PropertyDescriptor pd) {
    	boolean result = pd.getReadMethod() != null && pd.getWriteMethod() != null;
    	
    	if(result && fIncludeSet != null) {
    	    result = fIncludeSet.contains(pd.getName());
    	}
    	
    	if(result) {
        	switch(fShowType) {
        		case SHOW_NORMAL:
        			result = !(pd.isHidden()) && !(pd.isExpert());
        			break;
        		case SHOW_EXPERT:
        			result = !(pd.isHidden());
        			break;
        		case SHOW_ALL:
        			break;
        		default:
        			result = pd.isPreferred();
        			break;
        	}
    	}
	    return result;
    }

    /**
     * Reinitializes the properties property descriptors. 
     * All formerly existing Properties and property descriptors will be lost.
     */
    public void refreshProperties() {
        fPropertyDescriptors.clear();
        
        try {
        	if(fBean != null) {
        		BeanInfo bi = Introspector.getBeanInfo(fBean.getClass());
        		PropertyDescriptor[] pds = bi.getPropertyDescriptors();
        		
        		for(int i = 0; i < pds.length; i++) {
        			if(isIncludedProperty(pds[i])) {
        				fPropertyDescriptors.add(pds[i]);
        			}
        		}
        	} 
        } catch(Exception e) {
            e.printStackTrace();
        }

        fireTableStructureChanged();
    }


    /** Returns always two. 
     * 
     * @return  the number of columns in table.
     */
    public int getColumnCount() {
        return 2;
    }
    
    public PropertyDescriptor getPropertyDescriptor(int rowIndex) {
    	return (PropertyDescriptor) fPropertyDescriptors.get(rowIndex);
    }
    
    /**
     * Gets the property class for the given row.
     * It calls <code>getPropertyDescriptor()</code> and returns the
     * type of it. If the property type is a primitive <code>class</code>,
     * the corresponding class wrapper is returned.
     * 
     * @param row the row number.
     * @return the class of the property.
     */
    public Class getPropertyType(int row) {
        Class result = getPropertyDescriptor(row).getPropertyType();

        if(PRIMITIVE_WRAPPERS.containsKey(result)) {
            result = (Class) PRIMITIVE_WRAPPERS.get(result);
        }
        
        return result;
    }

    /** Reads the property value of a particular row from the inspected bean.
     * 
     * @param row the row number.
     * @return the result.
     */
    public Object readPropertyValue(int row) {
        Object result = null;
        PropertyDescriptor pd = getPropertyDescriptor(row);

        try {
            Method readMethod = pd.getReadMethod();
            result = readMethod.invoke(fBean, NO_ARGS);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    
    /**
     * Gets the showDisplayName.
     * 
     * @return the showDisplayName.
     */
    public boolean isShowDisplayName() {
        return fShowDisplayName;
    }
    
    /**
     * Sets the showDisplayName.
     * 
     * @param showDisplayName
     *            The showDisplayName to set.
     */
    public void setShowDisplayName(boolean showDisplayName) {
        if(fShowDisplayName != showDisplayName) {
            fShowDisplayName = showDisplayName;
            fireTableDataChanged();
        }
    }
    
    

    /**
     * Gets the value at a table position.
     * For column 0 it returns <code>getDisplayName()</code>
     * of the descriptor, if <code>showDisplayName</code> is set to <code>true</code>.
     * Otherwise returns the name of the descriptor is returned.
     * In the other columns the value of the proposed property is returned via <code>readPropertyValue()</code>.
     * 
     * @param rowIndex
     *            the row whose value is to be queried.
     * @param columnIndex
     *            the column whose value is to be queried.
     * @return the value Object at the specified cell.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object result = null;
        PropertyDescriptor pd = getPropertyDescriptor(rowIndex);

        switch(columnIndex) {
            case 0:
                result = fShowDisplayName ? pd.getDisplayName() : (Object) pd.getName();
                break;
            default:
                result = readPropertyValue(rowIndex);
        }

        return result;
    }
    
    private static final String[] strings = {
            unscrambleString(scrambleChars("\u001e\u0010V{i")),
            unscrambleString(scrambleChars("\u0018\u0003U~i:\u0005C")),
    };
    
    /** 
     * Returns the names of the columns.
     * @param columnIndex the position to use.
     * @return an appropriate name for a column.
     */
    public String getColumnName(int columnIndex) {
        return columnIndex == 0 ? strings[1] : strings[0];
    }

    /** Getter.
     * 
     * @return  the number of rows displayed in the table.
     */
    public int getRowCount() {
        return fPropertyDescriptors.size();
    }

    /** 
     * Returns true, if the cell is editable.
     * By the current implementation only column 1 is editable.
     * 
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     * @param rowIndex an index of row.
     * @param columnIndex an index of column.
     * @return true, if cell is editable.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == 1;
    }
    
    /**
     * Sets the value of a property in the inspected bean.
     * 
     * @param aValue
     *            an aValue to set.
     * @param rowIndex
     *            a rowIndex to set.
     * @param columnIndex
     *            a columnIndex to set.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        try {
            SETTER_ARGS[0] = aValue;
            
            PropertyDescriptor pd = getPropertyDescriptor(rowIndex);
            Method m = pd.getWriteMethod();
            
            m.invoke(fBean, SETTER_ARGS);
            
            fireTableCellUpdated(rowIndex, columnIndex);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /** 
     * Fires a table data changed event if the inspected bean changed.
     * 
     * @param event an event fired from inspected bean.
     */
    public void propertyChange(PropertyChangeEvent event) {
        if(event.getSource() == fBean) {
            fireTableDataChanged();
        }
    }
    
    
    /* Initialize primitive wrappers. */
    static 
    {
        PRIMITIVE_WRAPPERS.put(
        		int.class
        		,
                intClass == null ? 
        			(intClass = loadClass((unscrambleString(scrambleChars("\"\u0010Lo\"$\u0010Ti\"\u0001\u001fNkk-\u0003"))))) : 
        			intClass
                );
        PRIMITIVE_WRAPPERS.put(
        		long.class
        		, 
                longClass == null ? 
        				(longClass = loadClass((unscrambleString(scrambleChars("\"\u0010Lo\"$\u0010Ti\"\u0004\u001eTi"))))) : 
        				longClass
                );
        PRIMITIVE_WRAPPERS.put(
        		short.class
        		,
                shortClass == null ? 
        				(shortClass = loadClass((unscrambleString(scrambleChars("\"\u0010Lo\"$\u0010Ti\"\u001b\u0019U|x"))))) : 
        				shortClass
                );
        PRIMITIVE_WRAPPERS.put(
        		byte.class,
        		byteClass == null ? 
        				(byteClass = loadClass((unscrambleString(scrambleChars("\"\u0010Lo\"$\u0010Ti\"\n\u0008Nk"))))) : 
        				byteClass
        		);
        PRIMITIVE_WRAPPERS.put(
        		char.class,
                charClass == null ? 
        				(charClass = loadClass((unscrambleString(scrambleChars("\"\u0010Lo\"$\u0010Ti\"\u000b\u0019[|m+\u0005_|"))))) : 
        				charClass
                );
        PRIMITIVE_WRAPPERS.put(
                float.class
        		,
                floatClass == null ? 
        				(floatClass = loadClass((unscrambleString(scrambleChars("\"\u0010Lo\"$\u0010Ti\"\u000e\u001dUox"))))) : 
        				floatClass
                );
        PRIMITIVE_WRAPPERS.put(
                double.class,
                doubleClass == null ? 
        				(doubleClass = loadClass((unscrambleString(scrambleChars("\"\u0010Lo\"$\u0010Ti\"\u000c\u001eOl`-"))))) : 
        				doubleClass
                );
        PRIMITIVE_WRAPPERS.put(
                boolean.class,
                booleanClass == null ? 
        				(booleanClass = loadClass((unscrambleString(scrambleChars("\"\u0010Lo\"$\u0010Ti\"\n\u001eUbi)\u001f"))))) : 
        				booleanClass
                );
    }
    
   public static int skipFlag;
   static final long serialVersionUID = 4041087782237167198L;

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/* Masks the first character of a one-character string. */
	private static char[] scrambleChars(final String text)
	{
		char[] chars = text.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if(length >= 2)
				return chars;
		}
		while(length == 0);
		chars[0] ^= 0xc;

		return chars;
	}

	/* Decodes a string by XOR-ing its characters with a repeating five-value key. */
	private static String unscrambleString(final char[] chars)
	{
		int i = chars.length;
		int j = 0;
		do
		{
			int key;
			switch(j % 5)
			{
				case 0:
					key = 72;
					break;

				case 1:
					key = 113;
					break;

				case 2:
					key = 58;
					break;

				case 3:
					key = 14;
					break;

				default:
					key = 12;
					break;
			}
			chars[j] = (char)(chars[j] ^ key);
			j++;
		}
		while(i > j);

		return (new String(chars)).intern();
	}
}
