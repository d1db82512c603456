/* Stand-in for the SboRan channel SDK's callback: a result code and its message. */
package com.sboran.game.sdk;

public interface SDKCallBackListener {

    void callBack(int errCode, String msg);
}
