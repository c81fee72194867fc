package com.seldetix.nssql.db.sqlite;

/**
 * 列在sqlite中的类型
 */
public enum ColumnDbType {

	INTEGER, TEXT

}
