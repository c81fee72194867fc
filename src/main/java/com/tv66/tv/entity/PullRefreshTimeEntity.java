/*
 * Stores one time value per string key in its own table. The key is supplied by the caller, not
 * auto-incremented, so saving again under an existing key targets that same row.
 */
package com.tv66.tv.entity;

import com.seldetix.nssql.db.annotation.Column;
import com.seldetix.nssql.db.annotation.Id;
import com.seldetix.nssql.db.annotation.NoAutoIncrement;
import com.seldetix.nssql.db.annotation.Table;

import java.io.Serializable;

//下拉刷新时间
@Table(name = "PullRefreshTimeEntity")
public class PullRefreshTimeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @NoAutoIncrement
    @Column(column = "pullRefreshKey")
    private String pullRefreshKey;//key

    /**
     * A boxed Long, so the value can be null when no time has been recorded.
     */
    @Column(column = "time")
    private Long time;//时间

    public String getPullRefreshKey() {
        return pullRefreshKey;
    }

    public void setPullRefreshKey(String pullRefreshKey) {
        this.pullRefreshKey = pullRefreshKey;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
