package com.jp.comp.grid.filter;

public class FilterDataType {

	public FilterDataType(String pName, Class pComparator) {
		setName(pName);
		setComparator(pComparator);
	}

	public FilterDataType() {

	}

	/**
	 * The name of the data type
	 */
	protected String fName;

	/**
	 * The TypedComparator class that compares cell values of this type with a value for a condition
	 */
	protected Class fComparator;	

	

	public Class getComparator() {
		return fComparator;
	}

	public void setComparator(Class pComparator) {
		if ((pComparator != null) && !(typedComparatorClass == null ? (typedComparatorClass = loadClass(messages[1])) : typedComparatorClass).isAssignableFrom(pComparator)) {
			throw new IllegalArgumentException(messages[0]);
		}
		this.fComparator = pComparator;
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	public String getName() {
		return fName;
	}

	public void setName(String pName) {
		fName = pName;
	}

	private final static String[] messages;

	// XORs every character with a key cycling over five values
	static {
		String[] decoded = new String[2];
		char[] chars = "\u0013\";*\u0002\",\"5\u0011p #)\u0017p(..\u0006>)v\u000e\u001a (2\u0019\u000c==7(\u0002$\"$".toCharArray();
		int length = chars.length;
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 80;
				break;
			case 1:
				key = 77;
				break;
			case 2:
				key = 86;
				break;
			case 3:
				key = 90;
				break;
			default:
				key = 99;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < length);
		decoded[0] = new String(chars).intern();

		chars = "3\";t\u0009 c55\u000e c1(\n4c03\u000f$($t7)=3> ? &;\u0011199(".toCharArray();
		length = chars.length;
		i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 80;
				break;
			case 1:
				key = 77;
				break;
			case 2:
				key = 86;
				break;
			case 3:
				key = 90;
				break;
			default:
				key = 99;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < length);
		decoded[1] = new String(chars).intern();
		messages = decoded;
	}

	static Class typedComparatorClass;

}
