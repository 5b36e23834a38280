/*
 * Exports scheduled jobs for build 6012, using the same keys, JSON messages and period-joined
 * listener keys as 6011. Reaching the Quartz scheduler takes two reflective steps: the "_manager"
 * field of the located scheduler engine bean, then that manager's "_persistedScheduler" field. The
 * static initializer does this once and stores the wrapped scheduler before the constructor passes
 * it to super.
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

public class SchedulerJobExporter_6_0_12
	extends BaseSchedulerJobExporter {

	public SchedulerJobExporter_6_0_12() throws Exception {
		super(_reflectiveScheduler, "DESCRIPTION", "DESTINATION_NAME",
			"MESSAGE");
	}

	@Override
	public int getBuildNumber() {
		return 6012;
	}

	@Override
	public Message getMessage(Map<String, Object> jobDataMap) {
		String messageJSON = (String)jobDataMap.get(messageKey);

		return (Message)JSONFactoryUtil.deserialize(messageJSON);
	}

	@Override
	public String getMessageListenerKeyName(String jobName, String groupName) {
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
				"messageListener.scheduler_engine");

			Field field = bean.getClass().getDeclaredField("_manager");

			field.setAccessible(true);

			// The bean variable now points at the manager, so the next getDeclaredField call
			// searches the manager's class rather than the engine's.
			bean = field.get(bean);

			Field schedulerField = bean.getClass().getDeclaredField(
				"_persistedScheduler");

			// Needed for the same reason as the first field: the value is read by reflection
			// whether or not the field is public.
			schedulerField.setAccessible(true);

			Object quartzScheduler = schedulerField.get(bean);

			_reflectiveScheduler = new ReflectiveScheduler(quartzScheduler);
		}
		catch (Exception e) {
			// If either field is missing, class initialization fails and no 6012 exporter can be
			// created.
			throw new ExceptionInInitializerError(e);
		}
	}

}
