/*
 * Loads a fixed set of Swing icons into public static final fields once, when the class is
 * initialized. Each field passes IconLoader.loadIcon a Class and a resource name; the class name
 * and every resource name are stored encoded and turned into text at runtime by xorChars followed
 * by xorString. The Class is resolved through loadClass only by the first initializer and reused
 * from cachedClass afterwards, so the fields rely on running in textual order.
 */
package com.jp.app.protection.entmanager.gui.icons;

import dev.gui.IconLoader;

import javax.swing.ImageIcon;

public class Icons {

	/**
	 * As the first initializer to run, this is where cachedClass is found null, loadClass is
	 * called and its result stored; every later field reads the cached value instead of resolving
	 * the class again.
	 */
	public static final ImageIcon leftButtonIcon = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Q|bpvHmpkZtzkj\u001aMwc")));
	public static final ImageIcon leftButtonRolloverIcon = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Q|bpvHmpkZovhh[K|vMWRw*tZZ")));
	public static final ImageIcon middleButtonIcon = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Pp``XX[qp@RwMg[S7tjS")));
	public static final ImageIcon middleButtonRolloverIcon = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Pp``XX[qp@RwVkXQvraFtzkj\u001aMwc")));
	public static final ImageIcon rightButtonIcon = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Opcl@\u007flpp[SPgkZ\u0013ijc")));
	public static final ImageIcon passwordIcon = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("MxwwCRk`MWRw*tZZ")));
	/**
	 * The icons iconG to iconZ share the same encoded class name, and their encoded resource names
	 * differ only in the character at index 4, which xorString XORs with 52, so each decodes to a
	 * distinct name.
	 */
	public static final ImageIcon iconG = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkjs\u0013ijc")));
	public static final ImageIcon iconH = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkj|\u0013ijc")));
	public static final ImageIcon iconI = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkj}\u0013ijc")));
	public static final ImageIcon iconJ = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkj~\u0013ijc")));
	public static final ImageIcon iconK = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkj\u007f\u0013ijc")));
	public static final ImageIcon iconL = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkjx\u0013ijc")));
	public static final ImageIcon iconM = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkjy\u0013ijc")));
	public static final ImageIcon iconN = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkjz\u0013ijc")));
	public static final ImageIcon iconO = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkj{\u0013ijc")));
	public static final ImageIcon iconP = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkjd\u0013ijc")));
	public static final ImageIcon iconQ = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkje\u0013ijc")));
	public static final ImageIcon iconR = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkjf\u0013ijc")));
	public static final ImageIcon iconS = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkjg\u0013ijc")));
	public static final ImageIcon iconT = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkj`\u0013ijc")));
	public static final ImageIcon iconU = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkja\u0013ijc")));
	public static final ImageIcon iconV = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkjb\u0013ijc")));
	public static final ImageIcon iconW = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkjc\u0013ijc")));
	public static final ImageIcon iconX = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkjl\u0013ijc")));
	public static final ImageIcon iconY = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkjm\u0013ijc")));
	public static final ImageIcon iconZ = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("Tzkjn\u0013ijc")));

	/**
	 * Uses a longer resource name than the single-letter icons but the same cached class and
	 * decoding path.
	 */
	public static final ImageIcon iconUpperA = IconLoader.loadIcon((Icons.cachedClass == null ? (Icons.cachedClass = loadClass(xorString(xorChars("^vi*^M7etD\u0013ivk@Xzpm[S7aj@PxjeSXk*cAT7mg[Sj*MWRww")))) : Icons.cachedClass), xorString(xorChars("TzkjaMiavu\u0013ijc")));
	
	/**
	 * Must stay without an initializer: static initializers run in textual order, so an explicit
	 * null assignment here would run after the icon fields and clear the cached value. The
	 * qualified form Icons.cachedClass is what lets the earlier fields use it before this
	 * declaration.
	 */
	static Class cachedClass;
	/**
	 * Resolves a class by name with Class.forName and rethrows a missing class as the unchecked
	 * NoClassDefFoundError, which static field initializers may throw while a checked exception is
	 * not allowed there.
	 */
	static Class loadClass(String className){
		
		try {
			return Class.forName(className);
		} 
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * First decoding stage: copies the string into a new char array and changes it only when it
	 * holds exactly one character, which is XORed with 0x34 (52); longer and empty strings come
	 * back unchanged for xorString.
	 */
	private static char [] xorChars(String theString) {
	
		char [] theChars = theString.toCharArray();
		if (theChars.length == 1){
			theChars[0] = (char)(theChars[0] ^ 0x34);
		}
		
		return theChars;
	}
	
	/**
	 * Second decoding stage, which changes the given array in place and builds the result from it.
	 */
	private static String xorString(char [] theChars) {
	
		if (theChars.length > 1){
			int cnt = 0;
			while (cnt < theChars.length){
				// Keys repeat every five characters by index: 0 gets 61, 1 gets 25, 2 and 3 get 4,
				// and 4 gets 52; for example, index 7 gives 7 % 5 = 2 and is XORed with 4.
				switch (cnt%5){
					case 0: theChars[cnt] = (char)(theChars[cnt] ^ 61); break;
					case 1: theChars[cnt] = (char)(theChars[cnt] ^ 25); break;
					// Because + binds tighter than ^ in Java, this XORs with (1 + 3) = 4, not (c ^
					// 1) + 3; the next two cases likewise use 4 and 52.
					case 2: theChars[cnt] = (char)(theChars[cnt] ^ 1 + 3); break;
					case 3: theChars[cnt] = (char)(theChars[cnt] ^ 2 + 2); break;
					case 4: theChars[cnt] = (char)(theChars[cnt] ^ 3 + 49); break;
				}
				
				cnt++;
			}
		}
		else if (theChars.length == 1){
			// A single character was already XORed with 52 in xorChars, so its total change is 52
			// ^ 61 = 9.
			theChars[0] = (char)(theChars[0] ^ 61);
		}
		
		// An empty array skips both branches and yields an empty string; interning makes equal
		// decoded names share one String instance.
		return new String(theChars).intern();
	}
	
	public static int loadCount;
	
}
