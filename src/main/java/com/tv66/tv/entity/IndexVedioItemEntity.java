/*
 * Persists video items in the t_vedios table, keyed by title, which is stored in the column named
 * Id. The caller assigns the key, since it is not auto-incremented.
 */
package com.tv66.tv.entity;

import com.seldetix.nssql.db.annotation.Column;
import com.seldetix.nssql.db.annotation.Id;
import com.seldetix.nssql.db.annotation.NoAutoIncrement;
import com.seldetix.nssql.db.annotation.Table;

import java.io.Serializable;

@Table(name = "t_vedios")
public class IndexVedioItemEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Because title is the primary key, two items with the same title map to one row.
	 */
	@Id
	@NoAutoIncrement
	@Column(column = "Id")
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
