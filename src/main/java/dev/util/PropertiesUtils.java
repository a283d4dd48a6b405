/*
 * Static helpers for working with Properties whose keys share a common prefix. They can add a
 * prefix to every key, delete the keys that have one, or copy those keys out with the prefix
 * removed. Each helper walks the key set and casts every key to String, so a non-String key causes
 * a ClassCastException.
 */
package dev.util;

import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class PropertiesUtils {
    /**
     * Builds a new Properties and leaves the input unchanged; for example, prefix "db." turns key
     * "url" into "db.url" with the same value.
     */
    public static Properties addPrefix(Properties props, String prefix) {
        Properties pf = new Properties();
        Iterator it = props.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            pf.put(prefix + key, props.get(key));
        }
        return pf;
    }

    /**
     * Removes entries from the given Properties in place, using Iterator.remove on the key set
     * view, which removes each matching entry from the table and avoids a concurrent modification
     * error.
     */
    public static void removePrefixed(Properties props, String prefix) {
        boolean z = StringUtil.breakFlag;
        Properties pf = new Properties();
        Iterator it = props.keySet().iterator();
        while (true) {
            if (it.hasNext()) {
                if (((String) it.next()).startsWith(prefix)) {
                    it.remove();
                }
                if (z) {
                    return;
                }
            } else {
                return;
            }
        }
    }

    public static Properties extractPrefixed(Properties props, String prefix) {
        return extractPrefixedExcept(props, prefix, null);
    }

    /**
     * Returns a new Properties, and the input is left unchanged; a null excepts set means no key
     * is skipped.
     */
    public static Properties extractPrefixedExcept(Properties props, String prefix, Set excepts) {
        boolean z = StringUtil.breakFlag;
        Properties pf = new Properties();
        Iterator it = props.keySet().iterator();
        while (true) {
            if (it.hasNext()) {
                String key = (String) it.next();
                if (key.startsWith(prefix)) {
                    // Strips the prefix, so with prefix "db." the key "db.url" becomes "url"; the
                    // exclusion check below tests this stripped name, not the full key.
                    String value = key.substring(prefix.length(), key.length());
                    if (excepts == null || !excepts.contains(value) || z) {
                        pf.put(value, props.get(key));
                    }
                }
                if (z) {
                    return pf;
                }
            } else {
                return pf;
            }
        }
    }
}
