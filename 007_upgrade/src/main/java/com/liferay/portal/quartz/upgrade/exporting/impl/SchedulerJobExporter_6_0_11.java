/*
 * Exports scheduled jobs for build 6011: it finds the Quartz scheduler in the "_scheduler" field
 * of the located QuartzSchedulerEngineImpl bean and wraps it for reflective calls. Compared with
 * the 6010 exporter, the job data keys are upper case, the message is stored as JSON, and listener
 * keys use a period. The static initializer fills the shared scheduler before the constructor
 * passes it to super.
 */
package com.liferay.portal.quartz.upgrade.exporting.impl;

import com.liferay.portal.kernel.bean.PortalBeanLocatorUtil;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.messaging.Message;
import com.liferay.portal.kernel.util.StringPool;
import com.liferay.portal.quartz.upgrade.exporting.BaseSchedulerJobExporter;
import com.liferay.portal.quartz.upgrade.exporting.reflection.ReflectiveScheduler;

import java.lang.reflect.Field;
import java.util.Map;

public class SchedulerJobExporter_6_0_11
	extends BaseSchedulerJobExporter {

	public SchedulerJobExporter_6_0_11() {
		super(_reflectiveScheduler, "DESCRIPTION", "DESTINATION_NAME",
			"MESSAGE");
	}

	@Override
	public int getBuildNumber() {
		return 6011;
	}

	@Override
	public Message getMessage(Map<String, Object> jobDataMap) {
		String messageJSON = (String)jobDataMap.get(messageKey);

		// The job data map stores the message as a JSON string, so it is rebuilt here before the
		// cast to Message.
		return (Message)JSONFactoryUtil.deserialize(messageJSON);
	}

	@Override
	public String getMessageListenerKeyName(String jobName, String groupName) {
		// Joins job and group with a period, e.g. job "a" in group "b" gives "a.b", the format the
		// listener map is looked up by.
		return jobName.concat(StringPool.PERIOD).concat(groupName);
	}

	@Override
	public String getMessageListenersFieldName() {
		return "messageListeners";
	}

	private static ReflectiveScheduler _reflectiveScheduler;

	static {
		try {
			Object bean = PortalBeanLocatorUtil.locate(
				"com.liferay.portal.scheduler.quartz.QuartzSchedulerEngineImpl");

			Field schedulerField = bean.getClass().getDeclaredField(
				"_scheduler");

			schedulerField.setAccessible(true);

			Object quartzScheduler = schedulerField.get(bean);

			_reflectiveScheduler = new ReflectiveScheduler(quartzScheduler);
		}
		catch (Exception e) {
			// Wrapping the failure makes class initialization fail outright, rather than leaving a
			// null scheduler for the constructor.
			throw new ExceptionInInitializerError(e);
		}
	}

}
