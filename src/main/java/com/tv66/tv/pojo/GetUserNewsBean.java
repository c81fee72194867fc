/*
 * Holds the two counts behind the badges; each is a plain int, so a value that is never set reads
 * as 0.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

/**
 * 左侧导航栏  消息 红点
 */
public class GetUserNewsBean implements Serializable{

    /**活动中心  消息数(消息中心数)*/
    private int about;

    /**留言数*/
    private int mail;

    public int getAbout() {
        return about;
    }

    public void setAbout(int about) {
        this.about = about;
    }

    public int getMail() {
        return mail;
    }

    public void setMail(int mail) {
        this.mail = mail;
    }
}
