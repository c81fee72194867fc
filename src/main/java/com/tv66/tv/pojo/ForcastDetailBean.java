/*
 * Holds one scheduled race: its title and subtitle, numeric id, date and hour as separate strings,
 * the game it belongs to, the list of teams and an is_scribe int. Only team is initialized, to an
 * empty list, so callers can iterate it without a null check unless setTeam is given null. The
 * other references start null and the ints start at 0.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.IndexVedioGameBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForcastDetailBean implements Serializable {


    private static final long serialVersionUID = 1L;
    private String title ;
    private String subtitle ;
    private int id ;
    private String race_date ;
    private String race_hour ;
    private IndexVedioGameBean game ;
    private List<RaceTeamBean> team;
    private int is_scribe;

    public ForcastDetailBean() {
        // Capacity 0 only sizes the backing array; the list grows on the first add.
        team=new ArrayList<RaceTeamBean>(0);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRace_date() {
        return race_date;
    }

    public void setRace_date(String race_date) {
        this.race_date = race_date;
    }

    public String getRace_hour() {
        return race_hour;
    }

    public void setRace_hour(String race_hour) {
        this.race_hour = race_hour;
    }

    public IndexVedioGameBean getGame() {
        return game;
    }

    public void setGame(IndexVedioGameBean game) {
        this.game = game;
    }

    public List<RaceTeamBean> getTeam() {
        return team;
    }

    public void setTeam(List<RaceTeamBean> team) {
        this.team = team;
    }

    public int getIs_scribe() {
        return is_scribe;
    }

    public void setIs_scribe(int is_scribe) {
        this.is_scribe = is_scribe;
    }
}
