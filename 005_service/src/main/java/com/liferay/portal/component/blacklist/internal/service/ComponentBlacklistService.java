package com.liferay.portal.component.blacklist.internal.service;

/**
 * Lets callers get blacklisted component names without reading the configuration themselves.
 */
public interface ComponentBlacklistService {

	/**
	 * Returns the component names of the blacklist set in the
	 * configuration.
	 *
	 * @return the component names of the blacklist
	 */
	public String[] getBlacklistComponentNamesFromConfiguration();

}
