// Stand-in for XG push (com.tencent.android.tpush): a notification the user opened, with its custom content (JSON text).
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final String customContent;

    XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
