// Stand-in for XG push (com.tencent.android.tpush): a pass-through text message, handed to receivers.
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
