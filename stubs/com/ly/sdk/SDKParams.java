/* Stand-in for the LYSDK host framework's SDK params: the key/value settings the game gives the plug-in. */
package com.ly.sdk;

import java.util.Map;

public class SDKParams {

    private final Map<String, String> params;

    public SDKParams(Map<String, String> params) {
        this.params = params;
    }

    public String getString(String key) {
        return params.get(key);
    }
}
