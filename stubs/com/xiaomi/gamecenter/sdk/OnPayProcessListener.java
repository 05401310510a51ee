// Stand-in for Xiaomi's game-center SDK (not served by any registry here): see MiCommplatform.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {

    void finishPayProcess(int code);
}
