/*
 * Collects filters in insertion order. getFilterProperties returns the live list, and UserDao
 * numbers its parameters p0, p1 and so on in that order.
 */
package com.melrolix.mvcbms.util.limit;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次查询的全部条件
 */
public class LimitInfo {
	private final List<HqlProperty> filterProperties = new ArrayList<HqlProperty>();

	public void addFilterProperty(HqlProperty property) {
		filterProperties.add(property);
	}

	public List<HqlProperty> getFilterProperties() {
		return filterProperties;
	}
}
