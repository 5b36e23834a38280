package com.liferay.portal.security.sso.iam.service;

import aQute.bnd.annotation.ProviderType;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.service.ServiceWrapper;
import com.liferay.portal.security.sso.iam.model.TokenInfo;

/**
 * Provides a wrapper for {@link TokenService}.
 *
 * @see TokenService
 * @generated
 */
@ProviderType
public class TokenServiceWrapper implements TokenService,
	ServiceWrapper<TokenService> {
	public TokenServiceWrapper(TokenService tokenService) {
		_tokenService = tokenService;
	}

	@Override
	public TokenInfo getToken(
		ServiceContext serviceContext)
		throws PortalException {
		return _tokenService.getToken(serviceContext);
	}

	@Override
	public TokenInfo getToken(
		java.lang.String subject,
		ServiceContext serviceContext)
		throws PortalException {
		return _tokenService.getToken(subject, serviceContext);
	}

	@Override
	public TokenInfo getToken(
		long userId,
		ServiceContext serviceContext)
		throws PortalException {
		return _tokenService.getToken(userId, serviceContext);
	}

	@Override
	public TokenInfo getTokenInfo(
		java.lang.String token,
		ServiceContext serviceContext)
		throws PortalException {
		return _tokenService.getTokenInfo(token, serviceContext);
	}

	@Override
	public java.lang.String getOSGiServiceIdentifier() {
		return _tokenService.getOSGiServiceIdentifier();
	}

	@Override
	public TokenService getWrappedService() {
		return _tokenService;
	}

	@Override
	public void setWrappedService(TokenService tokenService) {
		_tokenService = tokenService;
	}

	private TokenService _tokenService;
}
