/*
 * Implements every List method by forwarding it to the list that getContainedList returns. When a
 * provider is set, that list is asked for on every call; otherwise the list held in the field is
 * used. Nothing is cached, so a provider may hand back a different list between calls. Iterators
 * and subList views then belong to whichever list was current when they were made.
 * setContainedList drops any provider and switches back to the held list.
 */
package dev.util.collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A list that hands every call on to a contained list, held directly or
 * asked for from a {@link ContainedListProvider}.
 */
public abstract class ListProxy implements List, Serializable {

    /** Read by the loops of the collections; stays false. */
    public static boolean flowFlag = false;

    private List containedList;

    private ContainedListProvider provider;

    public ListProxy() {
        this(new ArrayList());
    }

    public ListProxy(List containedList) {
        this.containedList = containedList;
    }

    public ListProxy(ContainedListProvider provider) {
        // The containedList field stays null here, so only the provider supplies the list until
        // setContainedList is called.
        this.provider = provider;
    }

    public List getContainedList() {
        return provider != null ? provider.getContainedList() : containedList;
    }

    public void setContainedList(List containedList) {
        // Clearing the provider is required because getContainedList prefers it; without this the
        // list passed in would be ignored.
        this.provider = null;
        this.containedList = containedList;
    }

    public int size() { return getContainedList().size(); }

    public boolean isEmpty() { return getContainedList().isEmpty(); }

    public boolean contains(Object o) { return getContainedList().contains(o); }

    public Iterator iterator() { return getContainedList().iterator(); }

    public Object[] toArray() { return getContainedList().toArray(); }

    public Object[] toArray(Object[] a) { return getContainedList().toArray(a); }

    public boolean add(Object o) { return getContainedList().add(o); }

    public boolean remove(Object o) { return getContainedList().remove(o); }

    public boolean containsAll(Collection c) { return getContainedList().containsAll(c); }

    public boolean addAll(Collection c) { return getContainedList().addAll(c); }

    public boolean addAll(int index, Collection c) { return getContainedList().addAll(index, c); }

    public boolean removeAll(Collection c) { return getContainedList().removeAll(c); }

    public boolean retainAll(Collection c) { return getContainedList().retainAll(c); }

    public void clear() { getContainedList().clear(); }

    public Object get(int index) { return getContainedList().get(index); }

    public Object set(int index, Object element) { return getContainedList().set(index, element); }

    public void add(int index, Object element) { getContainedList().add(index, element); }

    public Object remove(int index) { return getContainedList().remove(index); }

    public int indexOf(Object o) { return getContainedList().indexOf(o); }

    public int lastIndexOf(Object o) { return getContainedList().lastIndexOf(o); }

    public ListIterator listIterator() { return getContainedList().listIterator(); }

    public ListIterator listIterator(int index) { return getContainedList().listIterator(index); }

    public List subList(int fromIndex, int toIndex) { return getContainedList().subList(fromIndex, toIndex); }

    @Override
    public boolean equals(Object o) { return o == this || getContainedList().equals(o); }

    @Override
    public int hashCode() { return getContainedList().hashCode(); }

    @Override
    public String toString() { return getContainedList().toString(); }
}
