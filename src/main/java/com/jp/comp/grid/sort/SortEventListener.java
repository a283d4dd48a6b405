/*
 * Receives each SortEvent that SortingGridHeader fires through fireSortEvent.
 */
package com.jp.comp.grid.sort;

import java.util.EventListener;

public interface SortEventListener extends EventListener
{

	public void sortChanged(SortEvent event);

}
