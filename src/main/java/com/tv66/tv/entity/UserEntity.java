/*
 * Stores the signed-in user's profile in the ChatUserEntitys table, keyed by the moblie field.
 * That key is assigned by the caller, is not auto-incremented and is marked unique. The other
 * columns are plain strings for the referral code, nickname, app token, avatar and background
 * image, each read and written through a matching getter and setter.
 */
package com.tv66.tv.entity;

import com.seldetix.nssql.db.annotation.Column;
import com.seldetix.nssql.db.annotation.Id;
import com.seldetix.nssql.db.annotation.NoAutoIncrement;
import com.seldetix.nssql.db.annotation.Table;
import com.seldetix.nssql.db.annotation.Unique;

import java.io.Serializable;

@Table(name = "ChatUserEntitys")
public class UserEntity  implements Serializable {
    private static final long serialVersionUID = 1L;

    //推荐码
    @Column(column = "referral")
    private String referral;

    //手机号
    @Id
    @NoAutoIncrement
    @Unique
    @Column(column = "moblie")
    private String moblie;

    // 昵称
    @Column(column = "nikeName")
    private String nikeName;


    //appToken
    @Column(column = "appToken")
    private String appToken;

    //头像
    @Column(column = "avatar")
    private String avatar;

    //我的背景图
    @Column(column = "userBg")
    private String userBg;

    public String getReferral() {
        return referral;
    }

    public void setReferral(String referral) {
        this.referral = referral;
    }

    /**
     * Returns the primary key of the row.
     */
    public String getMoblie() {
        return moblie;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    /**
     * FindChoicenessFragment sends this value as the appToken request parameter when the user is
     * logged in.
     */
    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserBg() {
        return userBg;
    }

    public void setUserBg(String userBg) {
        this.userBg = userBg;
    }
}
