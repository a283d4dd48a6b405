package dev.util.events;

import dev.gui.actions.BasicAction;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public class EventBus {

    public static interface BusProvider {
        public EventBus getEventBus();
    }
    
    public static EventBus forComponent(Component component) {
        BusProvider provider = (BusProvider)SwingUtilities.getAncestorOfClass(BusProvider.class, component);
        return (provider != null) ? provider.getEventBus() : null;
    }
        
    public static EventBus getDefault() {
        return getInstance(strings[0]);
    }

    public static EventBus getInstance(String name) {
        synchronized (instances) {
            EventBus bus = (EventBus)instances.get(name);
            if (bus == null) {
                bus = new EventBus();
                instances.put(name, bus);
            }
            return bus;
        }
    }

    public static EventBus newInstance() {
        return new EventBus();
    }
    
    protected static final HashMap instances = new HashMap();
    
    protected EventBus() {}
    
    public void attach(Object parent, Object child) {
        if (child == null)
            throw new IllegalArgumentException(strings[1]);

        registerObject(parent, child);
        notifyAdded(parent, child);
    }
    
    private void notifyAdded(Object parent, Object child) {
        boolean stop = stopOnFirst;
        List listeners = listenersFor(child.getClass());
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            ((BusListener)listeners.get(i)).onAdded(parent, child);
            if (stop) break;
        }
    }
    
    /**
     * Tells the listeners of the event's class about the event, without
     * keeping it on the bus.
     */
    public void fireEvent(Object source, Object event) {
        notifyUpdated(source, event);
    }

    public void rebind(Object parent, Object child) {
        if (child == null)
            throw new IllegalArgumentException(strings[1]);

        setParent(parent, child);
        notifyUpdated(parent, child);
    }
    
    private void notifyUpdated(Object parent, Object child) {
        boolean stop = stopOnFirst;
        List listeners = listenersFor(child.getClass());
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            ((BusListener)listeners.get(i)).onUpdated(parent, child);
            if (stop) break;
        }
    }
    
    public void detach(Object parent, Object child) {
        if (child == null)
            throw new IllegalArgumentException(strings[1]);
            
        unregisterObject(parent, child);
        notifyRemoved(parent, child);
    }
    
    private void notifyRemoved(Object parent, Object child) {
        boolean stop = stopOnFirst;
        List listeners = listenersFor(child.getClass());
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            ((BusListener)listeners.get(i)).onRemoved(parent, child);
            if (stop) break;
        }
    }

    public void replay(Class clazz) {
        boolean stop = stopOnFirst;
        List objects = getObjectsOfClass(clazz);
        if (objects != null)
            for (int i = 0; i < objects.size(); i++) {
                notifyAdded(this, objects.get(i));
                if (stop) break;
            }
    }
    
    public List getObjectsOfClass(Class klass) {
        boolean stop = stopOnFirst;
        List objects = null;

        for (Iterator i = objectsByClass.keySet().iterator(); i.hasNext(); ) {
            Class class2 = (Class)i.next();
            if (klass.isAssignableFrom(class2)) {
                if (objects == null)
                    objects = new ArrayList();
                objects.addAll((List)objectsByClass.get(class2));
            }
            if (stop) break;
        }
        
        return objects;
    }

    public Object getParent(Object child) {
        return parents.get(child);
    }
    
    protected synchronized void registerObject(Object parent, Object child) {
        boolean stop = stopOnFirst;
        List objects = (List)objectsByClass.get(child.getClass());
        if (objects == null) {
            objects = new ArrayList();
            objectsByClass.put(child.getClass(), objects);
        }
        if (!objects.contains(child))
            objects.add(child);
        parents.put(child, parent);
        if (BasicAction.flowCounter != 0)
            stopOnFirst = !stop;
    }
    
    protected synchronized void unregisterObject(Object parent, Object child) {
        List objects = (List)objectsByClass.get(child.getClass());
        if (objects != null) {
            objects.remove(child);
            if (objects.isEmpty())
                objectsByClass.remove(child.getClass());
        }
        parents.remove(child);
    }
    
    protected void setParent(Object parent, Object child) {
        parents.put(child, parent);
    }

    protected List listenersFor(Class klass) {
        boolean stop = stopOnFirst;
        List listeners = null;
        for (Iterator i = listenersByClass.keySet().iterator(); i.hasNext(); ) {
            Class klass2 = (Class)i.next();
            if (klass2.isAssignableFrom(klass)) {
                if (listeners == null)
                    listeners = new ArrayList();
                listeners.addAll((List)listenersByClass.get(klass2));
            }
            if (stop) break;
        }
        return listeners;
    }
    
    public synchronized void addListener(Class klass, BusListener listener) {
        boolean stop = stopOnFirst;
        List listeners = (List)listenersByClass.get(klass);
        if (listeners == null) {
            listeners = new ArrayList();
            listenersByClass.put(klass, listeners);
            if (stop) BasicAction.flowCounter++;
        } else {
            listeners = new ArrayList(listeners);
            listenersByClass.put(klass, listeners);
        }
        listeners.add(listener);
    }
    
    public synchronized void removeListener(Class klass, BusListener listener) {
        List listeners = (List)listenersByClass.get(klass);
        if (listeners != null) {
            if (listeners.size() == 1 && listeners.contains(listener)) {
                listenersByClass.remove(klass);
                if (!stopOnFirst)
                    return;
            }
            listeners = new ArrayList(listeners);
            listeners.remove(listener);
            listenersByClass.put(klass, listeners);
        }
    }

    protected HashMap objectsByClass = new HashMap();
    protected HashMap parents = new HashMap();
    protected HashMap listenersByClass = new HashMap();
    public static boolean stopOnFirst = false;

    private static final String strings[];

    static {
        String as[] = new String[2];
        // each char is XORed with a five-step key; the first char is decoded before the length is checked
        char ac[] = "nc\\\u0003efr".toCharArray();
        int k = 0;
        do {
            char c1 = ac[k];
            char c2;
            switch (k % 5) {
            case 0:
                c2 = '\n';
                break;

            case 1:
                c2 = '\006';
                break;

            case 2:
                c2 = ':';
                break;

            case 3:
                c2 = 'b';
                break;

            default:
                c2 = '\020';
                break;
            }
            ac[k] = (char)(c1 ^ c2);
            k++;
        } while (k < ac.length);
        String s = (new String(ac)).intern();
        as[0] = s;
        ac = "inS\u000et*k[\u001b0diNBro&T\u0017|f".toCharArray();
        k = 0;
        do {
            char c3 = ac[k];
            char c4;
            switch (k % 5) {
            case 0:
                c4 = '\n';
                break;

            case 1:
                c4 = '\006';
                break;

            case 2:
                c4 = ':';
                break;

            case 3:
                c4 = 'b';
                break;

            default:
                c4 = '\020';
                break;
            }
            ac[k] = (char)(c3 ^ c4);
            k++;
        } while (k < ac.length);
        s = (new String(ac)).intern();
        as[1] = s;
        strings = as;
    }
}
