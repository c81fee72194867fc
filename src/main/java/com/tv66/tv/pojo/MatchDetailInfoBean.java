/*
 * A serializable match detail: id, text fields, a comment count, score lists and teams. It also
 * nests an action bean and lists of comments, schedule entries, recommended races and videos.
 * Every field is a plain property with a getter and setter, and lists stay null until set.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.VedioDataBean;
import java.io.Serializable;
import java.util.List;

public class MatchDetailInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String detail;
	private String thumb;
	/**
	 * comments is a separate count and is not derived from the size of comment.
	 */
	private int comments;
	private List<Integer> score;
	/**
	 * score and total_score are two separate integer lists.
	 */
	private List<Integer> total_score;
	private List<RaceTeamBean> team;
	private ActionBean action;
	private List<CommentBean> comment;
	private List<ScheduleBean> schedule;
	private List<RaceDetailBean> recommend;
	private List<VedioDataBean> videos;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public int getComments() {
		return comments;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public List<Integer> getScore() {
		return score;
	}

	public void setScore(List<Integer> score) {
		this.score = score;
	}

	public List<Integer> getTotal_score() {
		return total_score;
	}

	public void setTotal_score(List<Integer> total_score) {
		this.total_score = total_score;
	}

	public List<RaceTeamBean> getTeam() {
		return team;
	}

	public void setTeam(List<RaceTeamBean> team) {
		this.team = team;
	}

	public ActionBean getAction() {
		return action;
	}

	public void setAction(ActionBean action) {
		this.action = action;
	}

	public List<CommentBean> getComment() {
		return comment;
	}

	public void setComment(List<CommentBean> comment) {
		this.comment = comment;
	}

	public List<ScheduleBean> getSchedule() {
		return schedule;
	}

	public void setSchedule(List<ScheduleBean> schedule) {
		this.schedule = schedule;
	}

	public List<RaceDetailBean> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<RaceDetailBean> recommend) {
		this.recommend = recommend;
	}

	public List<VedioDataBean> getVideos() {
		return videos;
	}

	public void setVideos(List<VedioDataBean> videos) {
		this.videos = videos;
	}

}
