/*
 * Handles Tencent XG push callbacks, and only the shown-notification callback does any work. It
 * parses the notification's custom content as JSON. A "nick" key picks the my-message case and
 * anything else picks the at-me case. Each case sends a broadcast that screens can listen for and
 * saves a TipEntity with show true under the matching key, so the unread flag lasts beyond the
 * broadcast.
 */
package com.tv66.tv.bcr;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tv66.tv.ImabarApp;
import com.tv66.tv.dao.baseDao;
import com.tv66.tv.entity.TipEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onDeleteTagResult(Context arg0, int arg1, String arg2) {
    }

    @Override
    public void onNotifactionClickedResult(Context arg0, XGPushClickedResult arg1) {
    }

    @Override
    public void onNotifactionShowedResult(Context arg0, XGPushShowedResult arg1) {
        try {
            // Content that is not valid JSON object text throws JSONException, which is only
            // printed below; no broadcast is sent and no record is saved.
            JSONObject object = new JSONObject(arg1.getCustomContent());
            if (object.has("nick")) {
                // The broadcast is sent before the record is saved, so a receiver that reads the
                // tip store right away may not see the new flag yet.
                Intent myIntent = new Intent("com.tv66.tv.ac.new.mymessage");
                myIntent.putExtra("TAG_MY_MESSAGE_SHOW", true);
                arg0.sendBroadcast(myIntent);
                baseDao<TipEntity> tipDao = ImabarApp.getApp().getTipDao();
                TipEntity entity = new TipEntity();
                entity.setShow(true);
                entity.setTipKey("AT_MY_MESSAGE_SHOW");
                tipDao.saveOrUpdate(entity);

            } else {
                // Any JSON without "nick", including an empty object, is treated as an at-me
                // message.
                Intent atIntent = new Intent("com.tv66.tv.ac.new.atmessage");
                atIntent.putExtra("TAG_AT_MESSAGE_SHOW", true);
                arg0.sendBroadcast(atIntent);
                baseDao<TipEntity> tipDao = ImabarApp.getApp().getTipDao();
                TipEntity entity = new TipEntity();
                entity.setShow(true);
                entity.setTipKey("AT_ME_MESSAGE_SHOW");
                tipDao.saveOrUpdate(entity);
            }

        } catch (JSONException e) {
            // A parse failure is only logged, so the notification is still shown but marks no
            // unread flag.
            e.printStackTrace();
        }
    }

    @Override
    public void onRegisterResult(Context arg0, int arg1, XGPushRegisterResult arg2) {
    }

    @Override
    public void onSetTagResult(Context arg0, int arg1, String arg2) {
    }

    @Override
    public void onTextMessage(Context arg0, XGPushTextMessage arg1) {
    }

    @Override
    public void onUnregisterResult(Context arg0, int arg1) {
    }

}
