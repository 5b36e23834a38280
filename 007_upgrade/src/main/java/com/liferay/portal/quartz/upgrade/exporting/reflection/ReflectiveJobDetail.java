/*
 * Wraps a Quartz job detail held only as an Object and reads its group, job data map and name by
 * reflection.
 */
package com.liferay.portal.quartz.upgrade.exporting.reflection;

import java.lang.reflect.Method;
import java.util.Map;

public class ReflectiveJobDetail {

	public ReflectiveJobDetail(Object jobDetail) throws Exception {
		_jobDetail = jobDetail;

		Class<?> clazz = _jobDetail.getClass();

		// All three methods are looked up once here, so a job detail that lacks any of them fails
		// at construction rather than on first use.
		_getGroupMethod = clazz.getMethod("getGroup");
		_getJobDataMapMethod = clazz.getMethod("getJobDataMap");
		_getNameMethod = clazz.getMethod("getName");
	}

	public String getGroup() throws Exception {
		return (String)_getGroupMethod.invoke(_jobDetail);
	}

	public Map<String, Object> getJobDataMap() throws Exception {
		// Unchecked cast: callers rely on the map's keys being strings.
		return (Map<String, Object>)_getJobDataMapMethod.invoke(_jobDetail);
	}

	public String getName() throws Exception {
		return (String)_getNameMethod.invoke(_jobDetail);
	}

	private Method _getGroupMethod;
	private Method _getJobDataMapMethod;
	private Method _getNameMethod;
	private Object _jobDetail;

}
