package io.fotoapparat.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Hash map that allows getting key from value
 *
 * @param <K> key
 * @param <V> value
 */
public class BidirectionalHashMap<K, V> {

    /**
     * a maps key to value and b maps value to key. Both are filled only in the constructor and are
     * handed out read-only.
     */
    private final Map<K, V> a = new HashMap<>();
    private final Map<V, K> b = new HashMap<>();

    /**
     * Creates a new {@link BidirectionalHashMap} with the entries copied from the incoming map.
     *
     * @param keyToValue original map
     */
    public BidirectionalHashMap(Map<K, V> keyToValue) {
        a.putAll(keyToValue);

        // If two keys share a value, b keeps only the key visited last, so b can hold fewer
        // entries than a.
        for (Map.Entry<K, V> entry : keyToValue.entrySet()) {
            b.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * @return a map representing mapping between key and value.
     */
    public Map<K, V> a() {
        return Collections.unmodifiableMap(a);
    }

    /**
     * @return a map representing mapping between value and key.
     */
    public Map<V, K> b() {
        return Collections.unmodifiableMap(b);
    }

}
