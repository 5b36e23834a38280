/*
 * Runs the exporters of builds 6010, 6011 and 6012 against one Quartz scheduler and checks each
 * file line by line. It then imports an export into a second scheduler through the factory, and
 * checks which importer the factory picks for a build number. A static map serves as the portal
 * bean locator. Record types give the located beans private fields named as the reflective lookups
 * expect.
 */
package com.liferay.portal.quartz.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.liferay.portal.kernel.bean.PortalBeanLocatorUtil;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.messaging.Message;
import com.liferay.portal.quartz.upgrade.exporting.impl.SchedulerJobExporter_6_0_10;
import com.liferay.portal.quartz.upgrade.exporting.impl.SchedulerJobExporter_6_0_11;
import com.liferay.portal.quartz.upgrade.exporting.impl.SchedulerJobExporter_6_0_12;
import com.liferay.portal.quartz.upgrade.importing.SchedulerJobImporterFactory;
import com.liferay.portal.quartz.upgrade.importing.impl.SchedulerJobImporter_6_1_10;
import com.liferay.portal.quartz.upgrade.importing.impl.SchedulerJobImporter_6_1_20;
import com.liferay.portal.scheduler.job.MessageSenderJob;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

class SchedulerJobExportImportTest {

	/**
	 * A fixed end time in epoch milliseconds; it appears verbatim in the exported cron line.
	 */
	static final Date END = new Date(4102444800000L);
	/**
	 * Static, so the registrations made in startPortals persist across all tests.
	 */
	static final Map<String, Object> beans = new HashMap<>();
	static Scheduler oldScheduler;
	static Scheduler newScheduler;

	@TempDir
	Path dir;

	@BeforeAll
	static void startPortals() throws Exception {
		// Locator lookups go straight to the map, so an unregistered name yields null.
		PortalBeanLocatorUtil.setBeanLocator(beans::get);
		// Two schedulers with distinct instance names are never started, so jobs are only stored
		// and never fire. The old one holds the source jobs and the new one receives the import.
		oldScheduler = scheduler("old");
		newScheduler = scheduler("new");

		// Each job carries the data of build 6010 (lowercase keys, the message itself) and of
		// 6011 and later (uppercase keys, the message as JSON), so each exporter finds its own.
		Message message = new Message();
		message.setDestinationName("portal/alerts");
		message.setPayload(42L);
		JobDetail cronJob = new JobDetail("checkAlerts", "mail", MessageSenderJob.class);
		JobDataMap data = cronJob.getJobDataMap();
		data.put("description", "Checks alerts");
		data.put("destination", "portal/alerts");
		data.put("message", message);
		data.put("DESCRIPTION", "Checks alerts");
		data.put("DESTINATION_NAME", "portal/alerts");
		data.put("MESSAGE", JSONFactoryUtil.serialize(message));
		CronTrigger cronTrigger = new CronTrigger("checkAlerts", "mail", "0 0/5 * * * ?");
		cronTrigger.setEndTime(END);
		oldScheduler.scheduleJob(cronJob, cronTrigger);
		JobDetail simpleJob = new JobDetail("ping", "net", MessageSenderJob.class);
		// Both jobs get identical data, so their exported description, destination and message
		// columns match.
		simpleJob.getJobDataMap().putAll(data);
		// A repeat count of -1 means repeat indefinitely, every 60000 ms, with no end time.
		oldScheduler.scheduleJob(simpleJob, new SimpleTrigger("ping", "net", -1, 60000L));

		beans.put("com.liferay.portal.kernel.scheduler.SchedulerEngine", new Engine(oldScheduler));
		// Engine only has a _scheduler field, so the import test swaps in a Manager under this
		// name before importing.
		beans.put("com.liferay.portal.scheduler.quartz.QuartzSchedulerEngineImpl", new Engine(oldScheduler));
		beans.put("messageListener.scheduler_engine", new EngineProxy(new Manager(oldScheduler)));
	}

	@AfterAll
	static void stopPortals() throws Exception {
		oldScheduler.shutdown();
		newScheduler.shutdown();
	}

