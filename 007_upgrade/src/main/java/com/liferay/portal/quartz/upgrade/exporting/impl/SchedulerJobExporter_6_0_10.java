/*
 * Exports scheduled jobs for build 6010 by reaching into the located scheduler engine bean,
 * reading its Quartz scheduler from the "_scheduler" field and wrapping it in a
 * ReflectiveScheduler. The class supplies the job data keys, message lookup, listener key format
 * and listener field name that BaseSchedulerJobExporter works with. The scheduler is resolved
 * once, in the static initializer, which runs before any constructor call hands it to super.
 */
package com.liferay.portal.quartz.upgrade.exporting.impl;

import com.liferay.portal.kernel.bean.PortalBeanLocatorUtil;
import com.liferay.portal.kernel.messaging.Message;
import com.liferay.portal.kernel.util.StringPool;
import com.liferay.portal.quartz.upgrade.exporting.BaseSchedulerJobExporter;
import com.liferay.portal.quartz.upgrade.exporting.reflection.ReflectiveScheduler;

import java.lang.reflect.Field;
import java.util.Map;

public class SchedulerJobExporter_6_0_10
	extends BaseSchedulerJobExporter {

	public SchedulerJobExporter_6_0_10() {
		super(_reflectiveScheduler, "description", "destination", "message");
	}

	@Override
	public int getBuildNumber() {
		return 6010;
	}

	@Override
	public Message getMessage(Map<String, Object> jobDataMap) {
		// In this build the job data map holds the Message object itself, so it is cast directly
		// with no deserialization.
		return (Message)jobDataMap.get(messageKey);
	}

	@Override
	public String getMessageListenerKeyName(String jobName, String groupName) {
		// Joins job and group with a colon, e.g. job "a" in group "b" gives "a:b".
		return jobName.concat(StringPool.COLON).concat(groupName);
	}

	@Override
	public String getMessageListenersFieldName() {
		return "_messageListeners";
	}

	private static ReflectiveScheduler _reflectiveScheduler;

	static {
		try {
			Object bean = PortalBeanLocatorUtil.locate(
				"com.liferay.portal.kernel.scheduler.SchedulerEngine");

			Field schedulerField = bean.getClass().getDeclaredField(
				"_scheduler");

			// Lets the reflective read below succeed even when the declared field is not public.
			schedulerField.setAccessible(true);

			Object quartzScheduler = schedulerField.get(bean);

			_reflectiveScheduler = new ReflectiveScheduler(quartzScheduler);
		}
		catch (Exception e) {
			// Any lookup failure stops the class from initializing, so no exporter can be built
			// without a scheduler.
			throw new ExceptionInInitializerError(e);
		}
	}

}
