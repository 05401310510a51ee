// Stand-in for Xiaomi's game-center SDK (not served by any registry here): see MiCommplatform.
package com.xiaomi.gamecenter.sdk.entry;

/** The signed-in Xiaomi account. */
public class MiAccountInfo {

    private final long uid;
    private final String sessionId;

    public MiAccountInfo(long uid, String sessionId) {
        this.uid = uid;
        this.sessionId = sessionId;
    }

    public long getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }
}
