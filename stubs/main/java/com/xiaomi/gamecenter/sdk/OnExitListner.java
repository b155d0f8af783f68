// Stand-in for the Xiaomi game-center SDK (a service not rebuilt here): the exit callback.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
