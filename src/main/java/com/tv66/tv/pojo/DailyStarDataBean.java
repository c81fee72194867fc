/*
 * Wraps a list of user-center entries in a field named lists; the list stays null until its setter
 * runs.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;
import java.util.List;

public class DailyStarDataBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<UCenterBean> lists ;

    public List<UCenterBean> getLists() {
        return lists;
    }

    public void setLists(List<UCenterBean> lists) {
        this.lists = lists;
    }
}
