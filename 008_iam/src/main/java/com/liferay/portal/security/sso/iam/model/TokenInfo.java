/*
 * Mutable holder for an error message, a token string, a subject and a list of group names, set
 * and read through final accessors.
 */
package com.liferay.portal.security.sso.iam.model;

import aQute.bnd.annotation.ProviderType;

import com.liferay.portal.kernel.json.JSON;

import java.util.List;

@ProviderType
public class TokenInfo {
	private String error;
	private String token;
	private String subject;
	private List<String> groups;

	public final String getError() {
		return error;
	}

	public final void setError(String errorMsg) {
		this.error = errorMsg;
	}

	public final String getToken() {
		return token;
	}

	public final void setToken(String aToken) {
		this.token = aToken;
	}

	public final String getSubject() {
		return subject;
	}

	public final void setSubject(String aSubject) {
		this.subject = aSubject;
	}

	/**
	 * Marks the groups getter for JSON serialization; the list is stored and returned as the same
	 * reference, so caller changes show through.
	 */
	@JSON
	public final List<String> getGroups() {
		return groups;
	}

	public final void setGroups(List<String> someGroups) {
		this.groups = someGroups;
	}

}
