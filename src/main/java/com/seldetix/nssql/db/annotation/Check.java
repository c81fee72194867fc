package com.seldetix.nssql.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Check字段约束注解<br/>
 * <p/>
 * 例如：<br/>
 * <p/>
 * 1. 在实体类中有这样的字段：<br/>
 * &nbsp;&nbsp;&nbsp;@Check("length(password)>6 and length(password)<18") <br/>
 * &nbsp;&nbsp;&nbsp;private String password; <br/>
 * <p/>
 * 实际应用的sql语句：<br/>
 * CREATE table tableName (id INTEGER PRIMARY KEY AUTOINCREMENT, password
 * TEXT, <font color="red">CHECK (length(password)>6 and
 * length(password)<18)</font>);<br/>
 * <p/>
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Check {

	/**
	 * sql的check语句
	 * <p/>
	 * 例如：@Check("length(password)>6 and length(password)<18")
	 */
	String value();
}
