/*
 * Holds two strings, pic and schedule; there is no constructor, so both are null until their
 * setters run.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

/**
 * 赛事的赛程
 */
public class MatchScheduleBean implements Serializable {


    private String pic;
    private String schedule;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }
}
