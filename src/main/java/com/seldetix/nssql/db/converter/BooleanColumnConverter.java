/*
 * Converts Boolean fields to and from an INTEGER column that holds 1 for true and 0 for false, and
 * keeps null as null in both directions.
 */
package com.seldetix.nssql.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.seldetix.nssql.db.sqlite.ColumnDbType;

/**
 * Description:数据转化Boolean<br>
 */
public class BooleanColumnConverter implements ColumnConverter<Boolean> {

    @Override
    public Boolean getFieldValue(Cursor cursor, int index) {
        // Only a stored 1 reads as true, so any other non-null integer, such as 2 or -1, reads as
        // false.
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    @Override
    public Boolean getFieldValue(final String str) {
        // A one-character string is true only when it is "1". A longer string goes to
        // Boolean.valueOf, so "TRUE" gives true and "yes" gives false.
        return TextUtils.isEmpty(str) ? null : (str.length() == 1 ? "1".equals(str) : Boolean.valueOf(str));
    }

    @Override
    public Object fieldValue2ColumnValue(Boolean fieldValue) {
        return fieldValue == null ? null : (fieldValue ? 1 : 0);
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }

}
