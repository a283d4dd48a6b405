/*
 * Checks EventBus: listeners registered for a class, objects attached under a parent, and how a
 * class reaches the listeners of its superclasses and the objects of its subclasses. newInstance
 * gives each test its own bus, while getDefault always returns one shared bus.
 */
package dev.util.events;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {

    /**
     * Logs each callback as "<kind> <child>", so whole call sequences can be compared as lists.
     */
    static class Recorder implements BusListener {
        final List<String> calls = new ArrayList<String>();

        public void onAdded(Object parent, Object child) { calls.add("added " + child); }

        public void onUpdated(Object parent, Object child) { calls.add("updated " + child); }

        public void onRemoved(Object parent, Object child) { calls.add("removed " + child); }
    }

    @Test
    public void listenersOfAClassHearAboutItsObjectsAndEvents() {
        EventBus bus = EventBus.newInstance();
        Recorder numbers = new Recorder();
        bus.addListener(Number.class, numbers);
        Object parent = new Object();
        bus.attach(parent, Integer.valueOf(1));
        // A String is not a Number, so this attach does not reach the recorder.
        bus.attach(parent, "text");
        assertSame(parent, bus.getParent(Integer.valueOf(1)));
        assertEquals(1, bus.getObjectsOfClass(Integer.class).size());
        // fireEvent reaches the listener as onUpdated without attaching the Long, so no Long
        // objects are found afterwards.
        bus.fireEvent(this, Long.valueOf(7));
        assertNull(bus.getObjectsOfClass(Long.class));
        bus.detach(parent, Integer.valueOf(1));
        // A class with no attached objects gives null rather than an empty collection.
        assertNull(bus.getObjectsOfClass(Integer.class));
        bus.removeListener(Number.class, numbers);
        // After removeListener, this attach is not recorded, which is why the expected log ends
        // with "removed 1".
        bus.attach(parent, Integer.valueOf(2));
        assertEquals(List.of("added 1", "updated 7", "removed 1"), numbers.calls);
        assertSame(EventBus.getDefault(), EventBus.getDefault());
    }

    @Test
    public void aClassReachesItsSuperclassListenersAndObjectsOfEverySubclass() {
        EventBus bus = EventBus.newInstance();
        Recorder numbers = new Recorder(), integers = new Recorder();
        bus.addListener(Number.class, numbers);
        bus.addListener(Integer.class, integers);
        bus.attach(this, Integer.valueOf(1));
        bus.attach(this, Long.valueOf(2));
        // An Integer reaches both the Number and Integer listeners, while a Long reaches only the
        // Number one. Asking for Number finds objects of both subclasses.
        assertEquals(List.of("added 1", "added 2"), numbers.calls);
        assertEquals(List.of("added 1"), integers.calls);
        assertEquals(2, bus.getObjectsOfClass(Number.class).size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aNullChildIsRefused() {
        // Attaching a null child must throw IllegalArgumentException.
        EventBus.newInstance().attach(this, null);
    }
}
