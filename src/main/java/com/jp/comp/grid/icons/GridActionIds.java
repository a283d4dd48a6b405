/*
 * Loads a fixed set of grid toolbar icons through IconLoader when the class initializes, each from
 * a resource name that decodeChars and decodeString turn from masked text into a plain interned
 * string. The class handed to IconLoader is resolved once by name and cached in loadedClass, which
 * the later icon fields reuse. Two of the icons are also exposed as action keys, next to two
 * group-key strings.
 */
package com.jp.comp.grid.icons;

import dev.gui.IconLoader;

import javax.swing.ImageIcon;

public class GridActionIds {

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// A missing class becomes an Error, so static initialization fails instead of passing
			// null on to IconLoader.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	public static boolean enabled;

	static Class loadedClass;

	/**
	 * Static fields initialize in textual order, so this first icon triggers the class lookup and
	 * the next three read the cached loadedClass.
	 */
	public static final ImageIcon ICON_1 = IconLoader.loadIcon(
			loadedClass == null ? (loadedClass = loadClass(decodeString(decodeChars("OV<-t\\\u00172ls\\\u00176qwH\u00178`qBJ\u007fDlE]\u0010`jEV?Jz_"))))
					: loadedClass, decodeString(decodeChars("KK8gAM]'bpO\\5-nB^")));

	public static final ImageIcon ICON_2 = IconLoader.loadIcon(
			loadedClass == null ? (loadedClass = loadClass(decodeString(decodeChars("OV<-t\\\u00172ls\\\u00176qwH\u00178`qBJ\u007fDlE]\u0010`jEV?Jz_"))))
					: loadedClass, decodeString(decodeChars("KK8gA^\\7q{_Q\u007fspK")));

	public static final ImageIcon ICON_3 = IconLoader.loadIcon(
			loadedClass == null ? (loadedClass = loadClass(decodeString(decodeChars("OV<-t\\\u00172ls\\\u00176qwH\u00178`qBJ\u007fDlE]\u0010`jEV?Jz_"))))
					: loadedClass, decodeString(decodeChars("KK8gAIA!bpH\u0017!my")));

	public static final ImageIcon ICON_4 = IconLoader.loadIcon(
			loadedClass == null ? (loadedClass = loadClass(decodeString(decodeChars("OV<-t\\\u00172ls\\\u00176qwH\u00178`qBJ\u007fDlE]\u0010`jEV?Jz_"))))
					: loadedClass, decodeString(decodeChars("KK8gAOV=o\u007f\\J4-nB^")));

	/** Icon keys and group keys of the grid view pane's actions */
	public static final Object GRID_ADVANCED_MODE = ICON_1;

	public static final Object AUIMG_GRID_REFRESH = ICON_2;

	public static final String GROUP_VIEW_MODE = "gridViewMode";

	public static final String GROUP_VIEW = "gridView";

	// XORs every character with a key cycling over five values
	private static String decodeString(final char[] chars)
	{
	  int length = chars.length;
	  int i = 0;
	  do
	  {
	    int key;
	    // The key depends on the position modulo five, so characters 0, 5 and 10 share key 44; XOR
	    // with the same key undoes itself.
	    switch (i % 5)
	    {
	    case 0: 
	      key = 44;
	      break;
	    case 1: 
	      key = 57;
	      break;
	    case 2: 
	      key = 81;
	      break;
	    case 3: 
	      key = 3;
	      break;
	    default: 
	      key = 30;
	    }
	    chars[i] = ((char)(chars[i] ^ key));
	    i++;
	  } while (i < length);
	  return new String(chars).intern();
	}

	// Strings shorter than two characters get their first character unmasked
	private static char[] decodeChars(String value)
	{
	  char[] chars = value.toCharArray();
	  int length;
	  do {
	    length = chars.length;
	    // Arrays of two or more characters pass through unchanged; every input shown is longer
	    // than that, so only decodeString alters them.
	    if (length >= 2) {
	      return chars;
	    }
	  } while (length == 0);
	  chars[0] = ((char)(chars[0] ^ 0x1E));
	  
	  return chars;
	}

}
