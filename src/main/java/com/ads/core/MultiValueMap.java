package com.ads.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Several values under each key, kept in a backing map that the caller hands in.
 */
public class MultiValueMap<K, V> {

    private final Map<K, List<V>> map;

    public MultiValueMap(Map<K, List<V>> map) {
        // The map that is handed in is used directly, not copied, so changes show through both.
        this.map = map;
    }

    /** The key's values, or none. */
    public List<V> get(K key) {
        List<V> values = map.get(key);
        // For an absent key, the empty list cannot be changed; add values through put().
        return values == null ? Collections.<V>emptyList() : values;
    }

    public void put(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        // Duplicates are kept: putting the same value twice stores it twice.
        values.add(value);
    }

    /** All values, under every key. */
    public List<V> values() {
        List<V> all = new ArrayList<>();
        for (List<V> values : map.values()) {
            all.addAll(values);
        }
        return all;
    }

    public boolean remove(K key, V value) {
        List<V> values = map.get(key);
        // Removes a single occurrence. A list left empty drops its key, so every stored key has at
        // least one value.
        boolean removed = values != null && values.remove(value);
        if (values != null && values.isEmpty()) {
            map.remove(key);
        }
        return removed;
    }
}
