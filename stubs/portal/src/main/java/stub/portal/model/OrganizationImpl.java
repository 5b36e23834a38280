/* Stand-in for the portal's Organization (the portal host is not rebuilt). */
package stub.portal.model;

import com.liferay.expando.kernel.model.ExpandoBridge;
import com.liferay.portal.kernel.model.Organization;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OrganizationImpl implements Organization {

	@Override
	public long getCompanyId() {
		return companyId;
	}

	// The custom field "name" holds the localized names, when the data gives any.
	@Override
	public ExpandoBridge getExpandoBridge() {
		return (name, secure) -> {
			if (!name.equals("name") || localizedNames.isEmpty()) {
				return null;
			}

			HashMap<Locale, String> names = new HashMap<>();

			localizedNames.forEach(
				(languageTag, value) -> names.put(
					Locale.forLanguageTag(languageTag), value));

			return names;
		};
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public long getOrganizationId() {
		return organizationId;
	}

	@Override
	public long getParentOrganizationId() {
		return parentOrganizationId;
	}

	@Override
	public String getTreePath() {
		return treePath;
	}

	public long companyId;
	public Map<String, String> localizedNames = new HashMap<>();
	public String name;
	public long organizationId;
	public long parentOrganizationId;
	public String treePath;

}
