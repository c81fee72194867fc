package com.seldetix.nssql.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 非空约束注解<br/>
 * <p/>
 * 例如：<br/>
 * <p/>
 * 1. 在实体类中有这样的字段：<br/>
 * &nbsp;&nbsp;&nbsp;@NotNull() <br/>
 * &nbsp;&nbsp;&nbsp;private String id; <br/>
 * <p/>
 * 实际数据库用于创建表的sql语句：<br/>
 * CREATE table tableName (id INTEGER PRIMARY KEY AUTOINCREMENT, <font
 * color="red">id TEXT NOT NULL);</font><br/>
 * <p/>
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NotNull {

}
