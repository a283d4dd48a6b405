/*
 * Paints a one-line label placed by AlignedRenderer's offset logic. Its size comes from the
 * metrics of resolveFont, which defaults to the parent's font. A blank label measures 0 by 0, so
 * it takes no space. When a color is set it is applied before drawing; otherwise the Graphics
 * keeps its current color.
 */
package dev.gui;

import dev.util.StringUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class TextRenderer extends AlignedRenderer
{
protected String label;
public String getLabel()
{
	return label;
}
public void setLabel(String label)
{
	this.label=label;
}
public TextRenderer(){}
public TextRenderer(String label)
{
	this(label,CENTER);
}
public TextRenderer(String label,int alignment)
{
	super(0,0,alignment,true);
	this.label=label;
}
public int measureHeight(Graphics g,Component parent)
{
	int h=0;
	if(!StringUtil.isBlank(getLabel()))
	{
		FontMetrics m=g.getFontMetrics(resolveFont(parent));
		h=m.getHeight();
	}
	return(h);
}

protected Font resolveFont(Component c)
{
	return c.getFont();
}
public int measureWidth(Graphics g,Component parent)
{
	int w=0;
	String label=getLabel();
	if(!StringUtil.isBlank(label))
	{
		FontMetrics m=g.getFontMetrics(resolveFont(parent));
		w=m.charsWidth(label.toCharArray(),0,label.length());
	}
	return(w);
}
protected Color color;

public Color getColor()
{
	return color;
}
public void setColor(Color color)
{
	this.color=color;
}
protected void paintContent(Graphics g,Component parent)
{
	if(color!=null)
	{
		g.setColor(color);
	}
	if(!StringUtil.isBlank(getLabel()))
	{
		FontMetrics m=g.getFontMetrics(g.getFont());
		// Uses the ascent as the baseline so the top of the text sits at the translated origin.
		g.drawString(getLabel(),0,m.getAscent());
	}
}

}
