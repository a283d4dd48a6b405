/*
 * Paints one Swing Icon where the inherited alignment places it. Width and height come from the
 * icon, so a null icon measures 0 by 0 and paints nothing.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * puts an icon in the selected spot
 */
public class IconRenderer extends AlignedRenderer
{
	protected Icon icon;
	@Override
	protected void paintContent(Graphics g,Component parent)
	{
		Icon icon=getIcon();
		if(icon!=null)
		{
			// Draws at 0,0 because AlignedRenderer.paint has already translated the Graphics to
			// the aligned offset.
			icon.paintIcon(parent,g,0,0);
		}		
	}
	@Override
	public int measureWidth(Graphics g,Component parent)
	{
		Icon icon=getIcon();
		return(icon!=null ? icon.getIconWidth() : 0);
	}
	@Override
	public int measureHeight(Graphics g,Component parent)
	{
		Icon icon=getIcon();
		return(icon!=null ? icon.getIconHeight() : 0); 
	}
	public IconRenderer(){}
	public IconRenderer(Icon icon,int alignment)
	{
		this.alignment=alignment;
		this.icon=icon;
	}
	public IconRenderer(Icon icon)
	{
		this.icon=icon;
	}
	public Icon getIcon()
	{
		return icon;
	}
	public void setIcon(Icon icon)
	{
		this.icon=icon;
	}
	
}
