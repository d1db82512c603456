/* Stand-in for the SboRan channel SDK's JSON coder: decodes a JSON object's text into a map. */
package com.sboran.game.common.code.impl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonObjectCoder {

    /** Puts the object's fields into the given map, or into a new one when it is null. */
    public Map<String, Object> decode(String text, Map<String, Object> into) {
        Map<String, Object> map = into == null ? new HashMap<String, Object>() : into;
        try {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON object: " + text, e);
        }
        return map;
    }
}
