/*
 * Holds live as a single string and hot as a list of race dates. The constructor gives hot an
 * empty list so callers can iterate it at once, while live stays null until set.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 赛事页面  直播 和by热
 */
public class NewMatchHotBean implements Serializable {




    private static final long serialVersionUID = 1L;


    private String live;

    private List<RaceDateBean> hot;

    public NewMatchHotBean() {
        hot=new ArrayList<RaceDateBean>(0);
    }


    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public List<RaceDateBean> getHot() {
        return hot;
    }

    public void setHot(List<RaceDateBean> hot) {
        this.hot = hot;
    }
}
