package com.seldetix.nssql.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库实体类注解<br/>
 * <p/>
 * 如果表名自定义配置，那么sql语句中这个实体类对应的表将以自定义的名字作为表的名字<br/>
 * 如果没有配置，那么sql语句中这个实体类对应的表将以定义的类名作为表的名字<br/>
 * <p/>
 * 例如：<br/>
 * <p/>
 * 1. 在实体类中这样定义：<br/>
 * &nbsp;&nbsp;&nbsp;@Table(name="tableName") <br/>
 * &nbsp;&nbsp;&nbsp;public class Person{....} <br/>
 * <p/>
 * 实际应用的sql语句：<br/>
 * CREATE table <font color="red">tableName</font> (id INTEGER PRIMARY KEY
 * AUTOINCREMENT, name TEXT, age TEXT);<br/>
 * <p/>
 * <p/>
 * <p/>
 * 2. 在实体类中这样定义：<br/>
 * &nbsp;&nbsp;&nbsp;@Table() <br/>
 * &nbsp;&nbsp;&nbsp;public class Person{....} <br/>
 * <p/>
 * 实际应用的sql语句：<br/>
 * CREATE table <font color="red">Person</font> (id INTEGER PRIMARY KEY
 * AUTOINCREMENT, name TEXT, age TEXT);<br/>
 * <p/>
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

	/**
	 * Left empty, the class name becomes the table name, as in example 2 where class Person gives
	 * table Person.
	 */
	String name() default "";

	String execAfterTableCreated() default "";

}
