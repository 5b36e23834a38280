/* Stand-in for the portal's BasePersistence (the portal host is not rebuilt). */
package com.liferay.portal.kernel.service.persistence;

import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.model.BaseModel;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.util.OrderByComparator;

import java.io.Serializable;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface BasePersistence<T extends BaseModel<T>> {

	public void clearCache();

	public void clearCache(T model);

	public long countWithDynamicQuery(DynamicQuery dynamicQuery);

	public Map<Serializable, T> fetchByPrimaryKeys(
		Set<Serializable> primaryKeys);

	public <V> List<V> findWithDynamicQuery(DynamicQuery dynamicQuery);

	public <V> List<V> findWithDynamicQuery(
		DynamicQuery dynamicQuery, int start, int end);

	public <V> List<V> findWithDynamicQuery(
		DynamicQuery dynamicQuery, int start, int end,
		OrderByComparator<V> orderByComparator);

	public Set<String> getBadColumnNames();

	public T update(T model);

	public T update(T model, ServiceContext serviceContext);

}
