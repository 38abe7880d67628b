/*
 * Runs Hibernate queries for users and their function codes inside Spring-managed transactions.
 * Both list methods pass a base HQL string to the private list helper. The helper adds one
 * equality test for each filter in the LimitInfo and binds each value as a named parameter. get,
 * save and delete work on the Hibernate session bound to the current transaction.
 */
package com.melrolix.mvcbms.db.dao;

import com.melrolix.mvcbms.db.po.BmsUser;
import com.melrolix.mvcbms.util.limit.HqlProperty;
import com.melrolix.mvcbms.util.limit.LimitInfo;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户及其功能的数据访问
 */
@Repository
@Transactional
public class UserDao {
	@Autowired
	private SessionFactory sessionFactory;

	private Session session() {
		// getCurrentSession needs a session bound to a running transaction; the class-level
		// @Transactional provides one when calls come through the Spring proxy.
		return sessionFactory.getCurrentSession();
	}

	/**
	 * 按条件查询用户，含管理员
	 */
	public List<BmsUser> listIncludeAdmin(LimitInfo limit) {
		return list("from BmsUser", BmsUser.class, limit);
	}

	/**
	 * 按条件查询功能编码
	 */
	public List<String> listFuncCode(LimitInfo limit) {
		return list("select funcCode from BmsRscFunc", String.class, limit);
	}

	private <T> List<T> list(String hql, Class<T> type, LimitInfo limit) {
		// The 1=1 lets every filter begin with " and ", and with no filters the query returns
		// every row. For example, filters userLoginName and userId give " where 1=1 and
		// userLoginName = :p0 and userId = :p1". Property names go into the HQL text as given, and
		// only values are bound.
		StringBuilder where = new StringBuilder(" where 1=1");
		List<HqlProperty> filters = limit.getFilterProperties();
		for (int i = 0; i < filters.size(); i++) {
			where.append(" and ").append(filters.get(i).getName()).append(" = :p").append(i);
		}
		Query<T> query = session().createQuery(hql + where, type);
		for (int i = 0; i < filters.size(); i++) {
			// The parameter names must match the p-plus-index names built above, so both loops
			// walk the same list in the same order.
			query.setParameter("p" + i, filters.get(i).getValue());
		}
		return query.list();
	}

	public BmsUser get(String id) {
		return session().get(BmsUser.class, id);
	}

	public void save(Object entity) {
		session().save(entity);
	}

	public void delete(Object entity) {
		session().delete(entity);
	}
}
