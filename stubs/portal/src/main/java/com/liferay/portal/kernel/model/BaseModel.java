/* Stand-in for the portal's BaseModel (the portal host is not rebuilt). */
package com.liferay.portal.kernel.model;

import com.liferay.expando.kernel.model.ExpandoBridge;
import com.liferay.portal.kernel.service.ServiceContext;

import java.io.Serializable;

public interface BaseModel<T> extends Cloneable, Comparable<T>, Serializable {

	public Object clone();

	public ExpandoBridge getExpandoBridge();

	public Serializable getPrimaryKeyObj();

	public boolean isCachedModel();

	public boolean isEscapedModel();

	public boolean isNew();

	public void setCachedModel(boolean cachedModel);

	public void setExpandoBridgeAttributes(BaseModel<?> baseModel);

	public void setExpandoBridgeAttributes(ExpandoBridge expandoBridge);

	public void setExpandoBridgeAttributes(ServiceContext serviceContext);

	public void setNew(boolean n);

	public void setPrimaryKeyObj(Serializable primaryKeyObj);

	public CacheModel<T> toCacheModel();

	public T toEscapedModel();

	public T toUnescapedModel();

	public String toXmlString();

}
