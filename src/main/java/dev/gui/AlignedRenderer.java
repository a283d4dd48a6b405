package dev.gui;

import dev.lang.BitTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * use one of these objects to paint content within any component
 * and easily control how that content will be aligned within
 * the parent.
 */
public class AlignedRenderer implements Painter,TooltipProvider
{
protected int fixedWidth,fixedHeight;
protected int alignment=CENTER;
protected boolean useInsets=true;

public static final int TOP=1
	,LEFT=2
	,BOTTOM=4
	,RIGHT=8
	,CENTER=16
	;
public AlignedRenderer(){}
public AlignedRenderer(int fixedWidth,int fixedHeight)
{
	this(fixedWidth,fixedHeight,CENTER,true);
}
public AlignedRenderer(int fixedWidth,int fixedHeight,int alignment)
{
	this(fixedWidth,fixedHeight,alignment,true);
}
/**
 * 
 * @param fixedWidth the width of the painted content
 * @param fixedHeight the height of the painted content
 * @param alignment a combination of the flag values
 * @param useInsets take the insets of clients that extend {@link JComponent} into account when aligning items
 */
public AlignedRenderer(int fixedWidth,int fixedHeight,int alignment,boolean useInsets)
{
	this.fixedWidth=fixedWidth;this.fixedHeight=fixedHeight;
	this.alignment=alignment;
	this.useInsets=useInsets;
}
public int measureHeight(Graphics g,Component parent)
{
	return(this.fixedHeight);
}
public int measureWidth(Graphics g,Component parent)
{
	return(this.fixedWidth);
}
private static Insets EMPTY_INSETS=new Insets(0,0,0,0);
public int getAlignment()
{
	return alignment;
}
public boolean getUseInsets()
{
	return useInsets;
}

public Rectangle getBounds(Graphics g,Component parent)
{
	Point origin=computeOffset(g,parent);
	Rectangle result=new Rectangle(origin.x,origin.y,measureWidth(g,parent),measureHeight(g,parent));
	return result;
}

public Point computeOffset(Graphics g,Component parent)
{
	Point off=new Point(0,0);
	Insets in=
			(getUseInsets() && (parent instanceof JComponent)) ?
					(((JComponent)parent).getInsets()) 
					 : EMPTY_INSETS;
	int align=getAlignment();
	int w=measureWidth(g,parent);
	int h=measureHeight(g,parent);
	int pw=parent.getWidth()-in.left-in.right;
	int ph=parent.getHeight()-in.top-in.bottom;
	if(BitTools.checkBit(align, LEFT))
	{
		off.x=in.left;
	}
	else if(BitTools.checkBit(align, RIGHT))
	{
		off.x=in.left+pw-w-1;
	}
	else
	{
		off.x=in.left+(pw-w)/2;
	}
	if(BitTools.checkBit(align, TOP))
	{
		off.y=in.top;
	}
	else if(BitTools.checkBit(align, BOTTOM))
	{
		off.y=in.top+ph-h-1;
	}
	else
	{
		off.y=in.top+(ph-h)/2;
	}
	return(off);
}

/**
 * paint the content at its aligned offset using a translation
 */
public void paint(Graphics g,Component parent)
{
	Point off=computeOffset(g,parent);
	g.translate(off.x,off.y);
	paintContent(g,parent);
	g.translate(-off.x,-off.y);
}
protected void paintContent(Graphics g,Component parent)
{
	g.setColor(Color.red);
	g.drawRect(0,0,measureWidth(g,parent),measureHeight(g,parent));
}
public static void main(String[] args)
{
	JTextFieldEx t=new JTextFieldEx();
	t.setPreferredWidth(150);
	t.addPainter(new IconRenderer(IconLoader.loadIcon(DEMO_ICON),LEFT));
	JCDialog.showDialog(null, "", t);
	System.exit(0);
}
protected String text;
public String getText()
{
	return text;
}
public void setText(String text)
{
	this.text=text;
}
public String getTooltip(MouseEvent e)
{
	String text=null;
	if((text=getText())!=null)
	{
		Component c=e.getComponent();
		Rectangle bounds=getBounds(c.getGraphics(),c);
		if(!bounds.contains(e.getPoint())) text=null;
	}
	return(text);
}


	private static final String DEMO_ICON;
	//decodes the icon name used by the demo
	static 
	{
		char[] chars="R3\u0009}L\u001a\"\u0005$\n\u001e8\u0002xL\u0014fTeM\r9\u000b".toCharArray();
		for(int x=0;x<chars.length;x++)
		{
			int key;
			switch(x%5)
			{
				case 0:
					key=125;
					break;
				case 1:
					key=87;
					break;
				case 2:
					key=108;
					break;
				case 3:
					key=11;
					break;
				default:
					key=99;
					break;
			}
			chars[x]=(char)(chars[x]^key);
		}
		DEMO_ICON=new String(chars).intern();
	}
		
}
