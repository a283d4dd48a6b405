package dev.gui;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 *	A simple static helper for loading icons.
 */
public class IconLoader {
	private static final String messagePrefix;

	static {
		char[] chars = "c\\l\u0003dDPwM\"EJm\u0009~\n".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 42;
					break;
				case 1:
					key = 63;
					break;
				case 2:
					key = 3;
					break;
				case 3:
					key = 109;
					break;
				default:
					key = 68;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		messagePrefix = new String(chars).intern();
	}

	/**
	 *	Loads the icon for the named file.  A message and a stack trace
	 *	are printed to standard error when the icon is missing.
	 */
	public static ImageIcon loadIcon(String resourceName) {
		return loadIcon(IconLoader.class, resourceName);
	}

	public static ImageIcon loadIcon(Class forClass, String resourceName) {
		ImageIcon retval = null;
		URL url = forClass.getResource(resourceName);

		if (url == null) {
			System.err.println(messagePrefix+resourceName);
			(new Exception()).printStackTrace();
		}
		else {
			retval = new ImageIcon(url);
		}
		return retval;
	}
}
