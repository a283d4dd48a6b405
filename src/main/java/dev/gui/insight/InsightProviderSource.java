/*
 * Supplies an InsightProvider, which callers query for insight reports at an editor position.
 */
package dev.gui.insight;

public interface InsightProviderSource {
	InsightProvider getProvider();
}
