/*
 * Wraps a DbManager for one entity class and adds newest-first reads, either by a chosen time
 * column or by rowid.
 */
package com.tv66.tv.dao;

import com.seldetix.nssql.db.DbManager;

import java.util.List;

/**
 * 实体T的存取
 */
public class baseDao<T> {

	private final DbManager db;
	private final Class<T> type;
	// 按时间排序用的列，没有则为null
	private final String timeColumn;

	public baseDao(DbManager db, Class<T> type, String timeColumn) {
		this.db = db;
		this.type = type;
		this.timeColumn = timeColumn;
	}

	public void saveOrUpdate(T entity) {
		db.replace(entity);
	}

	/**
	 * Uses the class passed here, not the one given to the constructor; clear does the same.
	 */
	public T findById(Class<T> type, Object id) {
		return db.findById(type, id);
	}

	public void clear(Class<T> type) {
		db.deleteAll(type);
	}

	public List<T> findAllOrderByTimeDesc() {
		return db.findAll(type, timeColumn + " DESC");
	}

	/** 最后保存的一条，没有则为null */
	public T findLastSaved() {
		List<T> list = db.findAll(type, "rowid DESC");
		// Reads every row sorted by rowid descending just to keep the first one.
		return list.isEmpty() ? null : list.get(0);
	}
}
