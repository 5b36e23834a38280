/*
 * Gives reflective access to a Quartz scheduler held as an Object. Callers can list group names,
 * then job names per group, then fetch each job's detail and trigger by name and group, and each
 * result comes back wrapped in ReflectiveJobDetail or ReflectiveTrigger.
 */
package com.liferay.portal.quartz.upgrade.exporting.reflection;

import java.lang.reflect.Method;

public class ReflectiveScheduler {

	public ReflectiveScheduler(Object scheduler) throws Exception {
		_scheduler = scheduler;

		Class<?> clazz = _scheduler.getClass();

		// getMethod matches only public methods with these exact parameter lists, so the scheduler
		// must expose the String-based name and group signatures.
		_getJobGroupNamesMethod = clazz.getMethod("getJobGroupNames");
		_getJobNamesMethod = clazz.getMethod("getJobNames", String.class);
		_getJobDetailMethod = clazz.getMethod(
			"getJobDetail", String.class, String.class);
		_getTriggerMethod = clazz.getMethod(
			"getTrigger", String.class, String.class);
	}

	public ReflectiveJobDetail getJobDetail(String jobName, String groupName)
		throws Exception {

		// The name comes first and the group second, the same order getTrigger passes them.
		Object jobDetail = _getJobDetailMethod.invoke(
			_scheduler, jobName, groupName);

		return new ReflectiveJobDetail(jobDetail);
	}

	public String[] getJobGroupNames() throws Exception {
		return (String[])_getJobGroupNamesMethod.invoke(_scheduler);
	}

	public String[] getJobNames(String group) throws Exception {
		return (String[])_getJobNamesMethod.invoke(_scheduler, group);
	}

	public ReflectiveTrigger getTrigger(String jobName, String groupName)
		throws Exception {

		// The raw trigger is read once and wrapped, and the wrapper reads its type, end date and
		// content straight away.
		Object trigger = _getTriggerMethod.invoke(
			_scheduler, jobName, groupName);

		return new ReflectiveTrigger(trigger);
	}

	private Method _getJobDetailMethod;
	private Method _getJobGroupNamesMethod;
	private Method _getJobNamesMethod;
	private Method _getTriggerMethod;
	private Object _scheduler;

}
