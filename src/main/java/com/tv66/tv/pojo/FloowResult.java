/*
 * Carries two counts together, fans_num and follow_me, both plain ints that read as 0 when never
 * set.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

public class FloowResult implements Serializable {
	
	private static final long serialVersionUID = 1L;
	

    private int fans_num ;
    private int follow_me;
    
	public int getFans_num() {
		return fans_num;
	}
	public void setFans_num(int fans_num) {
		this.fans_num = fans_num;
	}
	public int getFollow_me() {
		return follow_me;
	}
	public void setFollow_me(int follow_me) {
		this.follow_me = follow_me;
	}

    
}
