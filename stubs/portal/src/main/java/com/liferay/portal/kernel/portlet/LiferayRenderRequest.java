/* Stand-in for the portal's LiferayRenderRequest (the portal host is not rebuilt). */
package com.liferay.portal.kernel.portlet;

import javax.portlet.RenderRequest;

public interface LiferayRenderRequest extends RenderRequest {
}
