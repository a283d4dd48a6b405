/*
 * Checks that a bound list reports each add and remove to its listener and lets a subclass veto
 * adds. Its list iterator must follow the ListIterator rules, and the hashed list must keep its
 * key lookup in step with every edit.
 */
package dev.util.collections;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import org.junit.Test;

public class BoundListTest {

    /**
     * Logs each element added as "+x" and each element removed as "-x".
     */
    static class Recorder extends ContainerAdapter {
        final List<String> events = new ArrayList<String>();

        public void elementAdded(Object added, Object source) { events.add("+" + added); }

        public void elementRemoved(Object removed, Object source) { events.add("-" + removed); }
    }

    @Test
    public void editsFireEventsAndVetoesStopThem() {
        Recorder r = new Recorder();
        BoundList list = new BoundList(new ArrayList(), r) {
            protected boolean beforeAddElement(Object element) { return !"no".equals(element); }
        };
        list.add("a");
        list.add("no");
        list.addAll(Arrays.asList("b", "c"));
        list.set(0, "z");
        list.remove("b");
        assertEquals(Arrays.asList("z", "c"), list.getContainedList());
        assertEquals(Arrays.asList("+a", "+b", "+c", "-a", "+z", "-b"), r.events);
        list.clear();
        assertTrue(list.isEmpty());
        assertEquals("-c", r.events.get(r.events.size() - 1));
    }

    @Test
    public void iteratorFollowsTheListIteratorContract() {
        BoundList list = new BoundList(new ArrayList(Arrays.asList("a", "b", "c")));
        ListIterator it = list.listIterator();
        assertEquals(0, it.nextIndex());
        assertEquals("a", it.next());
        assertEquals(1, it.nextIndex());
        it.set("A");
        it.add("x");
        assertEquals("b", it.next());
        it.remove();
        assertEquals("c", it.next());
        assertFalse(it.hasNext());
        assertEquals(Arrays.asList("A", "x", "c"), list.getContainedList());
    }

    @Test
    public void hashedListFindsElementsByKeyAfterEdits() {
        HashedBoundList list = new HashedBoundList(new ArrayList(Arrays.asList("apple")), o -> ((String) o).substring(0, 1));
        list.add("banana");
        assertEquals("apple", list.get("a"));
        assertEquals("banana", list.get("b"));
        list.remove("apple");
        assertNull(list.get("a"));
        list.set(0, "cherry");
        assertNull(list.get("b"));
        assertEquals("cherry", list.get("c"));
        list.clear();
        assertNull(list.get("c"));
    }
}
