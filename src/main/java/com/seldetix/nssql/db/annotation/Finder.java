package com.seldetix.nssql.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 外键关联查询注解<br/>
 * <p/>
 * 例如：<br/>
 * <p/>
 * 1. 在实体类中有这样的字段：<br/>
 * &nbsp;&nbsp;&nbsp;@Finder(targetColumn="foreign", valueColumn="id") <br/>
 * &nbsp;&nbsp;&nbsp;private Man man; <br/>
 * <p/>
 * <br/>
 * 如果要查找的表的名字是"tb_man", 那么代表取表tb_man的字段“foreign”的值，与本实体id的值（每个表都会有的字段，代表数据库id）作比较，<br/>
 * 如果相等代表本实体的man与tb_man的“foreign”的值关联；然后会看man是哪个类型，再从tb_man里面找到一条与之对应的数据，作为man的值。<br/>
 * <p/>
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Finder {

	/**
	 * Column in the related table whose value is compared with this entity's valueColumn to find
	 * the matching row.
	 */
	String targetColumn();

	String valueColumn();
}
