/*
 * Gathers one video together with its comments, its recommended videos and the users who liked it.
 * The three lists start empty in the constructor, so they can be iterated at once. video has no
 * default and is null until set.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.VedioDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VedioInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private VedioDataBean video;
	private List<CommentBean> comments;
	private List<VedioDataBean> recommend;
	private List<ZanListBean> liker;

	/**
	 * Passing null to a list setter later replaces this empty default with null.
	 */
	public VedioInfoBean() {
		comments = new ArrayList<CommentBean>(0);
		recommend = new ArrayList<VedioDataBean>(0);
		liker = new ArrayList<ZanListBean>(0);
	}

	public VedioDataBean getVideo() {
		return video;
	}

	public void setVideo(VedioDataBean video) {
		this.video = video;
	}

	public List<CommentBean> getComments() {
		return comments;
	}

	public void setComments(List<CommentBean> comments) {
		this.comments = comments;
	}

	public List<VedioDataBean> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<VedioDataBean> recommend) {
		this.recommend = recommend;
	}

	public List<ZanListBean> getLiker() {
		return liker;
	}

	public void setLiker(List<ZanListBean> liker) {
		this.liker = liker;
	}

}
