/* Stand-in for the portal's scheduled job (the portal host is not rebuilt): at each firing, hands the job's message to its destination (here, standard output). */
package com.liferay.portal.scheduler.job;

import com.liferay.portal.kernel.json.JSONFactoryUtil;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;

public class MessageSenderJob implements Job {

	@Override
	public void execute(JobExecutionContext jobExecutionContext) {
		JobDataMap jobDataMap = jobExecutionContext.getMergedJobDataMap();

		System.out.println(
			jobDataMap.getString("DESTINATION_NAME") + ": " +
				JSONFactoryUtil.deserialize(jobDataMap.getString("MESSAGE")));
	}

}
