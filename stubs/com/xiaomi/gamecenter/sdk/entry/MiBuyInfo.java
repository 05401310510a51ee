// Stand-in for Xiaomi's game-center SDK (not served by any registry here): see MiCommplatform.
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;

/** An order for Xiaomi's pay. */
public class MiBuyInfo {

    private String cpOrderId;
    private String cpUserInfo;
    private int amount;
    private Bundle extraInfo = new Bundle();

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("cpOrderId=" + cpOrderId + " cpUserInfo=" + cpUserInfo
                + " amount=" + amount);
        for (String key : extraInfo.keySet()) {
            text.append(' ').append(key).append('=').append(extraInfo.getString(key));
        }
        return text.toString();
    }
}
