// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelmsg): a web page link carried in a message.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
