package dev.gui;

import java.awt.event.MouseEvent;

/**
 *	TooltipProvider provides a popup/tip for a given
 *  mouse event at a component/component location.
 */
public interface TooltipProvider {
	/**
	 *	Gets the tooltip text, if one is to be popped up, null
	 *  otherwise.
	 *  @param event the MouseEvent when the pointer was at the location
	 *  @return text, or null if no tooltip should be shown
	 */
	public String getTooltip(MouseEvent event);
}
