/*
 * Declares a contract with two operations: one checks roles using a service context, the other
 * answers for a user id.
 */
package com.liferay.commerce.util;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.service.ServiceContext;

public interface CommerceUserRoleHelper {
    /**
     * Returns nothing, so any failure surfaces only as a PortalException.
     */
    void checkCommerceUserRoles(ServiceContext serviceContext) throws PortalException;

    /**
     * Yields a yes-or-no answer for a single user id and may throw PortalException.
     */
    boolean hasCommerceUserPermissions(long userId) throws PortalException;
}
