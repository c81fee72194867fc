// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelmsg): app data carried in a message.
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
    public String filePath;
}
