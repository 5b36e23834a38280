/* Stand-in for the portal's ServiceContext (the portal host is not rebuilt). */
package com.liferay.portal.kernel.service;

public class ServiceContext {
}
