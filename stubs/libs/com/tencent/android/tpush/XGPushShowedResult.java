// Stand-in for XG push (com.tencent.android.tpush): a notification that was shown, with its custom content (JSON text).
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private final String customContent;

    XGPushShowedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
