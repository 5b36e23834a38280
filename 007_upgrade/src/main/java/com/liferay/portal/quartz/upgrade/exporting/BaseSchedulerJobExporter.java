/*
 * Reads a scheduler's jobs through reflective wrappers and leaves the build-specific parts to
 * subclasses: the build number, how a Message is built from job data, and the listener key name.
 * exportJobs walks group names, then the job names in each group. For each job it calls exportJob,
 * which fetches the job's detail and trigger and joins the nine fields into one line.
 */
package com.liferay.portal.quartz.upgrade.exporting;

import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.messaging.Message;
import com.liferay.portal.quartz.upgrade.exporting.reflection.ReflectiveJobDetail;
import com.liferay.portal.quartz.upgrade.exporting.reflection.ReflectiveScheduler;
import com.liferay.portal.quartz.upgrade.exporting.reflection.ReflectiveTrigger;

import java.io.PrintWriter;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

/**
 * Writes every job of the scheduler to a plain-text file, one line per job
 * after a "#" header line, the fields separated by tabs: job name, group,
 * description, destination, trigger type, trigger content, end date (epoch
 * milliseconds, empty for none), message listener key and the message as
 * JSON. The importers read this format.
 */
public abstract class BaseSchedulerJobExporter {

	/**
	 * Public so the importers split on the same character. No field may contain a tab or a line
	 * break, since the file is read line by line and split on this separator.
	 */
	public static final String SEPARATOR = "\t";

	/**
	 * descriptionKey and destinationKey name the job-data entries that exportJob reads; the keys
	 * differ between builds.
	 */
	public BaseSchedulerJobExporter(
		ReflectiveScheduler reflectiveScheduler, String descriptionKey,
		String destinationKey, String messageKey) {

		_reflectiveScheduler = reflectiveScheduler;
		this.descriptionKey = descriptionKey;
		this.destinationKey = destinationKey;
		this.messageKey = messageKey;
	}

	public void exportJobs(String fileName) throws Exception {
		// Creates or truncates the file and writes UTF-8. The try block closes the writer even
		// when a job throws, which leaves a partial file.
		try (PrintWriter printWriter = new PrintWriter(fileName, "UTF-8")) {
			// The header starts with "#", which the importer skips.
			printWriter.println("# jobs of build " + getBuildNumber());

			for (String groupName : _reflectiveScheduler.getJobGroupNames()) {
				for (String jobName :
						_reflectiveScheduler.getJobNames(groupName)) {

					printWriter.println(exportJob(jobName, groupName));
				}
			}
		}
	}

	public abstract int getBuildNumber();

	public abstract Message getMessage(Map<String, Object> jobDataMap);

	public abstract String getMessageListenerKeyName(
		String jobName, String groupName);

	public abstract String getMessageListenersFieldName();

	protected String exportJob(String jobName, String groupName)
		throws Exception {

		ReflectiveJobDetail reflectiveJobDetail =
			_reflectiveScheduler.getJobDetail(jobName, groupName);
		ReflectiveTrigger reflectiveTrigger = _reflectiveScheduler.getTrigger(
			jobName, groupName);

		Map<String, Object> jobDataMap = reflectiveJobDetail.getJobDataMap();
		// A trigger without an end date gives null here, which is written as an empty field.
		Date endDate = reflectiveTrigger.getEndDate();

		// Objects.toString turns a missing description or destination into an empty field rather
		// than "null". For example, a cron job gives "checkAlerts<TAB>mail<TAB>Checks
		// alerts<TAB>portal/alerts<TAB>CRON<TAB>0 0/5 * * *
		// ?<TAB>4102444800000<TAB>checkAlerts:mail<TAB>{json}".
		return String.join(
			SEPARATOR, reflectiveJobDetail.getName(),
			reflectiveJobDetail.getGroup(),
			Objects.toString(jobDataMap.get(descriptionKey), ""),
			Objects.toString(jobDataMap.get(destinationKey), ""),
			String.valueOf(reflectiveTrigger.getTriggerType()),
			reflectiveTrigger.getContent(),
			(endDate == null) ? "" : String.valueOf(endDate.getTime()),
			getMessageListenerKeyName(jobName, groupName),
			JSONFactoryUtil.serialize(getMessage(jobDataMap)));
	}

	/**
	 * Protected and non-final, so subclasses can read or reassign the keys.
	 */
	protected String descriptionKey;
	protected String destinationKey;
	protected String messageKey;

	private final ReflectiveScheduler _reflectiveScheduler;

}
