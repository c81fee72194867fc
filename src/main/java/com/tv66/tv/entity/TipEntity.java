/*
 * Stores a per-key visibility flag in the TipEntity table. tipKey is the primary key, is assigned
 * by the caller and is also marked unique. show is a Boolean, so a stored value can be null as
 * well as true or false.
 */
package com.tv66.tv.entity;

import com.seldetix.nssql.db.annotation.Column;
import com.seldetix.nssql.db.annotation.Id;
import com.seldetix.nssql.db.annotation.NoAutoIncrement;
import com.seldetix.nssql.db.annotation.Table;
import com.seldetix.nssql.db.annotation.Unique;

import java.io.Serializable;

@Table(name = "TipEntity")
public class TipEntity  implements Serializable {
    private static final long serialVersionUID = 1L;

    // 引导key
    @Id
    @NoAutoIncrement
    @Unique
    @Column(column = "tipKey")
    private String tipKey;

    // 是否显示
    @Column(column = "show")
    private Boolean show;

    public String getTipKey() {
        return tipKey;
    }

    public void setTipKey(String tipKey) {
        this.tipKey = tipKey;
    }

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }
}
