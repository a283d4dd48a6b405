/*
 * Keeps a HashMap from the key that the KeyProvider gives for each element to that element,
 * alongside the list that BoundList holds. The constructor indexes the elements already in the
 * given list. Each overridden add or remove hook updates the map first and only then passes on to
 * the superclass, so get(key) already reflects the change while the superclass handles it.
 */
package dev.util.collections;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import dev.util.KeyProvider;
import dev.util.KeyedList;

/**
 * A {@link BoundList} whose elements can also be found by the key that a
 * {@link KeyProvider} gives for each of them.
 */
public class HashedBoundList extends BoundList implements KeyedList {

    public static final long serialVersionUID = 1L;

    private final KeyProvider keyProvider;

    private final HashMap elementsByKey = new HashMap();

    public HashedBoundList(List containedList, KeyProvider keyProvider) {
        super(containedList);
        this.keyProvider = keyProvider;
        for (Iterator it = containedList.iterator(); it.hasNext();)
            index(it.next());
    }

    public Object get(Object key) {
        return elementsByKey.get(key);
    }

    private void index(Object element) {
        // put replaces any earlier element under the same key, so when two elements share a key,
        // get returns the one indexed last.
        elementsByKey.put(keyProvider.getKeyForObject(element), element);
    }

    private void unindex(Object element) {
        Object key = keyProvider.getKeyForObject(element);
        // Removes the entry only if it maps to this very element (identity, not equals), so
        // removing one element whose key was taken over by another leaves that other element
        // findable.
        if (elementsByKey.get(key) == element)
            elementsByKey.remove(key);
    }

    @Override
    protected void fireAddElement(Object element) {
        index(element);
        super.fireAddElement(element);
    }

    @Override
    protected void fireRemoveElement(Object element) {
        unindex(element);
        super.fireRemoveElement(element);
    }

    @Override
    protected void fireAddElements(Collection elements) {
        for (Iterator it = elements.iterator(); it.hasNext();)
            index(it.next());
        super.fireAddElements(elements);
    }

    @Override
    protected void fireRemoveElements(Collection elements) {
        for (Iterator it = elements.iterator(); it.hasNext();)
            unindex(it.next());
        super.fireRemoveElements(elements);
    }
}
