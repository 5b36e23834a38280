/*
 * Picks the scheduler job importer that matches the running portal's build number.
 */
package com.liferay.portal.quartz.upgrade.importing;

import com.liferay.portal.kernel.util.ReleaseInfo;
import com.liferay.portal.quartz.upgrade.importing.impl.SchedulerJobImporter_6_1_10;
import com.liferay.portal.quartz.upgrade.importing.impl.SchedulerJobImporter_6_1_20;

public class SchedulerJobImporterFactory {

	public static SchedulerJobImporter createSchedulerJobImporter()
		throws Exception {

		int buildNumber = ReleaseInfo.getBuildNumber();

		// Only exact matches are supported: 6110 gives the 6_1_10 importer and 6120 gives the
		// 6_1_20 importer.
		if (buildNumber == 6110) {
			return new SchedulerJobImporter_6_1_10();
		}
		else if (buildNumber == 6120) {
			return new SchedulerJobImporter_6_1_20();
		}
		else {
			// Any other build number ends the import with an exception that names the build.
			throw new Exception("Unsupported build " + buildNumber);
		}
	}

}
