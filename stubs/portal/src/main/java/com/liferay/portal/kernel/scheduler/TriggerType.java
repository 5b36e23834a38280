/* Stand-in for the portal's scheduler TriggerType (the portal host is not rebuilt). */
package com.liferay.portal.kernel.scheduler;

public enum TriggerType {

	CRON, SIMPLE

}
