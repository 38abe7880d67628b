/*
 * Immutable name–value pair, created only through getEq. UserDao puts the name into HQL text as an
 * entity property and binds the value as a parameter.
 */
package com.melrolix.mvcbms.util.limit;

/**
 * hql查询条件：实体属性等于某值
 */
public class HqlProperty {
	private final String name;
	private final Object value;

	private HqlProperty(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public static HqlProperty getEq(String name, Object value) {
		return new HqlProperty(name, value);
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
