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
     * keyToValue maps key to value and valueToKey maps value to key. Both are filled only in the
     * constructor and are handed out read-only.
     */
    private final Map<K, V> keyToValue = new HashMap<>();
    private final Map<V, K> valueToKey = new HashMap<>();

    /**
     * Creates a new {@link BidirectionalHashMap} with the entries copied from the incoming map.
     *
     * @param keyToValue original map
     */
    public BidirectionalHashMap(Map<K, V> keyToValue) {
        this.keyToValue.putAll(keyToValue);

        // If two keys share a value, valueToKey keeps only the key visited last, so it can hold
        // fewer entries than keyToValue.
        for (Map.Entry<K, V> entry : keyToValue.entrySet()) {
            valueToKey.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * @return a map representing mapping between key and value.
     */
    public Map<K, V> forward() {
        return Collections.unmodifiableMap(keyToValue);
    }

    /**
     * @return a map representing mapping between value and key.
     */
    public Map<V, K> reversed() {
        return Collections.unmodifiableMap(valueToKey);
    }

}
