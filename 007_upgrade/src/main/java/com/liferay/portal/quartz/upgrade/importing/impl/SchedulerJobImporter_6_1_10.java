/*
 * Reads the exporter's tab-separated file line by line and schedules each job again in this
 * build's Quartz scheduler. Each job becomes a MessageSenderJob with uppercase job-data keys and a
 * trigger rebuilt from its type, content and end date. The scheduler is reached by reflection on
 * the located engine bean.
 */
package com.liferay.portal.quartz.upgrade.importing.impl;

import com.liferay.portal.kernel.bean.PortalBeanLocatorUtil;
import com.liferay.portal.kernel.scheduler.TriggerType;
import com.liferay.portal.quartz.upgrade.exporting.BaseSchedulerJobExporter;
import com.liferay.portal.quartz.upgrade.importing.SchedulerJobImporter;
import com.liferay.portal.scheduler.job.MessageSenderJob;

import java.lang.reflect.Field;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.util.Date;

import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;

/**
 * Schedules again, in the scheduler of this build, every job that a
 * BaseSchedulerJobExporter wrote to the file.
 */
public class SchedulerJobImporter_6_1_10 implements SchedulerJobImporter {

	@Override
	public void importJobs(String fileName) throws Exception {
		// Fetched once before reading, so a missing bean or field fails before any job is
		// scheduled.
		Scheduler scheduler = getScheduler();

		for (String line :
				Files.readAllLines(
					Paths.get(fileName), StandardCharsets.UTF_8)) {

			// Skips the "#" header and blank lines.
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}

			// A limit of -1 keeps empty fields, including trailing ones, so a line written by the
			// exporter always yields nine columns.
			String[] fields = line.split(
				BaseSchedulerJobExporter.SEPARATOR, -1);

			// Whatever class the job had before, it runs MessageSenderJob here.
			JobDetail jobDetail = new JobDetail(
				fields[0], fields[1], MessageSenderJob.class);

			jobDetail.setDescription(fields[2]);

			JobDataMap jobDataMap = jobDetail.getJobDataMap();

			jobDataMap.put("DESCRIPTION", fields[2]);
			jobDataMap.put("DESTINATION_NAME", fields[3]);
			jobDataMap.put("MESSAGE_LISTENER_KEY", fields[7]);
			// The message stays as JSON text rather than a deserialized Message.
			jobDataMap.put("MESSAGE", fields[8]);

			Trigger trigger = null;

			// An unknown type name makes valueOf throw IllegalArgumentException. That stops the
			// import, and jobs from earlier lines remain scheduled.
			if (TriggerType.valueOf(fields[4]) == TriggerType.CRON) {
				trigger = new CronTrigger(fields[0], fields[1], fields[5]);
			}
			else {
				// Any non-cron type is read as a simple trigger that repeats indefinitely, with
				// the content taken as the interval in milliseconds. For example, "60000" repeats
				// every 60000 ms.
				trigger = new SimpleTrigger(
					fields[0], fields[1], SimpleTrigger.REPEAT_INDEFINITELY,
					Long.parseLong(fields[5]));
			}

			// An empty end field leaves the trigger with no end time.
			if (!fields[6].isEmpty()) {
				trigger.setEndTime(new Date(Long.parseLong(fields[6])));
			}

			// Quartz rejects a job whose name and group already exist in this scheduler.
			scheduler.scheduleJob(jobDetail, trigger);
		}
	}

	/**
	 * This build keeps its scheduler in the engine bean's _persistedScheduler
	 * field.
	 */
	protected Scheduler getScheduler() throws Exception {
		Object bean = PortalBeanLocatorUtil.locate(
			"com.liferay.portal.scheduler.quartz.QuartzSchedulerEngineImpl");

		// getDeclaredField looks only at the bean's own class, not its superclasses, and throws
		// NoSuchFieldException otherwise.
		Field field = bean.getClass().getDeclaredField("_persistedScheduler");

		// The field is not read through a public accessor, so access checks are lifted first.
		field.setAccessible(true);

		return (Scheduler)field.get(bean);
	}

}
