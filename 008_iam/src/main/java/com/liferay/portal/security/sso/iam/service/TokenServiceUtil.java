package com.liferay.portal.security.sso.iam.service;

import aQute.bnd.annotation.ProviderType;

import com.liferay.osgi.util.ServiceTrackerFactory;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.security.sso.iam.model.TokenInfo;

import org.osgi.util.tracker.ServiceTracker;

/**
 * Provides the remote service utility for Token. This utility wraps
 * {@link com.liferay.portal.security.sso.iam.service.impl.TokenServiceImpl} and is an
 * access point for service operations in application layer code running on a
 * remote server. Methods of this service are expected to have security checks
 * based on the propagated JAAS credentials because this service can be accessed
 * remotely.
 *
 * @see TokenService
 * @see com.liferay.portal.security.sso.iam.service.base.TokenServiceBaseImpl
 * @see com.liferay.portal.security.sso.iam.service.impl.TokenServiceImpl
 * @generated
 */
@ProviderType
public class TokenServiceUtil {
	/*
	 * NOTE FOR DEVELOPERS:
	 *
	 * Never modify this class directly. Add custom service methods to {@link com.liferay.portal.security.sso.iam.service.impl.TokenServiceImpl} and rerun ServiceBuilder to regenerate this class.
	 */

	public static TokenInfo getToken(ServiceContext serviceContext)
		throws PortalException {
		return getService().getToken(serviceContext);
	}

	public static TokenInfo getToken(String subject,
		ServiceContext serviceContext) throws PortalException {
		return getService().getToken(subject, serviceContext);
	}

	public static TokenInfo getToken(long userId,
		ServiceContext serviceContext) throws PortalException {
		return getService().getToken(userId, serviceContext);
	}

	public static TokenInfo getTokenInfo(String token,
		ServiceContext serviceContext) throws PortalException {
		return getService().getTokenInfo(token, serviceContext);
	}

	public static java.lang.String getOSGiServiceIdentifier() {
		return getService().getOSGiServiceIdentifier();
	}

	public static TokenService getService() {
		return _serviceTracker.getService();
	}

	private static ServiceTracker<TokenService, TokenService> _serviceTracker =
		ServiceTrackerFactory.open(TokenService.class);
}
