/* Stand-in for the portal's BasePersistenceImpl (the portal host is not rebuilt): keeps the rows in memory, by primary key. */
package com.liferay.portal.kernel.service.persistence.impl;

import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.model.BaseModel;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.service.persistence.BasePersistence;
import com.liferay.portal.kernel.util.OrderByComparator;

import java.io.Serializable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

public abstract class BasePersistenceImpl<T extends BaseModel<T>>
	implements BasePersistence<T> {

	@Override
	public void clearCache() {
	}

	@Override
	public void clearCache(T model) {
	}

	/**
	 * Every dynamic query, counted or listed, throws UnsupportedOperationException here, where the
	 * portal's base persistence runs it against its database.
	 */
	@Override
	public long countWithDynamicQuery(DynamicQuery dynamicQuery) {
		throw new UnsupportedOperationException(_NO_DYNAMIC_QUERIES);
	}

	@Override
	public Map<Serializable, T> fetchByPrimaryKeys(
		Set<Serializable> primaryKeys) {

		Map<Serializable, T> map = new LinkedHashMap<>();

		for (Serializable primaryKey : primaryKeys) {
			T model = rows.get(primaryKey);

			if (model != null) {
				map.put(primaryKey, model);
			}
		}

		return map;
	}

	@Override
	public <V> List<V> findWithDynamicQuery(DynamicQuery dynamicQuery) {
		return findWithDynamicQuery(dynamicQuery, -1, -1, null);
	}

	@Override
	public <V> List<V> findWithDynamicQuery(
		DynamicQuery dynamicQuery, int start, int end) {

		return findWithDynamicQuery(dynamicQuery, start, end, null);
	}

	@Override
	public <V> List<V> findWithDynamicQuery(
		DynamicQuery dynamicQuery, int start, int end,
		OrderByComparator<V> orderByComparator) {

		throw new UnsupportedOperationException(_NO_DYNAMIC_QUERIES);
	}

	@Override
	public Set<String> getBadColumnNames() {
		return Collections.emptySet();
	}

	@Override
	public T update(T model) {
		// Keeps the model only in memory, under its primary key, replacing any earlier model with
		// that key, where the portal writes it to the database.
		rows.put(model.getPrimaryKeyObj(), model);

		model.setNew(false);

		return model;
	}

	@Override
	public T update(T model, ServiceContext serviceContext) {
		return update(model);
	}

	private static final String _NO_DYNAMIC_QUERIES =
		"Dynamic queries are not run on the rows kept in memory";

	protected final Map<Serializable, T> rows = new ConcurrentSkipListMap<>();

}
