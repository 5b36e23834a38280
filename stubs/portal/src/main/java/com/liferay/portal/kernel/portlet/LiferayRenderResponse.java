/* Stand-in for the portal's LiferayRenderResponse (the portal host is not rebuilt). */
package com.liferay.portal.kernel.portlet;

import javax.portlet.RenderResponse;

public interface LiferayRenderResponse extends RenderResponse {
}
