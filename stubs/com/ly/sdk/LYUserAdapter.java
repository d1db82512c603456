/* Stand-in for the LYSDK host framework's user plug-in base: the calls the host makes on a user plug-in. */
package com.ly.sdk;

public abstract class LYUserAdapter {

    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void login() {
    }

    public void exit() {
    }

    public void logout() {
    }

    public void submitExtraData(UserExtraData extraData) {
    }
}
