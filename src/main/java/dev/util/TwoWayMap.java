package dev.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** 
 * A double-hashmap that makes it easier to map keys to values and vice-versa.
 */ 
public class TwoWayMap extends HashMap {

    /** 
     * Private map for reversing keys to values.
     */
    private HashMap reverseMap;
    
    /** 
     * Encoded exception messages.
     */
    private static final String[] stringTable = new String[] {
        xorDecode("wtr9\u0014\u0001x\u007f5QOzjl\u0013D5p9\u001dM"),
        xorDecode("jpgl\u001c@l>\"\u001eU5|)QO`r "),
        xorDecode("jpgl\u0010Oq>:\u0010M`{l\u001c@l>\"\u001eU5|)QO`r ")
    };

    /**
     * Construct an empty TwoWayMap. Underlying Maps will
     * have default sizes.
     */
    public TwoWayMap() {
        super();
        reverseMap = new HashMap();
    }

    /** 
     * Construct an empty TwoWayMap with an initial capacity.
     * @param initialCapacity Initial capacity to be given to underlying maps.
     */  
    public TwoWayMap(int initialCapacity) {
        super(initialCapacity);
        reverseMap = new HashMap(initialCapacity);
    }

    /** 
     * Construct an empty TwoWayMap with a specified initial capacity and load 
     * factor.
     * @param initialCapacity Initial capacity to be given to underlying maps.
     * @param loadFactor Load factor to be given to underlying maps.
     */  
    public TwoWayMap(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
        reverseMap = new HashMap(initialCapacity, loadFactor);
    }

    /** 
     * Used for copying a map.
     * @param m Original Map.
     */  
    public TwoWayMap(Map m) {
        super(m.size());
        reverseMap = new HashMap(m.size());
        this.putAll(m);
    }

    /**
     * Removes all mappings from this map.
     */
    @Override
    public void clear() {
        super.clear();
        reverseMap.clear();

    } // end clear


    /**
     * Associates the specified value with the specified key in this map.
     * Neither key nor value may be null.
     * @param key Key with which the specified value is to be associated.
     * @param value value to be associated with the specified key.
     * @return Previous value associated with specified key, or null if there 
     * was no mapping for key.
     * @throws IllegalArgumentException if either key or value is null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object put(Object key, Object value) {
        if (key == null || value == null) {
            throw new IllegalArgumentException(stringTable[2]);
        }

        // drop the key's old value and the value's old key, so both maps stay one to one
        reverseMap.remove(getForward(key));
        Object oldKey = reverseMap.put(value, key);
        if (oldKey != null) super.remove(oldKey);
        return super.put(key, value);
    } // end put


    @Override
    public void putAll(Map t) {
        boolean breakFlag = StringUtil.breakFlag;

        Iterator<Object> iter = t.keySet().iterator();

        while (iter.hasNext()) {
            Object key = iter.next();
            Object value = t.get(key);
            put(key, value);
            if (breakFlag) break;
        }

    } // end putAll


    /**
     * Removes the mapping for this key from this map. The key may not be null.
     * @param key Key whose mapping is to be removed from the map.
     * @return Previous value associated with specified key, or null if there
     * was no mapping for key.
     * @throws IllegalArgumentException if key is null.
     */
    @Override
    public Object remove(Object key) {
        if (key == null) {
            throw new IllegalArgumentException(stringTable[1]);
        }

        Object value = getForward(key);
        reverseMap.remove(value);

        return super.remove(key);
    } // end remove

    /**
     * Removes the mapping for this value from this map. The value may not be null.
     * @param value Value whose mapping is to be removed from the map.
     * @return Key that was mapped to the value, or null if there
     * was no mapping for value.
     * @throws IllegalArgumentException if value is null.
     */
    public Object removeByValue(Object value) {
        if (value == null) {
            throw new IllegalArgumentException(stringTable[0]);
        }
        Object key = getReverse(value);
        super.remove(key);
        return reverseMap.remove(value);
    } // end removeByValue


    /**
     * Returns the value to which this key is mapped.
     * @param key key whose associated value is to be returned.
     * @return value to which this key is mapped.
     */
    public Object getForward(Object key) {
        return super.get(key);
    } // end getForward

    /**
     * Returns the key to which this value is mapped.
     * @param value value whose associated key is to be returned.
     * @return key to which this value is mapped.
     */
    public Object getReverse(Object value) {
        return reverseMap.get(value);
    } // end getReverse

    /**
     * Return the keys of the reverse map, that is, the values
     * of this map.
     * @return Set of reverse keys from reverseMap.keySet().
     */    
    public Set reverseKeys() {
        return reverseMap.keySet();
    } // end reverseKeys


    /**
     * Return an iterator for the forward keySet.
     * @return Iterator<Object> of forward keys from this.keySet().iterator()
     */
    public Iterator keyIterator() {
        return this.keySet().iterator();
    } // end keyIterator


    /**
     * Return an iterator for the reverse keySet.
     * @return Iterator<Object> of reverse keys from this.reverseKeys().iterator()
     */
    public Iterator reverseKeyIterator() {
        return this.reverseKeys().iterator();
    } // end reverseKeyIterator



    @Override
    public Object clone() {
        // This relies on super.clone()'s shallow copy to copy forward
        HashMap holder = new TwoWayMap((HashMap) super.clone());
        return holder;
    } // end clone

    private static String xorDecode(String in) {
        char[] chars = in.toCharArray();
        int i = 0;
        do {
            int xor;
            switch (i % 5) {
                case 0:
                    xor = 33;
                    break;
                case 1:
                    xor = 21;
                    break;
                case 2:
                    xor = 30;
                    break;
                case 3:
                    xor = 76;
                    break;
                default:
                    xor = 113;
                    break;
            }
            chars[i] ^= xor;
            i++;
        } while (i < chars.length);

        return new String(chars).intern();
    }

} // end class TwoWayMap