	@Test
	void exportsTheJobsOfEachBuild() throws Exception {
		new SchedulerJobExporter_6_0_10().exportJobs(dir.resolve("6010").toString());
		new SchedulerJobExporter_6_0_11().exportJobs(dir.resolve("6011").toString());
		new SchedulerJobExporter_6_0_12().exportJobs(dir.resolve("6012").toString());

		// The expected message column is the JSON of the same Message object held under the
		// lowercase "message" key.
		String message = JSONFactoryUtil.serialize(oldScheduler.getJobDetail("ping", "net").getJobDataMap().get("message"));
		for (String build : new String[] {"6010", "6011", "6012"}) {
			// The listener key joins job name and group with ":" in build 6010 and with "." in
			// later builds.
			String separator = build.equals("6010") ? ":" : ".";
			// The cron line carries the end time in milliseconds. The simple line has an empty end
			// column between "60000" and the listener key.
			assertEquals(List.of("# jobs of build " + build,
				"checkAlerts\tmail\tChecks alerts\tportal/alerts\tCRON\t0 0/5 * * * ?\t4102444800000\tcheckAlerts" + separator + "mail\t" + message,
				"ping\tnet\tChecks alerts\tportal/alerts\tSIMPLE\t60000\t\tping" + separator + "net\t" + message),
				Files.readAllLines(dir.resolve(build)));
		}
	}

	@Test
	void importsTheExportedJobsIntoAFreshScheduler() throws Exception {
		// Points the importer's bean lookup at a Manager over the new scheduler, so imported jobs
		// land there.
		beans.put("com.liferay.portal.scheduler.quartz.QuartzSchedulerEngineImpl", new Manager(newScheduler));
		try {
			String file = dir.resolve("jobs").toString();
			new SchedulerJobExporter_6_0_10().exportJobs(file);
			// The factory reads this property to choose the importer; 6120 should select
			// SchedulerJobImporter_6_1_20.
			System.setProperty("portal.build.number", "6120");
			SchedulerJobImporterFactory.createSchedulerJobImporter().importJobs(file);
		}
		finally {
			// Restores the Engine over the old scheduler even if the export or import throws.
			beans.put("com.liferay.portal.scheduler.quartz.QuartzSchedulerEngineImpl", new Engine(oldScheduler));
		}

		JobDetail cronJob = newScheduler.getJobDetail("checkAlerts", "mail");
		assertEquals("Checks alerts", cronJob.getDescription());
		assertEquals("portal/alerts", cronJob.getJobDataMap().getString("DESTINATION_NAME"));
		// The 6010 export's ":" form of the key survives the round trip unchanged.
		assertEquals("checkAlerts:mail", cronJob.getJobDataMap().getString("MESSAGE_LISTENER_KEY"));
		// The message was stored as JSON text, so it is deserialized before its fields are
		// checked.
		Message message = (Message)JSONFactoryUtil.deserialize(cronJob.getJobDataMap().getString("MESSAGE"));
		assertEquals("portal/alerts", message.getDestinationName());
		assertEquals(42L, message.getPayload());
		CronTrigger cronTrigger = (CronTrigger)newScheduler.getTrigger("checkAlerts", "mail");
		assertEquals("0 0/5 * * * ?", cronTrigger.getCronExpression());
		assertEquals(END, cronTrigger.getEndTime());
		Trigger simpleTrigger = newScheduler.getTrigger("ping", "net");
		assertEquals(60000L, ((SimpleTrigger)simpleTrigger).getRepeatInterval());
		// The empty end column became no end time.
		assertEquals(null, simpleTrigger.getEndTime());
	}

	@Test
	void factoryPicksTheImporterOfTheBuild() throws Exception {
		System.setProperty("portal.build.number", "6110");
		assertEquals(SchedulerJobImporter_6_1_10.class, SchedulerJobImporterFactory.createSchedulerJobImporter().getClass());
		System.setProperty("portal.build.number", "6120");
		assertEquals(SchedulerJobImporter_6_1_20.class, SchedulerJobImporterFactory.createSchedulerJobImporter().getClass());
		System.setProperty("portal.build.number", "6111");
		// 6111 matches neither importer, so the factory throws with this message.
		Exception exception = assertThrows(Exception.class, SchedulerJobImporterFactory::createSchedulerJobImporter);
		assertEquals("Unsupported build 6111", exception.getMessage());
	}

	static Scheduler scheduler(String name) throws Exception {
		Properties properties = new Properties();
		// A distinct instance name makes StdSchedulerFactory return a separate scheduler per call.
		properties.setProperty("org.quartz.scheduler.instanceName", name);
		// Turns off Quartz's update check, and one worker thread is enough since nothing runs.
		properties.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
		properties.setProperty("org.quartz.threadPool.class", "org.quartz.simpl.SimpleThreadPool");
		properties.setProperty("org.quartz.threadPool.threadCount", "1");
		return new StdSchedulerFactory(properties).getScheduler();
	}

	/**
	 * Record components become private final fields with these exact names, which reflection
	 * reads.
	 */
	record Engine(Scheduler _scheduler) {
	}

	record EngineProxy(Manager _manager) {
	}

	/**
	 * Its _persistedScheduler field is the one SchedulerJobImporter_6_1_10.getScheduler reads.
	 */
	record Manager(Scheduler _persistedScheduler) {
	}

}
