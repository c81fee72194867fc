/*
 * Reads SIM and device identifiers through a TelephonyManager fetched once in the constructor. The
 * phone number comes straight from the line-1 number. A blank device ID falls back to an ID the
 * app stores itself, and the carrier name is chosen from the subscriber ID's prefix.
 */
package com.tv66.tv.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.apache.commons.lang3.StringUtils;

public class SIMCardInfo {
    private TelephonyManager telephonyManager;
    /**
     * Overwritten on each getProvidersName call with the latest subscriber ID.
     */
    private String IMSI;
    /**
     * Kept for the fallback device-ID lookup in SdCardTools.
     */
    private Context context;

    public SIMCardInfo(Context context) {
        this.context = context;
        // 获取telephonyManager
        telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获取手机号
     *
     * @return
     */
    public String getNativePhoneNumber() {
        String NativePhoneNumber = null;
        // Returned as is; it may be null or empty when the number isn't available.
        NativePhoneNumber = telephonyManager.getLine1Number();
        return NativePhoneNumber;
    }

    /**
     * 获取手机的IMIE码
     *
     * @return
     */
    public String getIMIE() {
        String IMIE = telephonyManager.getDeviceId();
        // isBlank catches null, empty and whitespace-only IDs; the fallback reads or creates a
        // stored random UUID.
        if (StringUtils.isBlank(IMIE)) {
            IMIE = SdCardTools.getCustomDeviceId(context);
        }
        return IMIE;
    }


    /**
     * 获取供应商，根据IMSI前缀：46000、46002 属于中国移动
     * 、46001 属于中国联通，46003 属于中国电信
     *
     * @return
     */
    public String getProvidersName() {
        String ProvidersName = null;
        // 返回唯一的用户ID;就是这张卡的编号神马的
        IMSI = telephonyManager.getSubscriberId();
        // No subscriber ID, e.g. when no SIM is present, returns null.
        if (IMSI == null) {
            return null;
        }
        // Only these four prefixes are recognised; any other, such as "46011…", leaves
        // ProvidersName null.
        if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
            ProvidersName = "中国移动";
        } else if (IMSI.startsWith("46001")) {
            ProvidersName = "中国联通";
        } else if (IMSI.startsWith("46003")) {
            ProvidersName = "中国电信";
        }
        return ProvidersName;
    }


}
