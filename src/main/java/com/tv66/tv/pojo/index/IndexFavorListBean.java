/*
 * Adds nothing to ImbarJsonResp except its own serialVersionUID.
 */
package com.tv66.tv.pojo.index;

import com.tv66.tv.pojo.ImbarJsonResp;

/**
 * The answer envelope, under the name the list screens parse it with.
 */
public class IndexFavorListBean extends ImbarJsonResp {

	private static final long serialVersionUID = 1L;

}
