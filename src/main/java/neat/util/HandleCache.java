package neat.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handles by key, in the order they were put.
 */
public class HandleCache extends neat.core.model.NativeObject {
    private final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>();

    public static HandleCache create() {
        return new HandleCache();
    }

    public Object get(Object key) {
        return entries.get(key);
    }

    /** Stores the value; returns the one it replaces, or null. */
    public Object put(Object key, Object value) {
        return entries.put(key, value);
    }

    public Object remove(Object key) {
        return entries.remove(key);
    }

    /** Returns the key under which the value is stored, or null. */
    public Object keyOf(Object value) {
        for (Map.Entry<Object, Object> entry : entries.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Iterates over a snapshot of the keys. */
    public NativeIterator keys() {
        return new NativeIterator(new ArrayList<>(entries.keySet()).iterator());
    }

    public void clear() {
        entries.clear();
    }
}
