/*
 * Adds to FansBean a cancelFollow flag that starts false and changes only through setCancelFollow.
 */
package com.tv66.tv.pojo;

public class FollowBean extends FansBean {

    private static final long serialVersionUID = 1L;


    private boolean cancelFollow=false;

    public boolean isCancelFollow() {
        return cancelFollow;
    }

    public void setCancelFollow(boolean cancelFollow) {
        this.cancelFollow = cancelFollow;
    }
}
