/*
 * Turns a portal user or a subject name into a TokenInfo by asking the identity server. For a user
 * id, the token stored in the row keyed by that id is reused while the server still maps it to a
 * subject; otherwise a new token is issued for the user's screen name and written back into the
 * row. getTokenInfo reports an unknown token through the error field rather than an exception, and
 * getToken(long) checks that field to decide whether to reissue.
 */
package com.liferay.portal.security.sso.iam.service.impl;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.service.UserLocalServiceUtil;
import com.liferay.portal.security.sso.iam.exception.NoAccessTokenAvailable;
import com.liferay.portal.security.sso.iam.model.Token;
import com.liferay.portal.security.sso.iam.model.TokenInfo;
import com.liferay.portal.security.sso.iam.service.TokenService;
import com.liferay.portal.security.sso.iam.service.persistence.TokenUtil;

import stub.identityserver.IdentityServer;

/**
 * Hands out the identity server's access tokens. A portal user's token is kept
 * as a Token row (its id is the user id, its uuid the token) and handed out
 * again while the identity server still accepts it.
 */
public class TokenServiceImpl implements TokenService {

	public TokenServiceImpl(IdentityServer identityServer) {
		_identityServer = identityServer;
	}

	@Override
	public TokenInfo getToken(ServiceContext serviceContext)
		throws PortalException {

		// getUserId gives a long, so this goes to the stored-token overload, not the subject one.
		return getToken(serviceContext.getUserId(), serviceContext);
	}

	@Override
	public TokenInfo getToken(String subject, ServiceContext serviceContext)
		throws PortalException {

		// A null from issueToken means the server has no token for this subject; it becomes
		// NoAccessTokenAvailable.
		String token = _identityServer.issueToken(subject);

		if (token == null) {
			throw new NoAccessTokenAvailable(
				"No access token is available for " + subject);
		}

		// The fresh token is read back so the result carries subject and groups, as a lookup
		// would.
		return getTokenInfo(token, serviceContext);
	}

	@Override
	public TokenInfo getToken(long userId, ServiceContext serviceContext)
		throws PortalException {

		// Looked up first because its screen name is the subject used if a new token has to be
		// issued.
		User user = UserLocalServiceUtil.getUser(userId);

		Token token = TokenUtil.fetchByPrimaryKey(userId);

		if (token != null) {
			TokenInfo tokenInfo = getTokenInfo(token.getUuid(), serviceContext);

			// A stored token is returned only when it still resolves; otherwise control falls
			// through and the same row gets a replacement.
			if (tokenInfo.getError() == null) {
				return tokenInfo;
			}
		}
		else {
			token = TokenUtil.create(userId);
		}

		TokenInfo tokenInfo = getToken(user.getScreenName(), serviceContext);

		token.setUuid(tokenInfo.getToken());

		// Reached only after a token was issued, so if issuing throws, nothing is written here.
		TokenUtil.update(token);

		return tokenInfo;
	}

	@Override
	public TokenInfo getTokenInfo(String token, ServiceContext serviceContext)
		throws PortalException {

		TokenInfo tokenInfo = new TokenInfo();

		tokenInfo.setToken(token);

		String subject = _identityServer.getSubject(token);

		if (subject == null) {
			// Subject and groups stay unset, so callers see only the token and the error.
			tokenInfo.setError("The token is unknown or no longer valid");
		}
		else {
			tokenInfo.setSubject(subject);
			tokenInfo.setGroups(_identityServer.getGroups(subject));
		}

		return tokenInfo;
	}

	@Override
	public String getOSGiServiceIdentifier() {
		return TokenService.class.getName();
	}

	private final IdentityServer _identityServer;

}
