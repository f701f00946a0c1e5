package com.ads.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad server: the caller hands in the ads that each space shows, in order, and
 * a look-up gives them back by index, going round.
 */
public final class AdDataRegistry {

    public static final class Entry {
        public final AdData adData;
        public final AdMetadata adMetadata;

        Entry(AdData adData, AdMetadata adMetadata) {
            this.adData = adData;
            this.adMetadata = adMetadata;
        }
    }

    private final Map<String, List<Entry>> entries = new HashMap<>();

    public synchronized void add(String adSpace, AdEnvironment environment, AdData adData, AdMetadata adMetadata) {
        // The key joins environment and space with "/", so each environment keeps its own list for
        // a space.
        String key = environment + "/" + adSpace;
        // A list is made only when its first ad is added, so no stored list is ever empty.
        if (!entries.containsKey(key)) {
            entries.put(key, new ArrayList<Entry>());
        }
        entries.get(key).add(new Entry(adData, adMetadata));
    }

    /** The space's ad at the index, counting round; null when the space has none. */
    public synchronized Entry lookup(String adSpace, AdEnvironment environment, int index) {
        List<Entry> list = entries.get(environment + "/" + adSpace);
        // The index wraps round: with two ads, index 3 gives the second. A negative index throws.
        return list == null ? null : list.get(index % list.size());
    }
}
