package com.seldetix.nssql.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段注解<br/>
 * <p/>
 * 如果列名自定义配置，那么sql语句中这个字段将以自定义的列名作为列名<br/>
 * 如果没有配置，那么sql语句中这个字段将以定义的变量名作为列名<br/>
 * <p/>
 * 例如：<br/>
 * 1. 在实体类中有这样的字段：<br/>
 * &nbsp;&nbsp;&nbsp;@Column(column="username") <br/>
 * &nbsp;&nbsp;&nbsp;private String name; <br/>
 * <p/>
 * 实际应用的sql语句：<br/>
 * CREATE table tableName (id INTEGER PRIMARY KEY AUTOINCREMENT, <font
 * color="red">username TEXT);</font><br/>
 * <p/>
 * <p/>
 * <p/>
 * 2. 在实体类中有这样的字段：<br/>
 * &nbsp;&nbsp;&nbsp;@Column() <br/>
 * &nbsp;&nbsp;&nbsp;private String age; <br/>
 * <p/>
 * 实际应用的sql语句：<br/>
 * CREATE table tableName (id INTEGER PRIMARY KEY AUTOINCREMENT, <font
 * color="red">age TEXT);</font><br/>
 * <p/>
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

	/**
	 * Left empty, the field's own variable name becomes the column name, as in example 2 above
	 * where field age gives column age.
	 */
	String column() default "";

	String defaultValue() default "";
}
