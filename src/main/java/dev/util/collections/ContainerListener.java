/*
 * Callbacks for single elements or whole collections added to or removed from a container, each
 * given the event source.
 */
package dev.util.collections;

import java.util.Collection;
import java.util.EventListener;

public interface ContainerListener extends EventListener {

    public void elementAdded(Object element, Object source);

    public void elementRemoved(Object element, Object source);

    public void elementsAdded(Collection elements, Object source);

    public void elementsRemoved(Collection elements, Object source);
}
