/*
 * Full video record: ids, text, media strings, timing values, nested user, game, counters, action
 * and icons, plus a selected flag. Nested objects and the icon list stay null until their setters
 * run. VideoMatchDataBean extends it with favour and watch times.
 */
package com.tv66.tv.pojo.index;

import com.tv66.tv.pojo.ActionBean;
import com.tv66.tv.pojo.IconBean;
import java.io.Serializable;
import java.util.List;

public class VedioDataBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id and type are primitive ints, so unset values read as 0.
	 */
	private int id;
	private int type;
	private String title;
	private String detail;
	private String thumb;
	private String uri;
	/**
	 * Kept apart from uri; each setter touches only its own field.
	 */
	private String pre_uri;
	/**
	 * A long, while time_point is a String, so they are never compared or converted here.
	 */
	private long time;
	private String time_point;
	/**
	 * A long, wide enough for large time values.
	 */
	private long create_time;
	/**
	 * 0 until set.
	 */
	private int match_id;
	/**
	 * Shares the IndexVedioUserBean type, including its statis counters.
	 */
	private IndexVedioUserBean user;
	private IndexVedioGameBean game;
	/**
	 * Holds the same counter type as IndexVedioUserBean.statis; the two objects are separate.
	 */
	private IndexVedioStatisBean statis;
	private ActionBean action;
	/**
	 * Null until set; the setter keeps the caller's list itself.
	 */
	private List<IconBean> icons;
	/**
	 * False by default.
	 */
	private boolean selected;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getPre_uri() {
		return pre_uri;
	}

	public void setPre_uri(String pre_uri) {
		this.pre_uri = pre_uri;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getTime_point() {
		return time_point;
	}

	public void setTime_point(String time_point) {
		this.time_point = time_point;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public int getMatch_id() {
		return match_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}

	public IndexVedioUserBean getUser() {
		return user;
	}

	public void setUser(IndexVedioUserBean user) {
		this.user = user;
	}

	public IndexVedioGameBean getGame() {
		return game;
	}

	public void setGame(IndexVedioGameBean game) {
		this.game = game;
	}

	public IndexVedioStatisBean getStatis() {
		return statis;
	}

	public void setStatis(IndexVedioStatisBean statis) {
		this.statis = statis;
	}

	public ActionBean getAction() {
		return action;
	}

	public void setAction(ActionBean action) {
		this.action = action;
	}

	public List<IconBean> getIcons() {
		return icons;
	}

	public void setIcons(List<IconBean> icons) {
		this.icons = icons;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
