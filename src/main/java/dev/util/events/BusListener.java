/*
 * Callbacks an event bus makes when a child object of a watched class is added, updated or removed
 * under a parent.
 */
package dev.util.events;

import java.util.EventListener;

public interface BusListener extends EventListener {

    public void onAdded(Object parent, Object child);

    public void onUpdated(Object parent, Object child);

    public void onRemoved(Object parent, Object child);

}
