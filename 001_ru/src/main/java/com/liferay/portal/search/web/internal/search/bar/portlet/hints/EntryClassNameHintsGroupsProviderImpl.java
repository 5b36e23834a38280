package com.liferay.portal.search.web.internal.search.bar.portlet.hints;

import com.liferay.document.library.kernel.model.DLFileEntry;
import com.liferay.document.library.kernel.model.DLFolder;
import com.liferay.portal.kernel.model.Layout;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.search.web.internal.search.bar.portlet.hints.converter.MaterialsHintsConverter;
import com.liferay.portal.search.web.internal.search.bar.portlet.hints.converter.UserHintsConverter;

import java.util.ArrayList;
import java.util.List;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(
	immediate = true, service = EntryClassNameHintsGroupsProvider.class
)
public class EntryClassNameHintsGroupsProviderImpl
	implements EntryClassNameHintsGroupsProvider {

	/**
	 * Builds the groups on every call, the materials group with a converter of its own given this
	 * call's theme display. "users" comes first, so completion suggestions are taken from user
	 * searches. Each group is capped at three hints.
	 */
	@Override
	public List<EntryClassNameHintsGroup> getEntryClassNameHintsGroups(
		ThemeDisplay themeDisplay) {

		List<EntryClassNameHintsGroup> entryClassNameHintsGroups = new ArrayList<> ();

		entryClassNameHintsGroups.add(
			new EntryClassNameHintsGroup(
				"users", _usersClassNames, _userSearchHintsConverter,
				HintsConstants.DEFAULT_HINTS_SIZE));

		entryClassNameHintsGroups.add(
			new EntryClassNameHintsGroup(
				"materials", _materialsClassNames,
				new MaterialsHintsConverter().setThemeDisplay(themeDisplay),
				HintsConstants.DEFAULT_HINTS_SIZE));

		return entryClassNameHintsGroups;
	}

	private final String[] _usersClassNames = {User.class.getName()};
	/**
	 * Folders, file entries and layouts are searched together as a single "materials" group.
	 */
	private final String[] _materialsClassNames = {
		DLFolder.class.getName(),
		DLFileEntry.class.getName(),
		Layout.class.getName()};

	@Reference
	private UserHintsConverter _userSearchHintsConverter;
}
