package dev.util.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public class BoundList extends ListProxy {

    public static final long serialVersionUID = 3392510652753377744L;

    public BoundList(List containedList) {
        super(containedList);
    }
    
    public BoundList(List containedList, ContainerListener l) {
        this(containedList);
        addContainerListener(l);
    }

    public BoundList(ContainedListProvider provider) {
        super(provider);
    }
        
    public BoundList() {}

    public void setLock(Object lock) {
        if (fLock != this)
            throw new IllegalArgumentException(lockError);

        fLock = lock;
    }

    public void setEventSource(Object eventSource) {
        fEventSource = eventSource;
    }

    public void add(int index, Object o) {
        synchronized (fLock) {
            if (beforeAddElement(o)) {
                getContainedList().add(index, o);
                fireAddElement(o);
            }
        }
    }

    public boolean retainAll(Collection c) {
        boolean stop = flowFlag;
        boolean status = false;
        synchronized (fLock) {
            Collection removedItems = new ArrayList();
            for (Iterator it = getContainedList().iterator(); it.hasNext();) {
                Object obj = it.next();
                if (!c.contains(obj))
                    removedItems.add(obj);
                if (stop) break;
            }

            if (beforeRemoveElements(c)) {
                status = getContainedList().retainAll(c);
                if (status)
                    fireRemoveElements(removedItems);
            }
        }
        return status;
    }

    public boolean isNotifyOnSet() {
        return fNotifyOnSet;
    }

    public void setNotifyOnSet(boolean notifyOnSet) {
        fNotifyOnSet = notifyOnSet;
    }

    public Object set(int index, Object element) {
        synchronized (fLock) {
            if (fNotifyOnSet) {
                Object oldValue = getContainedList().get(index);
                if (beforeRemoveElement(oldValue) && beforeAddElement(element)) {
                    getContainedList().set(index, element);
                    fireRemoveElement(oldValue);
                    fireAddElement(element);
                }
                return oldValue;
            } else
                return getContainedList().set(index, element);
        }
    }

    public boolean add(Object o) {
        boolean status = false;
        synchronized (fLock) {
            if (beforeAddElement(o)) {
                status = getContainedList().add(o);
                if (status)
                    fireAddElement(o);
            }
        }
        return status;
    }

    public boolean addAll(Collection c) {
        boolean status = false;
        synchronized (fLock) {
            if (beforeAddElements(c)) {
                status = getContainedList().addAll(c);
                if (status)
                    fireAddElements(c);
            }
        }
        return status;
    }

    public boolean moveToTail(Object o) {
        synchronized (fLock) {
            int index = getContainedList().indexOf(o);
            if (index != -1) {
                getContainedList().remove(index);
                getContainedList().add(o);
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean moveToHead(Object o) {
        synchronized (fLock) {
            List list = getContainedList();
            int index = list.indexOf(o);
            if (index != -1) {
                list.remove(index);
                list.add(0, o);
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean removeAll(Collection c) {
        boolean status = false;
        synchronized (fLock) {
            if (beforeRemoveElements(c)) {
                status = getContainedList().removeAll(c);
                if (status)
                    fireRemoveElements(c);
            }
        }
        return status;
    }

    public void clear() {
        removeAll(new ArrayList(getContainedList()));
    }

    public boolean addAll(int index, Collection c) {
        boolean status = false;
        synchronized (fLock) {
            if (beforeAddElements(c)) {
                status = getContainedList().addAll(index, c);
                if (status)
                    fireAddElements(c);
            }
        }
        return status;
    }

    public boolean remove(Object o) {
        boolean status = false;
        synchronized (fLock) {
            if (beforeRemoveElement(o)) {
                status = getContainedList().remove(o);
                if (status)
                    fireRemoveElement(o);
            }
        }
        return status;
    }

    public Object remove(int index) {
        Object oldValue = null;
        synchronized (fLock) {
            if (beforeRemoveElement(getContainedList().get(index))) {
                oldValue = getContainedList().remove(index);
                fireRemoveElement(oldValue);
            }
        }
        return oldValue;
    }

    @Override
    public Iterator iterator() {
        return listIterator();
    }

    @Override
    public ListIterator listIterator() {
        return new BoundListIterator(this, 0);
    }

    @Override
    public ListIterator listIterator(int index) {
        return new BoundListIterator(this, index);
    }

    protected boolean beforeAddElement(Object element) {
        return true;
    }

    protected boolean beforeRemoveElement(Object element) {
        return true;
    }

    protected boolean beforeAddElements(Collection c) {
        return true;
    }

    protected boolean beforeRemoveElements(Collection c) {
        return true;
    }

    public synchronized void addContainerListener(ContainerListener l) {
        if (containerListeners == null)
            containerListeners = new Vector(2);
        containerListeners.add(l);
    }

    public synchronized void removeContainerListener(ContainerListener l) {
        if (containerListeners == null)
            return;
        containerListeners.remove(l);
    }

    protected void fireAddElement(Object element) {
        boolean stop = flowFlag;
        if (containerListeners == null)
            return;

        int count = containerListeners.size();
        int i = 0;
        while (i < count) {
            ContainerListener l = (ContainerListener) containerListeners
                    .get(i);
            if (l != null)
                l.elementAdded(element, fEventSource);
            i++;
            if (stop) break;
        }
    }

    protected void fireRemoveElement(Object element) {
        boolean stop = flowFlag;
        if (containerListeners == null)
            return;

        int count = containerListeners.size();
        int i = 0;
        while (i < count) {
            ContainerListener l = (ContainerListener) containerListeners
                    .get(i);
            if (l != null)
                l.elementRemoved(element, fEventSource);
            i++;
            if (stop) break;
        }
    }

    protected void fireAddElements(Collection elements) {
        boolean stop = flowFlag;
        if (containerListeners == null)
            return;

        int count = containerListeners.size();
        int i = 0;
        while (i < count) {
            ContainerListener l = (ContainerListener) containerListeners
                    .get(i);
            if (l != null)
                l.elementsAdded(elements, fEventSource);
            i++;
            if (stop) break;
        }
    }

    protected void fireRemoveElements(Collection elements) {
        boolean stop = flowFlag;
        if (containerListeners == null)
            return;

        int count = containerListeners.size();
        int i = 0;
        while (i < count) {
            ContainerListener l = (ContainerListener) containerListeners
                    .get(i);
            if (l != null)
                l.elementsRemoved(elements, fEventSource);
            i++;
            if (stop) break;
        }
    }

    class BoundListIterator implements ListIterator {

        private int cursor = 0;

        private BoundList list = null;

        public BoundListIterator(BoundList list, int cursor) {
            this.cursor = cursor;
            this.list = list;
        }

        public void add(Object o) {

            list.add(cursor++, o);

        }

        public boolean hasNext() {
            if (cursor > (list.size() - 1)) {
                return false;
            }

            return true;
        }

        public boolean hasPrevious() {
            if (cursor > 0) {
                return true;
            }

            return false;
        }

        public Object next() {

            Object o = list.get(cursor);
            cursor++;
            return o;
        }

        public int nextIndex() {
            return cursor;
        }

        public Object previous() {
            cursor--;
            return list.get(cursor);
        }

        public int previousIndex() {
            int result = cursor - 1;
            return result < 0 ? -1 : result;
        }

        public void remove() {
            int size = list.size();
            list.remove(cursor - 1);
            // step back only if the removal was not vetoed, so the next element is not skipped
            if (list.size() < size)
                cursor--;
        }

        public void set(Object o) {
            list.set(cursor - 1, o);
        }
    }

    public static final int INITIAL_LISTENERS_COUNT = 2;

    private transient Vector containerListeners = new Vector(
            INITIAL_LISTENERS_COUNT);

    protected Object fEventSource = this;

    protected Object fLock = this;

    protected boolean fNotifyOnSet = true;

    private static final String lockError;

    static {
        // each char is XORed with a five-step key; the first char is decoded before the length is checked
        char[] cs = "\r0/xF 3>v\u0007%&l`\u00035".toCharArray();
        int n4 = 0;
        do {
            char c = cs[n4];
            int n8;
            switch (n4 % 5) {
            case 0:
                n8 = 65;
                break;
            case 1:
                n8 = 95;
                break;
            case 2:
                n8 = 76;
                break;
            case 3:
                n8 = 19;
                break;
            default:
                n8 = 102;
                break;
            }
            cs[n4] = (char) (c ^ n8);
            n4++;
        } while (n4 < cs.length);
        lockError = new String(cs).intern();
    }

}
