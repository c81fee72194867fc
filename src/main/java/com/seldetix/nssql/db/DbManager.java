package com.seldetix.nssql.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldetix.nssql.db.table.TableInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 数据库操作，实体的表在第一次使用时创建
 */
public class DbManager {

	private final SQLiteDatabase db;
	private final Set<Class<?>> createdTables = new HashSet<Class<?>>();

	public DbManager(Context context, String dbName) {
		db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}

	private synchronized TableInfo table(Class<?> type) {
		TableInfo info = TableInfo.get(type);
		if (createdTables.add(type)) {
			db.execSQL(info.createTableSql());
		}
		return info;
	}

	/** 主键相同的行被替换 */
	public void replace(Object entity) {
		TableInfo info = table(entity.getClass());
		db.replace(info.getTableName(), null, info.toValues(entity));
	}

	public <T> T findById(Class<T> type, Object id) {
		TableInfo info = table(type);
		List<T> list = query(info, info.getIdColumn() + "=?", new String[] { String.valueOf(id) }, null);
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Class<T> type, String orderBy) {
		return query(table(type), null, null, orderBy);
	}

	public void deleteAll(Class<?> type) {
		db.delete(table(type).getTableName(), null, null);
	}

	private <T> List<T> query(TableInfo info, String selection, String[] args, String orderBy) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(info.getTableName(), null, selection, args, null, null, orderBy);
		try {
			while (cursor.moveToNext()) {
				list.add(info.<T> fromCursor(cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
