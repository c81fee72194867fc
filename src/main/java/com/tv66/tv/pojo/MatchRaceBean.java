/*
 * Holds one race slot: the hour as a string, the time as a long and the competitor names.
 * competitor starts as an empty list, so it can be read before any setter runs, and match_time
 * starts at 0.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 赛事的名字
 */
public class MatchRaceBean implements Serializable {


    private static final long serialVersionUID = 1L;
    private String match_hour;
    private long match_time;
    private List<String> competitor;

    public MatchRaceBean() {
        competitor=new ArrayList<String>(0);
    }

    public String getMatch_hour() {
        return match_hour;
    }

    public void setMatch_hour(String match_hour) {
        this.match_hour = match_hour;
    }

    public long getMatch_time() {
        return match_time;
    }

    public void setMatch_time(long match_time) {
        this.match_time = match_time;
    }

    public List<String> getCompetitor() {
        return competitor;
    }

    public void setCompetitor(List<String> competitor) {
        this.competitor = competitor;
    }
}
