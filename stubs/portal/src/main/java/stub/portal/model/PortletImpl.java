/* Stand-in for the portal's Portlet model (the portal host is not rebuilt). */
package stub.portal.model;

import com.liferay.portal.kernel.model.Portlet;
import com.liferay.portal.kernel.model.PortletConstants;

public class PortletImpl implements Portlet {

	public PortletImpl(String portletId) {
		_portletId = portletId;
	}

	@Override
	public String getPortletId() {
		return _portletId;
	}

	// The id less its instance part.
	@Override
	public String getPortletName() {
		int index = _portletId.indexOf(PortletConstants.INSTANCE_SEPARATOR);

		return (index < 0) ? _portletId : _portletId.substring(0, index);
	}

	private final String _portletId;

}
