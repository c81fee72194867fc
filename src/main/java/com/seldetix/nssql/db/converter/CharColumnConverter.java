/*
 * Stores a Character in an INTEGER column as its numeric char code and casts it back when reading,
 * with null kept as null both ways.
 */
package com.seldetix.nssql.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.seldetix.nssql.db.sqlite.ColumnDbType;

/**
 * Description:数据转化Char<br>
 */
public class CharColumnConverter implements ColumnConverter<Character> {
    @Override
    public Character getFieldValue(Cursor cursor, int index) {
        // The cast keeps the low 16 bits of the stored int, so a code written by
        // fieldValue2ColumnValue reads back as the same character.
        return cursor.isNull(index) ? null : (char) cursor.getInt(index);
    }

    @Override
    public Character getFieldValue(String str) {
        // Only the first character of the string is used, so "ab" gives 'a', and an empty or null
        // string gives null.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str.charAt(0);
    }

    @Override
    public Object fieldValue2ColumnValue(Character fieldValue) {
        return fieldValue == null ? null : (int) fieldValue;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
