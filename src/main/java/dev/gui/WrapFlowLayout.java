package dev.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class WrapFlowLayout extends FlowLayout
{
public static final int HORIZONTAL=0;
public static final int VERTICAL=1;
public WrapFlowLayout()
{
super();
}
public WrapFlowLayout(int align)
{
super(align);
}
public WrapFlowLayout(int align,int hgap,int vgap)
{
super(align,hgap,vgap);
}
@Override
public void layoutContainer(Container target)
{
	synchronized(target.getTreeLock())
	{
		if(getLayoutMode()==HORIZONTAL)
		{
			layoutHorizontal(target);
		}
		else
		{
			layoutVertical(target);
		}
	}
}
/**
   * Lay out the container, wrapping components.
   * @param target
   */
private void layoutHorizontal(Container target)
  {
    Insets insets = target.getInsets();
    int spaceLeft = 0;
    int x = 0;
    int y = 0;
    int i;
    int maxHeight = 0;
    spaceLeft = target.getWidth() - (insets.left + insets.right 
    				+ (getHgap() * 2));
    y = insets.top + getVgap();
    int start = 0;
    boolean leftToRight = target.getComponentOrientation().isLeftToRight();
    for (i = 0; i < target.getComponentCount(); i++)
      {
        Component component = target.getComponent(i);
        if (! component.isVisible())
          continue;
        
        Dimension d = component.getPreferredSize();
        component.setSize(d.width, d.height);
        if((x == 0) ||
        		(x + d.width <= spaceLeft))
          {
            if(x > 0)
            {
            x += getHgap();
            }
            x += d.width;
            maxHeight = Math.max(maxHeight, d.height);
          }
        else
          {
          alignRow(target,
        		  insets.left + getHgap(),
        		  y,
        		  spaceLeft-x,
        		  maxHeight,
        		  start,
        		  i,
        		  leftToRight);
            x = d.width;
            y += getVgap() + maxHeight;
            maxHeight = d.height;
            start = i;
          }
      }
    alignRow(target,
    		insets.left + getHgap(),
    		y,
    		spaceLeft-x,
    		maxHeight,
    		start,
    		i,
    		leftToRight);
  }
private void alignRow(Container target,int x,int y,int xSpaceLeft,int maxHeight,int start,int end,boolean leftToRight)
{
	if(getAlignment()==CENTER)
	{
		x+=xSpaceLeft/2;
	}
	else if(getAlignment()==RIGHT)
	{
		x+=(leftToRight ? (xSpaceLeft) : (0));
	}
	else if(getAlignment()==LEFT)
	{
		x+=(leftToRight ? (0) : (xSpaceLeft));
	}
	else if(getAlignment()==TRAILING)
	{
		x+=xSpaceLeft;
	}
	int alignHeight=maxHeight;
	for (int i = start; i < end; i++)
	{
		Component component = target.getComponent(i);
		if (component.isVisible())
		{
			Dimension d = component.getSize();
			int yInset=0;
			switch(alignMode)
			{
				case TOP:
					yInset=0;
					break;
				default:
				case CENTER:
					yInset=(alignHeight-component.getHeight())/2;
					break;
				case BOTTOM:
					yInset=alignHeight-component.getHeight();
					break;
			}
			if (leftToRight)
			{
				component.setLocation(x, y+yInset);
			}
			else
			{
				component.setLocation(target.getWidth() - x - d.width, y+yInset);
			}
			x += d.width + getHgap();
		}
	}
}
/* "vertical" versions of the layout methods: */
protected boolean vertical=false;
/**
 * Use this method to ask whether components laid out in vertical mode
 * are stretched to the width of the container.
 * @return 'true' if components are stretched to the container's width
 */
public boolean getVertical()
{
	return vertical;
}
/**
 * Use this method to dictate whether components laid out in vertical mode
 * are stretched to the width of the container.
 * By default they keep their preferred width ('false').
 * @param vertical
 */
public void setVertical(boolean vertical)
{
	this.vertical=vertical;
}
/**
   * Lay out the container in columns, wrapping components.
   * @param target
   */
protected void layoutVertical(Container target)
  {
	Insets insets = target.getInsets();
    Dimension d = target.getSize();
    int i;
    int spaceLeft=target.getWidth()-insets.left-insets.right;
    int vgap=getVgap();
    int hgap=getHgap();
    int columnHeight=0;
    int columnWidth=0;
    int maxHeight=d.height - (insets.top + insets.bottom 
			+ (vgap * 2));
    int x=insets.left+hgap;
    int start = 0;
    for (i = 0; i < target.getComponentCount(); i++)
    {
    	Component component = target.getComponent(i);
    	if (! component.isVisible()) continue;
    	d = component.getPreferredSize();
    	component.setSize(getVertical() ? spaceLeft : d.width, d.height);
    	if((columnHeight == 0) ||
    			(columnHeight + d.height <= maxHeight))
    	{
    		if(columnHeight > 0)
    		{
    			columnHeight += vgap;
    		}
    		columnHeight += d.height;
    		columnWidth = Math.max(columnWidth, component.getWidth());
    	}
    	else
    	{
    		layoutColumn(target,x,insets.top+vgap,columnWidth,maxHeight-columnHeight,start,i);
    		alignColumn(target,x,columnWidth,start,i);
    		x+=hgap+columnWidth;
    		columnHeight=d.height;
    		columnWidth=component.getWidth();
    		start = i;
    	}
    }
    layoutColumn(target,x,insets.top+vgap,columnWidth,maxHeight-columnHeight,start,i);
    alignColumn(target,x,columnWidth,start,i);
  }
private void alignColumn(Container target, int x,int columnWidth,int start,int end)
{
    for (int i = start; i < end; i++)
    {
    	Component component = target.getComponent(i);
    	if(component.isVisible())
    	{
    		Dimension d=component.getSize();
    		switch(getAlignment())
    		{
    			case LEFT:
    				component.setLocation(x,component.getY());
    				break;
    			case RIGHT:
    				component.setLocation(x+columnWidth-d.width,component.getY());
    				break;
    			case CENTER:
    				break;
    		}
    	}
    }
}
private void layoutColumn(Container target, int x, int y, int columnWidth, int spaceLeft, int start,
		int end)
{
	switch(getAlignMode())
	{
		case CENTER:
			y+=spaceLeft/2;
			break;
		case BOTTOM:
			y+=spaceLeft;
			break;
		case TOP:
			break;
	}
	int vgap=getVgap();
	for (int i = start; i < end; i++)
	{
		Component component = target.getComponent(i);
		Dimension d = component.getSize();
		if (component.isVisible())
		{
			component.setLocation(x+(columnWidth-d.width)/2,y);
			y+=vgap+d.height;
		}
	}
}
/**
   * Returns the minimum container size for this layout. In horizontal
   * mode this is the size computed by {@link FlowLayout}; in vertical mode
   * it is the width of the widest component and the sum of the minimum
   * heights, plus the surrounding insets and the gaps.
   * @param target
   * @return
   */
public Dimension minimumLayoutSize(Container target)
  {
    if(getLayoutMode()==HORIZONTAL)
    {
    	return super.minimumLayoutSize(target);
    }
    int hgap = getHgap();
    int vgap = getVgap();
	
	Dimension l = new Dimension(0,0);
	Insets i = target.getInsets();
	int n=target.getComponentCount();
	for(int x=0;x < n;x++)
    {	
	    Component c=target.getComponent(x);
	    if(c.isVisible())
	    {
	    	Dimension d=c.getMinimumSize();
	    	//the minimum width is the widest component in the column
      		l.width=Math.max(l.width,d.width);
      		//the height is the sum of the minimum heights
      		if(x>0) l.height+=vgap;
      		l.height+=d.height;
	    }
	}
	l.width+=i.left+i.right+(hgap*2);
	l.height+=i.top+i.bottom+(vgap*2);
	return(l);
  }
/**
 * If set to 'true', the preferred size in horizontal mode is the current
 * width of the container and the height needed to wrap its components
 * within that width.
 */
protected boolean sizeToContainer=false;
public boolean getSizeToContainer()
{ return(this.sizeToContainer); }
/**
 * If set to 'true', the preferred size in horizontal mode is the current
 * width of the container and the height needed to wrap its components
 * within that width.
 * @param flag
 */
public void setSizeToContainer(boolean flag)
{
	this.sizeToContainer = flag;
}
protected int computeWrappedHeight(Container target)
{
	  Insets insets = target.getInsets();
	    int spaceLeft = 0;
	    int x = 0;
	    int y = 0;
	    int i;
	    int maxHeight = 0;
	    spaceLeft = target.getWidth() - (insets.left + insets.right 
	    				+ (getHgap() * 2));
	    y = insets.top + getVgap();
	    boolean leftToRight = target.getComponentOrientation().isLeftToRight();
	    for (i = 0; i < target.getComponentCount(); i++)
	      {
	        Component component = target.getComponent(i);
	        if (! component.isVisible())
	          continue;
	        
	        Dimension d = component.getPreferredSize();
	        component.setSize(d.width, d.height);
	        if((x == 0) ||
	        		(x + d.width <= spaceLeft))
	          {
	            if(x > 0)
	            {
	            x += getHgap();
	            }
	            x += d.width;
	            maxHeight = Math.max(maxHeight, d.height);
	          }
	        else
	          {
	            x = d.width;
	            y += getVgap() + maxHeight;
	            maxHeight = d.height;
	          }
	      }
	    return(y+maxHeight+getVgap()+insets.bottom);
}
/**
   * Returns the preferred container size for this layout. In horizontal
   * mode this is the size computed by {@link FlowLayout}, or the wrapped size
   * if {@link #getSizeToContainer()} is set; in vertical mode it is the width
   * of the widest component and the sum of the preferred heights, plus the
   * surrounding insets and the gaps.
   * @param target
   * @return
   */
public Dimension preferredLayoutSize(Container target)
  {
    if(getLayoutMode()==HORIZONTAL)
    {
    	Dimension l=null;
    	if(getSizeToContainer())
    	{
    		l=new Dimension(target.getWidth(),computeWrappedHeight(target)); 
    	}
    	else
    	{
    		l=super.preferredLayoutSize(target);
    	}
    	return(l);
    }
    int hgap = getHgap();
    int vgap = getVgap();
	
	Dimension l = new Dimension(0,0);
	Insets i = target.getInsets();
	int n=target.getComponentCount();
	for(int x=0;x < n;x++)
    {	
	    Component c=target.getComponent(x);
	    if(c.isVisible())
	    {
	    	Dimension d=c.getPreferredSize();
	    	//the preferred width is the widest component in the column
      		l.width=Math.max(l.width,d.width);
      		//the height is the sum of the preferred heights
      		if(x>0) l.height+=vgap;
      		l.height+=d.height;
	    }
	}
	l.width+=i.left+i.right+(hgap*2);
	l.height+=i.top+i.bottom+(vgap*2);
	return(l);
	
  }
public static final int TOP=0;
public static final int CENTER=1;
public static final int BOTTOM=2;
public int getLayoutMode()
{
	return layoutMode;
}
public void setLayoutMode(int layoutMode)
{
	this.layoutMode=layoutMode;
}
int layoutMode=HORIZONTAL;
int alignMode=CENTER;
public int getAlignMode()
{
	return(this.alignMode);
}
public void setAlignMode(int how)
{
	this.alignMode=how;
}
}
