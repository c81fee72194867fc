/*
 * Contract for a type converter: it reads a field value from a Cursor column or a string, maps it
 * to a column value, and names its SQLite column type.
 */
package com.seldetix.nssql.db.converter;

import android.database.Cursor;

import com.seldetix.nssql.db.sqlite.ColumnDbType;

/**
 * 列属性值converter
 *
 */
public interface ColumnConverter<T> {

    T getFieldValue(Cursor cursor, int index);

    T getFieldValue(String str);

    Object fieldValue2ColumnValue(T fieldValue);

    ColumnDbType getColumnDbType();

}
