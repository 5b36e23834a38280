/* Stand-in for the portal's UserLocalServiceUtil (the portal host is not rebuilt): the users the host added, in memory. */
package com.liferay.portal.kernel.service;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.model.User;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserLocalServiceUtil {

	public static User addUser(long userId, String screenName) {
		User user = new User() {

			@Override
			public String getScreenName() {
				return screenName;
			}

			@Override
			public long getUserId() {
				return userId;
			}

		};

		_users.put(userId, user);

		return user;
	}

	public static User getUser(long userId) throws PortalException {
		User user = _users.get(userId);

		if (user == null) {
			throw new PortalException("No user exists with the primary key " + userId);
		}

		return user;
	}

	private static final Map<Long, User> _users = new ConcurrentHashMap<>();

}
