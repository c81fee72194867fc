// Stand-in for XG push (com.tencent.android.tpush): the result of a registration, handed to receivers.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
