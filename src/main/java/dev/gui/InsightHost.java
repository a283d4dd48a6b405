package dev.gui;

/**
 * A text component that offers insight (Ctrl+Space) from the provider class found among its parents, and paints
 * its painters (the insight focus icon among them).
 */
public interface InsightHost extends PainterContainer {
	public boolean isInsightActive();
	public void setInsightActive(boolean state);
	public Class getInsightClass();
	public void setInsightClass(Class providerClass);
}
