// Stand-in for the QQ SDK (com.tencent.tauth): an error handed to IUiListener.onError.
package com.tencent.tauth;

public class UiError {

    public String errorMessage;
}
