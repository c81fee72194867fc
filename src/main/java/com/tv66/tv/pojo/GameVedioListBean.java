/*
 * Pairs a game with a list of videos; both references stay null until their setters run, since no
 * constructor fills them.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.VedioDataBean;

import java.io.Serializable;
import java.util.List;

public class GameVedioListBean implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private List<VedioDataBean> lists ;
    private GameBean game ;

    public List<VedioDataBean> getLists() {
        return lists;
    }

    public void setLists(List<VedioDataBean> lists) {
        this.lists = lists;
    }

    public GameBean getGame() {
        return game;
    }

    public void setGame(GameBean game) {
        this.game = game;
    }
}
