/*
 * Adds type-ahead selection to a JList by registering itself as a listener on its own
 * TypeAheadPopup. When onDeselect is called, it selects the first list item whose toString text
 * matches the typed text, ignoring case. Matching is by prefix unless matchAnywhere is set, in
 * which case a substring is enough. Enter with no modifiers closes a visible popup, and Escape is
 * refused while no popup is shown.
 */
package dev.gui;

import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;

public class ListTypeAheadHandler extends TypeAheadPopup implements GroupEventListener
{
public ListTypeAheadHandler(JComponent component)
{
	super(component);
	super.addListener(this);
}
public void onSelect(TypeAheadPopup e)
{
	;
}
public void onDeselect(TypeAheadPopup e)
{
	// The cast sits outside the try, so a wrapped component that is not a JList throws
	// ClassCastException from here.
	JList ll=(JList)this.component;
	String typeAheadText=e.getText().toLowerCase();
	ListModel lm=ll.getModel();
	int itemCount=lm.getSize();
	try
	{
		boolean wasNoneFound=true;
		if(!typeAheadText.equals(""))
		{
			for(int x=0;x<itemCount;x++)
			{
				String itemText=itemText(lm,x);
				// Null items are skipped; the scan stops at the first match, so with items "Apple"
				// and "apricot" the typed text "ap" selects "Apple".
				if((itemText!=null)&&(matches(typeAheadText,itemText)))
				{
					ll.setSelectedValue(lm.getElementAt(x),true);
					wasNoneFound=false;
					break;
				}
			}
		}
		if(wasNoneFound)
		{
			ll.setSelectedValue("",true);
		}
	}
	catch(Exception x)
	{
		x.printStackTrace();
	}
}
protected boolean matchAnywhere=false;
public boolean getMatchAnywhere()
{
	return matchAnywhere;
}
public void setMatchAnywhere(boolean matchAnywhere)
{
	this.matchAnywhere=matchAnywhere;
}
protected boolean matches(String typeAheadText,String itemText)
{
	// Only the item text is lowercased here; the typed text was lowercased by the caller, so
	// calling this directly with mixed-case text can miss matches.
	itemText=itemText.toLowerCase();
	return (getMatchAnywhere() ? (itemText.indexOf(typeAheadText)!=-1) : itemText.startsWith(typeAheadText));
}
/**
 * Converts the item object to a string by calling 'toString'.
 * @param model
 * @param index
 * @return
 */
protected String itemText(ListModel model,int index)
{
	Object o=model.getElementAt(index);
	String itemText=((o!=null) ? (o.toString()) : (null));
	return itemText;
}
@Override
protected boolean acceptKey(KeyEvent e)
{
	if((e.getKeyCode()==KeyEvent.VK_ESCAPE)
			&&(!isPopupVisible()))
	{
		return(false);
	}
	else if((e.getKeyCode()==KeyEvent.VK_ENTER)
			&&(e.getModifiers()==0)
			&&(isPopupVisible()))
	{
		setPopupVisible(false);
		return(true);
	}
	return(super.acceptKey(e));
}
public void onContextMenu(TypeAheadPopup e,Point p)
{
	;
}
}
