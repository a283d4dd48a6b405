package dev.gui.insight;

/**
 * Registration interface for listeners that need to get updated about new
 * information to display with the completion popup panel.
 */
public interface InsightListener {
	/**
	 * Passes an updated insight report to the listener.
	 * 
	 * @param generated
	 * 		Report of the external source that provides the information to
	 * 		be shown in the popup.
	 */
	void updateInsights(String[] generated);
	
	/**
	 * Passes an insight report to the listener for display.
	 * 
	 * @param generated
	 * 		Report of the external source that provides the information to
	 * 		be shown in the popup.
	 */
	void showInsights(String[] generated);
}
