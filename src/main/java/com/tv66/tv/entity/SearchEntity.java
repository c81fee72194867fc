/*
 * Stores search history rows, keyed by the searched text itself. Repeating a search therefore
 * refers to the same row, not a new one. search_time is a primitive long, so it reads 0 when never
 * set.
 */
package com.tv66.tv.entity;

import com.seldetix.nssql.db.annotation.Column;
import com.seldetix.nssql.db.annotation.Id;
import com.seldetix.nssql.db.annotation.NoAutoIncrement;
import com.seldetix.nssql.db.annotation.Table;

import java.io.Serializable;

//搜索历史
@Table(name = "search")
public class SearchEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	
	@Id
	@NoAutoIncrement
	@Column(column = "search_name")
	private String searchName;
	
	@Column(column = "search_time")
	private long searchTime;

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public long getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(long searchTime) {
		this.searchTime = searchTime;
	}

	
	

}
