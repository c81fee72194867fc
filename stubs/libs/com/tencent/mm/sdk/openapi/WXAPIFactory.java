// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): sendReq answers at once, as WeChat would, by
// starting the app's wxapi.WXEntryActivity with the answer in the intent (ERR_OK; for sign-in a code made
// up here and the request's state); handleIntent reads such an intent. Nothing leaves this machine.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import java.util.UUID;

public class WXAPIFactory {

    private static final String RESP_TYPE = "wx_resp_type";
    private static final String REQ_TYPE = "wx_req_type";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored here; the WeChat SDK uses it to check the signature of the WeChat
     * app it talks to.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                // Always true here, whether or not WeChat is installed, while the SDK checks the
                // device for the WeChat app.
                return true;
            }

            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .putExtra(RESP_TYPE, req.getType())
                        .putExtra("errCode", BaseResp.ErrCode.ERR_OK);
                if (req instanceof SendAuth.Req) {
                    answer.putExtra("code", UUID.randomUUID().toString().replace("-", ""))
                            .putExtra("state", ((SendAuth.Req) req).state);
                }
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent.hasExtra(RESP_TYPE)) {
                    BaseResp resp = new BaseResp();
                    if (intent.getIntExtra(RESP_TYPE, 0) == SendAuth.TYPE) {
                        SendAuth.Resp auth = new SendAuth.Resp();
                        auth.code = intent.getStringExtra("code");
                        auth.state = intent.getStringExtra("state");
                        resp = auth;
                    }
                    resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_OK);
                    handler.onResp(resp);
                    return true;
                }
                if (intent.getIntExtra(REQ_TYPE, 0) == ShowMessageFromWX.TYPE) {
                    WXAppExtendObject object = new WXAppExtendObject();
                    object.extInfo = intent.getStringExtra("extInfo");
                    object.filePath = intent.getStringExtra("filePath");
                    ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
                    req.message = new WXMediaMessage(object);
                    req.message.description = intent.getStringExtra("description");
                    handler.onReq(req);
                    return true;
                }
                return false;
            }
        };
    }
}
