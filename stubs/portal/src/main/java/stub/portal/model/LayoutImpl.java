/* Stand-in for the portal's Layout, a page (the portal host is not rebuilt). */
package stub.portal.model;

import com.liferay.portal.kernel.model.Layout;

import java.util.ArrayList;
import java.util.List;

public class LayoutImpl implements Layout {

	@Override
	public long getGroupId() {
		return groupId;
	}

	@Override
	public long getPlid() {
		return plid;
	}

	public long groupId;
	public String name;
	public long plid;
	public List<String> portletIds = new ArrayList<>();

}
