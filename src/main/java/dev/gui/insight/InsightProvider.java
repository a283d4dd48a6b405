package dev.gui.insight;

import java.awt.Component;
import java.awt.Point;

/**
 * Basic interface for provider of code insight reports upon
 * a given request.
 */
public interface InsightProvider {
	/**
	 * Requests a code insight report for the given position in the given
	 * editor context.
	 * @param c
	 * 		Editor anchor
	 * @param listener
	 * 		Listener to be notified upon results being available.
	 * @param p
	 * 		Location of the request
	 * @param offset
	 * 		Model offset to scan
	 * @return
	 * 		Details information to show the user
	 */
	String[] getInsights(Component c, InsightListener listener, Point p, int offset);
	
	/**
	 * Requests a code insight report for the given position, with results
	 * delivered to the given listener.
	 * @param c
	 * 		Editor anchor
	 * @param listener
	 * 		Listener for updates of any individual report.
	 * @param p
	 * 		Location of the request
	 * @param offset
	 * 		Model offset to scan
	 * @return
	 * 		Details information to show the user
	 */
	String[] getInsightsAsync(Component c, InsightListener listener, Point p, int offset);
}
