package com.seldetix.nssql.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用来定义外键，前提是外键的类型必须是数据库表中的一个类，否则会跳过本字段的映射 <br>
 * <p/>
 * 例如：<br/>
 * <p/>
 * 1. 在实体类中有这样的字段：<br/>
 * &nbsp;&nbsp;&nbsp;@Foreign(foreign="id", column="foreign") <br/>
 * &nbsp;&nbsp;&nbsp;private Man man; <br/>
 * <p/>
 * 实际应用的sql语句：<br/>
 * CREATE table tableName (id INTEGER PRIMARY KEY AUTOINCREMENT, <font
 * color="red">FOREIGN KEY (foreign) REFERENCES tableNameOfMan(id)</font>);<br/>
 * <p/>
 * <br/>
 * 上面的sql语句中，tableNameOfMan是数据库中，类Man的类名<br/>
 * 所以Man实体类必须有对应的配置数据库注解@Table<br/>
 * <p/>
 * <p/>
 * <p/>
 * 2. <font color="red">在实体类中的字段<br/></font>
 * &nbsp;&nbsp;&nbsp;@Foreign(foreign="id") <br/>
 * &nbsp;&nbsp;&nbsp;private Man man; <br/>
 * <p/>
 * 实际应用的sql语句：<br/>
 * CREATE table tableName (id INTEGER PRIMARY KEY AUTOINCREMENT, <font
 * color="red">FOREIGN KEY (manId) REFERENCES tableNameOfMan(id)</font>);<br/>
 * <p/>
 * <br/>
 * 上面的sql语句中，tableNameOfMan是数据库中，类Man的类名<br/>
 * manId是作为Man的字段在本实体中所指引，因为没有定义别名，所以默认在后面加“Id”作为外键字段的别名 <br/>
 * 所以Man实体类必须有对应的配置数据库注解@Table<br/>
 * <p/>
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Foreign {

	// 本类字段要作为外键的类的主键字段名
	String foreign();

	// 以foreign为列名关联的本类字段别名
	String column() default "";
}
