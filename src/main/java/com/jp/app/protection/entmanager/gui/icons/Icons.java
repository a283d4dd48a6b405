package com.jp.app.protection.entmanager.gui.icons;

import dev.gui.IconLoader;

import javax.swing.ImageIcon;

public class Icons {

	public static final ImageIcon iconA = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconB = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconC = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconD = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconE = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconF = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconG = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconH = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconI = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconJ = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconK = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconL = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconM = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconN = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconO = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconP = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconQ = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconR = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconS = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconT = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconU = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconV = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconW = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconX = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconY = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	public static final ImageIcon iconZ = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));

	public static final ImageIcon iconUpperA = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("")))) : Icons.cachedClass), xorString(xorChars("")));
	
	static Class cachedClass;
	static Class loadClass(String className){
		
		try {
			return Class.forName(className);
		} 
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	private static char [] xorChars(String theString) {
	
		char [] theChars = theString.toCharArray();
		if (theChars.length == 1){
			theChars[0] = (char)(theChars[0] ^ 0x34);
		}
		
		return theChars;
	}
	
	private static String xorString(char [] theChars) {
	
		if (theChars.length > 1){
			int cnt = 0;
			while (cnt < theChars.length){
				switch (cnt%5){
					case 0: theChars[cnt] = (char)(theChars[cnt] ^ 61); break;
					case 1: theChars[cnt] = (char)(theChars[cnt] ^ 25); break;
					case 2: theChars[cnt] = (char)(theChars[cnt] ^ 1 + 3); break;
					case 3: theChars[cnt] = (char)(theChars[cnt] ^ 2 + 2); break;
					case 4: theChars[cnt] = (char)(theChars[cnt] ^ 3 + 49); break;
				}
				
				cnt++;
			}
		}
		else if (theChars.length == 1){
			theChars[0] = (char)(theChars[0] ^ 61);
		}
		
		return new String(theChars).intern();
	}
	
	public static int loadCount;
	
}
