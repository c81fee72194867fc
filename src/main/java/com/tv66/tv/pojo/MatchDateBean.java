/*
 * Holds one date entry as two strings, date and str_text, plus a moreDate flag that starts false.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

/**
 * 赛事日期
 */
public class MatchDateBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String date ;
    private String str_text ;
    /**
     * This flag is set only through setMoreDate; nothing in this class derives it from date or
     * str_text.
     */
    private boolean moreDate=false;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStr_text() {
        return str_text;
    }

    public void setStr_text(String str_text) {
        this.str_text = str_text;
    }

    public boolean isMoreDate() {
        return moreDate;
    }

    public void setMoreDate(boolean moreDate) {
        this.moreDate = moreDate;
    }
}
