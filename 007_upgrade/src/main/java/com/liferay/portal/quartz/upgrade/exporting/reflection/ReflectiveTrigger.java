/*
 * Reads a Quartz trigger held as an Object and captures its type, end date and schedule content
 * once, at construction. The Quartz trigger classes are loaded by name through the portal class
 * loader, and each is checked with isAssignableFrom against the trigger's runtime class.
 */
package com.liferay.portal.quartz.upgrade.exporting.reflection;

import com.liferay.portal.kernel.scheduler.TriggerType;
import com.liferay.portal.kernel.util.PortalClassLoaderUtil;

import java.lang.reflect.Method;
import java.util.Date;

public class ReflectiveTrigger {

	public ReflectiveTrigger(Object trigger) throws Exception {
		_trigger = trigger;

		ClassLoader classLoader = PortalClassLoaderUtil.getClassLoader();

		// Both classes are loaded from the portal class loader, so they resolve to the same Quartz
		// classes the trigger instance was built from.
		Class<?> cronTriggerClass = classLoader.loadClass(
			"org.quartz.CronTrigger");
		Class<?> simpleTriggerClass = classLoader.loadClass(
			"org.quartz.SimpleTrigger");

		// The cron check comes first, so a trigger that is assignable to both types is recorded as
		// CRON.
		if (cronTriggerClass.isAssignableFrom(_trigger.getClass())) {
			_triggerType = TriggerType.CRON;

			// The method is looked up on the Quartz class and then invoked on the concrete
			// trigger.
			Method getEndTimeMethod = cronTriggerClass.getMethod("getEndTime");

			_endDate = (Date)getEndTimeMethod.invoke(trigger);

			Method getCronExpressionMethod = cronTriggerClass.getMethod(
				"getCronExpression");

			// For cron triggers the content is the cron expression itself.
			_content = (String)getCronExpressionMethod.invoke(trigger);
		}
		else if (simpleTriggerClass.isAssignableFrom(_trigger.getClass())) {
			_triggerType = TriggerType.SIMPLE;

			Method getEndTimeMethod =
				simpleTriggerClass.getMethod("getEndTime");

			_endDate = (Date)getEndTimeMethod.invoke(trigger);

			Method getRepeatIntervalMethod = simpleTriggerClass.getMethod(
				"getRepeatInterval");

			// For simple triggers the content is the repeat interval turned into text, e.g. a
			// value of 60000 becomes "60000".
			_content = String.valueOf(getRepeatIntervalMethod.invoke(trigger));
		}
		else {
			// A trigger of neither type leaves the type, end date and content all null, so callers
			// must handle null from each getter.
			_triggerType = null;
			_endDate = null;
			_content = null;
		}
	}

	public String getContent() {
		return _content;
	}

	public Date getEndDate() {
		return _endDate;
	}

	public TriggerType getTriggerType() {
		return _triggerType;
	}

	/**
	 * Loads the class again on each call and tests the stored trigger directly, without using the
	 * type recorded in the constructor.
	 */
	public boolean isCronTrigger() throws ClassNotFoundException {
		ClassLoader classLoader = PortalClassLoaderUtil.getClassLoader();

		Class<?> clazz = classLoader.loadClass("org.quartz.CronTrigger");

		return clazz.isAssignableFrom(_trigger.getClass());
	}

	public boolean isSimpleTrigger() throws ClassNotFoundException {
		ClassLoader classLoader = PortalClassLoaderUtil.getClassLoader();

		Class<?> clazz = classLoader.loadClass("org.quartz.SimpleTrigger");

		return clazz.isAssignableFrom(_trigger.getClass());
	}

	private String _content;
	private Date _endDate;
	private Object _trigger;
	private TriggerType _triggerType;

}
