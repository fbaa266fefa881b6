/*
 * Parses a comma-separated list of key:value pairs into a HashMap for lookup by key. Later pairs
 * overwrite earlier pairs that have the same key.
 */
package org.cocos2dx.cpp;

import java.util.HashMap;
import java.util.Map;

public class ParamCollection {
    private Map<String, String> _params;

    public ParamCollection() {
        _params = new HashMap<String, String>();
    }

    // parses "key:value,key2:value2,..." into the params map
    public void fromString(String encodedParams) {
        // start jumps to the comma, and ++start steps past it. For example, "a:1,,b" gives a→"1",
        // then ""→"" for the empty segment, then b→"". Splitting happens at the first colon only,
        // so "k:x:y" maps k to "x:y".
        for (int start = 0; start < encodedParams.length(); ++start) { // cycle though pairs
            int delimiterIdx = encodedParams.indexOf(',', start);
            if (delimiterIdx == -1) delimiterIdx = encodedParams.length(); // last pair
            String pairString = encodedParams.substring(start, delimiterIdx);

            int dotsIdx = pairString.indexOf(':');
            if (dotsIdx != -1) {
                String key = pairString.substring(0, dotsIdx);
                String param = pairString.substring(dotsIdx + 1);
                _params.put(key, param);
            } else { // single param
                _params.put(pairString, "");
            }

            start = delimiterIdx;
        }
    }

    /**
     * Returns the internal map itself, so changes made through it change this collection.
     */
    public final Map<String, String> Map() {
        return _params;
    }

    /**
     * Returns null for an absent key and "" for a key given without a colon.
     */
    public String value(String key) {
        return _params.get(key);
    }
}
