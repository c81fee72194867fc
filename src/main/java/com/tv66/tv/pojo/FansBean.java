/*
 * Adds nothing to IndexVedioUserBean except its own serialVersionUID.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.IndexVedioUserBean;

/**
 * A user in a fans or follow list.
 */
public class FansBean extends IndexVedioUserBean {

	private static final long serialVersionUID = 1L;

}
