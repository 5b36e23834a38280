/*
 * Declares the one operation of an importer: loading scheduler jobs from the named file.
 */
package com.liferay.portal.quartz.upgrade.importing;

public interface SchedulerJobImporter {

	public void importJobs(String fileName) throws Exception;

}
