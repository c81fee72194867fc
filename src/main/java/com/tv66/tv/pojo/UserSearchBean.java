/*
 * Adds nothing to ListsResultBean but its own serialVersionUID.
 */
package com.tv66.tv.pojo;

/**
 * Count plus lists (raw JSON text) of a search answer.
 */
public class UserSearchBean extends ListsResultBean {

	private static final long serialVersionUID = 1L;

}
