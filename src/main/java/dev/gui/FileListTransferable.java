/*
 * Wraps a list of items as a Transferable that offers only the Java file-list flavor. The
 * constructor copies the given list, so later changes to the caller's list do not alter what is
 * transferred. The static supports and supportsAny checks let callers test flavors before building
 * an instance.
 */
package dev.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileListTransferable implements Transferable
{
private static final DataFlavor[] FLAVORS=
{
	DataFlavor.javaFileListFlavor
};
public static boolean supportsAny(DataFlavor[] flavors)
{
	boolean result=false;
	// Stops at the first supported flavor; an empty array yields false.
	for(int x=0;x<flavors.length && !result;x++)
	{
		result=supports(flavors[x]);
	}
	return(result);
}
public static boolean supports(DataFlavor flavor)
{
	boolean result=false;
	for(int x=0;x<FLAVORS.length;x++)
	{
		if(FLAVORS[x].equals(flavor))
		{
			result=true;
			break;
		}
	}
	return(result);
}
protected List items;
@SuppressWarnings("unchecked")
public FileListTransferable(List items)
{
	this.items=new ArrayList(items);
}
public DataFlavor[] getTransferDataFlavors()
{
	// Hands out a clone so callers cannot change the shared static array.
	return (DataFlavor[])FLAVORS.clone();
}
public boolean isDataFlavorSupported(DataFlavor flavor)
{
	return(supports(flavor));
}
public Object getTransferData(DataFlavor flavor)
		throws UnsupportedFlavorException, IOException
{
	if(!isDataFlavorSupported(flavor))
	{
		throw new UnsupportedFlavorException(flavor);
	}
	if(DataFlavor.javaFileListFlavor.equals(flavor))
	{
		return(items);
	}
	return(items.toString());
}
}
