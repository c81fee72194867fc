/*
 * Holds one string, backImg, which is null until setBackImg is called.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

public class UserBgBean implements Serializable {


    private static final long serialVersionUID = 1L;
    private String backImg;

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }
}
