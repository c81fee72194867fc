package com.seldetix.nssql.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.seldetix.nssql.db.annotation.Column;
import com.seldetix.nssql.db.annotation.Id;
import com.seldetix.nssql.db.annotation.Table;
import com.seldetix.nssql.db.annotation.Unique;
import com.seldetix.nssql.db.converter.BooleanColumnConverter;
import com.seldetix.nssql.db.converter.ColumnConverter;
import com.seldetix.nssql.db.sqlite.ColumnDbType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实体类与表的映射：表名、主键和各列，由注解得出
 */
public class TableInfo {

	private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();
	private static final Map<Class<?>, ColumnConverter<?>> CONVERTERS = new HashMap<Class<?>, ColumnConverter<?>>();

	static {
		CONVERTERS.put(Boolean.class, new BooleanColumnConverter());
		CONVERTERS.put(boolean.class, CONVERTERS.get(Boolean.class));
	}

	private final Class<?> type;
	private final String tableName;
	private final List<Field> fields = new ArrayList<Field>();
	private Field id;

	public static synchronized TableInfo get(Class<?> type) {
		TableInfo info = TABLES.get(type);
		if (info == null) {
			info = new TableInfo(type);
			TABLES.put(type, info);
		}
		return info;
	}

	private TableInfo(Class<?> type) {
		this.type = type;
		Table table = type.getAnnotation(Table.class);
		tableName = table != null && !TextUtils.isEmpty(table.name()) ? table.name() : type.getSimpleName();
		for (Field field : type.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			field.setAccessible(true);
			fields.add(field);
			if (field.isAnnotationPresent(Id.class)) {
				id = field;
			}
		}
	}

	public String getTableName() {
		return tableName;
	}

	public String getIdColumn() {
		return columnName(id);
	}

	public String createTableSql() {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
		for (Field field : fields) {
			if (field != fields.get(0)) {
				sql.append(", ");
			}
			sql.append(columnName(field)).append(' ').append(dbType(field));
			if (field == id) {
				sql.append(" PRIMARY KEY");
			}
			if (field.isAnnotationPresent(Unique.class)) {
				sql.append(" UNIQUE");
			}
		}
		return sql.append(')').toString();
	}

	public ContentValues toValues(Object entity) {
		ContentValues values = new ContentValues();
		for (Field field : fields) {
			Object value = columnValue(field, entity);
			String name = columnName(field);
			if (value == null) {
				values.putNull(name);
			} else if (value instanceof String) {
				values.put(name, (String) value);
			} else {
				values.put(name, ((Number) value).longValue());
			}
		}
		return values;
	}

	@SuppressWarnings("unchecked")
	public <T> T fromCursor(Cursor cursor) {
		try {
			Object entity = type.newInstance();
			for (Field field : fields) {
				int index = cursor.getColumnIndex(columnName(field));
				Class<?> fieldType = field.getType();
				ColumnConverter<?> converter = CONVERTERS.get(fieldType);
				Object value;
				if (converter != null) {
					value = converter.getFieldValue(cursor, index);
				} else if (cursor.isNull(index)) {
					value = null;
				} else if (fieldType == String.class) {
					value = cursor.getString(index);
				} else if (fieldType == int.class || fieldType == Integer.class) {
					value = cursor.getInt(index);
				} else {
					value = cursor.getLong(index);
				}
				if (value != null || !fieldType.isPrimitive()) {
					field.set(entity, value);
				}
			}
			return (T) entity;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Object columnValue(Field field, Object entity) {
		try {
			Object value = field.get(entity);
			ColumnConverter<Object> converter = (ColumnConverter<Object>) CONVERTERS.get(field.getType());
			return converter == null ? value : converter.fieldValue2ColumnValue(value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static ColumnDbType dbType(Field field) {
		ColumnConverter<?> converter = CONVERTERS.get(field.getType());
		if (converter != null) {
			return converter.getColumnDbType();
		}
		return field.getType() == String.class ? ColumnDbType.TEXT : ColumnDbType.INTEGER;
	}

	// 没有配置列名时以变量名作为列名
	private static String columnName(Field field) {
		Column column = field.getAnnotation(Column.class);
		return column != null && !TextUtils.isEmpty(column.column()) ? column.column() : field.getName();
	}
}
