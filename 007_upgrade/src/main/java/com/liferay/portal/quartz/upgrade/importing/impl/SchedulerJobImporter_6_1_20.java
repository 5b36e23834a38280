package com.liferay.portal.quartz.upgrade.importing.impl;

/**
 * Build 6120 keeps its scheduler and job data as build 6110 does.
 */
public class SchedulerJobImporter_6_1_20 extends SchedulerJobImporter_6_1_10 {
}
