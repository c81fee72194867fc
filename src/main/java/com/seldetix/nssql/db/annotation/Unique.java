package com.seldetix.nssql.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 唯一性 约束<br/>
 * <p/>
 * 例如：<br/>
 * <p/>
 * 1. 在实体类中有这样的字段：<br/>
 * &nbsp;&nbsp;&nbsp;@Unique <br/>
 * &nbsp;&nbsp;&nbsp;private String id; <br/>
 * <p/>
 * 实际数据库用于创建表的sql语句：<br/>
 * CREATE table tableName (id INTEGER PRIMARY KEY AUTOINCREMENT, <font
 * color="red">id TEXT UNIQUE);</font><br/>
 * <p/>
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Unique {

}
