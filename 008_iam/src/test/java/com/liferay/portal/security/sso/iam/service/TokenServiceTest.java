/*
 * Starts an embedded Felix framework once for all tests and registers a TokenServiceImpl backed by
 * a stub identity server that reads a users file. It also registers an in-memory
 * TokenPersistenceImpl. The tests then drive the service through TokenServiceUtil and the
 * persistence through TokenUtil, and call the permission checker directly. All tests share the one
 * framework, service context and row store, so each test works on its own ids and uuids.
 */
package com.liferay.portal.security.sso.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.liferay.osgi.util.ServiceTrackerFactory;
import com.liferay.portal.kernel.security.auth.PrincipalException;
import com.liferay.portal.kernel.security.permission.PermissionChecker;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.service.UserLocalServiceUtil;
import com.liferay.portal.security.sso.iam.exception.NoAccessTokenAvailable;
import com.liferay.portal.security.sso.iam.exception.NoSuchTokenException;
import com.liferay.portal.security.sso.iam.model.Token;
import com.liferay.portal.security.sso.iam.model.TokenInfo;
import com.liferay.portal.security.sso.iam.service.impl.TokenServiceImpl;
import com.liferay.portal.security.sso.iam.service.permission.TokenAccessPermissionChecker;
import com.liferay.portal.security.sso.iam.service.persistence.TokenPersistence;
import com.liferay.portal.security.sso.iam.service.persistence.TokenPersistenceImpl;
import com.liferay.portal.security.sso.iam.service.persistence.TokenUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.felix.framework.Felix;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

import stub.identityserver.IdentityServer;
import stub.portal.security.GrantedPermissionChecker;

class TokenServiceTest {

	static Felix felix;
	/**
	 * Shared by every test; the first test sets its user id to 42, and the others pass ids or
	 * subjects explicitly.
	 */
	static ServiceContext serviceContext = new ServiceContext();

