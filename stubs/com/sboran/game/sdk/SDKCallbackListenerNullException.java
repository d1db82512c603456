/* Stand-in for the SboRan channel SDK's error for a request made without a listener. */
package com.sboran.game.sdk;

public class SDKCallbackListenerNullException extends Exception {

    public SDKCallbackListenerNullException() {
        super("SDKCallBackListener is null");
    }
}
