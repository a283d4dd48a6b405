/*
 * Gives ContainerListener empty per-element callbacks and sends each bulk callback through them
 * one element at a time, so a subclass can override only the per-element methods.
 */
package dev.util.collections;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public class ContainerAdapter implements ContainerListener, Serializable {

	public static final long serialVersionUID = 1L;

	public void elementAdded(Object added, Object source) {
	}

	public void elementRemoved(Object removed, Object source) {
	}

	public void elementsAdded(Collection added, Object source) {
        // The flag is read once on entry; if it is true, only the first element is passed on.
        boolean stop = ListProxy.flowFlag;

        for (Iterator it = added.iterator(); it.hasNext();) {
			elementAdded(it.next(), source);
            if (stop) break;
        }

	}

	public void elementsRemoved(Collection removed, Object source) {
        boolean stop = ListProxy.flowFlag;

        for (Iterator it = removed.iterator(); it.hasNext();) {
			elementRemoved(it.next(), source);
            if (stop) break;
        }

	}
	
}