	@BeforeAll
	static void startPortal(@TempDir Path dir) throws Exception {
		felix = new Felix(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
		felix.start();
		BundleContext bundleContext = felix.getBundleContext();
		ServiceTrackerFactory.setBundleContext(bundleContext);
		// alice belongs to users and editors, and bob to no group. carol is absent, so the server
		// issues her no token.
		Path users = Files.writeString(dir.resolve("users"), "alice = users, editors\nbob =\n");
		bundleContext.registerService(TokenService.class, new TokenServiceImpl(new IdentityServer(users, "key")), null);
		bundleContext.registerService(TokenPersistence.class, new TokenPersistenceImpl(), null);
		UserLocalServiceUtil.addUser(42, "alice");
		// carol exists as portal user 44 but not in the users file, which is what makes
		// getToken(44) fail with NoAccessTokenAvailable.
		UserLocalServiceUtil.addUser(44, "carol");
	}

	@AfterAll
	static void stopPortal() throws Exception {
		felix.stop();
		felix.waitForStop(10000);
	}

	@Test
	void givesTheTokenOfTheServiceContextsUserAndKeepsIt() throws Exception {
		serviceContext.setUserId(42);
		TokenInfo tokenInfo = TokenServiceUtil.getToken(serviceContext);

		assertNull(tokenInfo.getError());
		assertEquals("alice", tokenInfo.getSubject());
		assertEquals(List.of("users", "editors"), tokenInfo.getGroups());
		// The token is stored as the uuid of the row keyed by user id 42. Asking again by id
		// returns that same token because the server still accepts it.
		assertEquals(tokenInfo.getToken(), TokenUtil.findByPrimaryKey(42).getUuid());
		assertEquals(tokenInfo.getToken(), TokenServiceUtil.getToken(42, serviceContext).getToken());
	}

	@Test
	void givesATokenForASubjectAndReadsItBack() throws Exception {
		TokenInfo tokenInfo = TokenServiceUtil.getToken("bob", serviceContext);

		assertEquals("bob", tokenInfo.getSubject());
		// bob has an empty group list rather than a null one.
		assertEquals(List.of(), tokenInfo.getGroups());
		TokenInfo read = TokenServiceUtil.getTokenInfo(tokenInfo.getToken(), serviceContext);
		assertNull(read.getError());
		assertEquals("bob", read.getSubject());
	}

	@Test
	void refusesUsersWithoutTokenAndUnknownTokens() throws Exception {
		assertThrows(NoAccessTokenAvailable.class, () -> TokenServiceUtil.getToken(44, serviceContext));
		assertThrows(NoAccessTokenAvailable.class, () -> TokenServiceUtil.getToken("carol", serviceContext));

		String token = TokenServiceUtil.getToken("bob", serviceContext).getToken();
		// Three variants are tried: an arbitrary string, a valid token with a character appended,
		// and the token with its dots replaced. Each must give an error and no subject instead of
		// throwing.
		for (String unknown : new String[] {"nonsense", token + "x", token.replace('.', '!')}) {
			TokenInfo tokenInfo = TokenServiceUtil.getTokenInfo(unknown, serviceContext);
			assertTrue(tokenInfo.getError() != null, unknown);
			assertNull(tokenInfo.getSubject());
		}
	}

	@Test
	void keepsFindsCountsAndRemovesTokens() throws Exception {
		Token token = TokenUtil.create(7);
		token.setUuid("u-7");
		TokenUtil.update(token);
		Token other = TokenUtil.create(8);
		other.setUuid("u-7");
		// Both rows share uuid u-7, and neither is findable until update stores it.
		TokenUtil.update(other);

		assertEquals(2, TokenUtil.countByUuid("u-7"));
		// Expects id order, 7 before 8, since no comparator is given.
		assertEquals(List.of(token, other), TokenUtil.findByUuid("u-7"));
		assertEquals(other, TokenUtil.findByUuid_Last("u-7", null));
		assertEquals(token, TokenUtil.remove(7));
		assertEquals(List.of(other), TokenUtil.findByUuid("u-7"));
		// Row 7 is already gone, so a second remove throws.
		assertThrows(NoSuchTokenException.class, () -> TokenUtil.remove(7));
		assertThrows(NoSuchTokenException.class, () -> TokenUtil.findByUuid_First("u-none", null));
		// Removes the one remaining row, 8.
		TokenUtil.removeByUuid("u-7");
		assertEquals(0, TokenUtil.countByUuid("u-7"));
	}

	@Test
	void letsOwnersAdministratorsAndGrantedUsersIn() throws Exception {
		TokenAccessPermissionChecker checker = new TokenAccessPermissionChecker();
		PermissionChecker owner = permissionChecker(42, false, false);
		PermissionChecker admin = permissionChecker(1, true, false);
		PermissionChecker omniadmin = permissionChecker(2, false, true);
		// Grants VIEW on 20143 only, so the UPDATE check on the same checker below is refused.
		PermissionChecker granted = permissionChecker(43, false, false, TokenAccessPermissionChecker.RESOURCE_NAME + "#20143#VIEW");

		assertTrue(TokenAccessPermissionChecker.hasPermission(owner, 42, 20143, "VIEW"));
		assertFalse(TokenAccessPermissionChecker.hasPermission(owner, 43, 20143, "VIEW"));
		assertTrue(TokenAccessPermissionChecker.hasPermission(admin, 43, 20143, "VIEW"));
		assertTrue(checker.checkResource(omniadmin, 20143, "UPDATE"));
		assertTrue(TokenAccessPermissionChecker.hasPermission(granted, 42, 20143, "VIEW"));
		assertFalse(checker.checkResource(granted, 20143, "UPDATE"));
		// Owning token 42 lets the owner through hasPermission, but not through checkResource.
		assertFalse(checker.checkResource(owner, 20143, "VIEW"));
		PrincipalException.MustHavePermission exception = assertThrows(PrincipalException.MustHavePermission.class,
			() -> TokenAccessPermissionChecker.check(owner, 43, 20143, "VIEW"));
		// The exception message has to name 43, the id that was refused.
		assertTrue(exception.getMessage().contains("43"));
	}

	/**
	 * An anonymous subclass supplies the admin flags, and the permission strings become the
	 * granted set.
	 */
	static PermissionChecker permissionChecker(long userId, boolean companyAdmin, boolean omniadmin, String... permissions) {
		return new GrantedPermissionChecker(userId, Set.of(permissions)) {

			public boolean isCompanyAdmin() {
				return companyAdmin;
			}

			public boolean isOmniadmin() {
				return omniadmin;
			}

		};
	}

}
