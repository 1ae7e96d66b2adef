/*
 * Maps each key to an insertion-ordered list of values, created on the first put or putAll for
 * that key.
 */
package com.tortaria.logmx.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MultiValueMap<K, V> {

    private Map<K, List<V>> map = null;

    public MultiValueMap() {
        map = new HashMap<K, List<V>>();
    }

    private List<V> getOrCreateList(K key) {

        List<V> list = map.get(key);

        if (list == null) {
            list = new ArrayList<V>();
            map.put(key, list);
        }

        return list;
    }

    public final void put(K key, V value) {
        List<V> list = getOrCreateList(key);

        list.add(value);
    }

    public final void putAll(K key, List<V> values) {
        List<V> list = getOrCreateList(key);

        // An empty values list still leaves an empty list stored under the key.
        list.addAll(values);
    }

    public final List<V> get(K key) {
        List<V> list = map.get(key);

        // A missing key gets a fresh, unstored empty list; a present key gets the stored list
        // itself, so edits to it change the map.
        if (list == null) return new ArrayList<V>();

        return map.get(key);
    }


    public final Set<Map.Entry<K, List<V>>> entries() {
        return map.entrySet();
    }

    public final Set<K> keys() {
        return map.keySet();
    }
}
