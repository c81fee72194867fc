/*
 * Holds one mention message: the video it concerns, the comments on it and the message time as a
 * long. Unlike several beans here, comments gets no default list, so it is null until set.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.VedioDataBean;

import java.io.Serializable;
import java.util.List;

public class AtMeBean implements Serializable {


    private static final long serialVersionUID = 1L;

    private List<CommentBean> comments ;
    private VedioDataBean video ;
    private long message_time ;

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public VedioDataBean getVideo() {
        return video;
    }

    public void setVideo(VedioDataBean video) {
        this.video = video;
    }

    public long getMessage_time() {
        return message_time;
    }

    public void setMessage_time(long message_time) {
        this.message_time = message_time;
    }
}
