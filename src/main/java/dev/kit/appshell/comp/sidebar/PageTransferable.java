package dev.kit.appshell.comp.sidebar;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * 标签数据对象
 */
public class PageTransferable implements Transferable {
	
    private static final String mimeName = decode("Z\u0003,\u001a2j\u001e7");
	
    public final static DataFlavor PAGE_FLAVOR =
        new DataFlavor(SideBarItem.class, mimeName);
    
    private final static DataFlavor[] FLAVORS =
    {PAGE_FLAVOR,DataFlavor.stringFlavor};
	
	//Data
	protected Object page;	
	
	public static boolean supportsFlavor(DataFlavor flavor) {
		for(int i=0;i<FLAVORS.length;i++)
			if(FLAVORS[i].equals(flavor)) return true;
		return false;
	}
	
	public PageTransferable(SideBarItem page){
		this.page = page.clone();
	}
	
	// Transferable
	public DataFlavor[] getTransferDataFlavors() {
		return (DataFlavor[])FLAVORS.clone();
	}
	
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return supportsFlavor(flavor);
	}
	
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if(!isDataFlavorSupported(flavor)) throw new UnsupportedFlavorException(flavor);
		if(PAGE_FLAVOR.equals(flavor)) return page;
		else return "";
	}
	
	// 按位置循环使用密钥进行异或解码
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for(int i=0;i<chars.length;i++) {
			int key;
			switch(i % 5) {
				case 0: key = 9; break;
				case 1: key = 107; break;
				case 2: key = 67; break;
				case 3: key = 104; break;
				default: key = 70; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
