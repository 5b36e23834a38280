package com.liferay.portal.search.web.internal.search.bar.portlet.hints;

import com.liferay.document.library.kernel.model.DLFileEntry;
import com.liferay.document.library.kernel.model.DLFolder;
import com.liferay.portal.kernel.model.Layout;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.Validator;
import com.liferay.portal.search.web.internal.search.bar.portlet.hints.converter.MaterialsHintsConverter;
import com.liferay.portal.search.web.internal.search.bar.portlet.hints.converter.UserHintsConverter;
import com.liferay.portal.search.web.internal.search.bar.portlet.hints.EntryClassNameHintsGroup;
import com.liferay.portal.search.web.internal.search.bar.portlet.hints.EntryClassNameHintsGroupsProvider;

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
	 * Builds the groups once and returns the same list on every later call, with the materials
	 * converter given this call's theme display. "users" comes first, so completion suggestions
	 * are taken from user searches. Each group is capped at three hints.
	 */
	@Override
	public List<EntryClassNameHintsGroup> getEntryClassNameHintsGroups(
		ThemeDisplay themeDisplay) {

		_materialsSearchHintsConverter.setThemeDisplay(themeDisplay);

		if (Validator.isNull(_entryClassNameHintsGroups)) {
			_entryClassNameHintsGroups = new ArrayList<> ();

			_entryClassNameHintsGroups.add(
				new EntryClassNameHintsGroup(
					"users", _usersClassNames, _userSearchHintsConverter, 3));

			_entryClassNameHintsGroups.add(
				new EntryClassNameHintsGroup(
					"materials", _materialsClassNames,
					_materialsSearchHintsConverter,
					3));
		}

		return _entryClassNameHintsGroups;
	}

	private final String[] _usersClassNames = {User.class.getName()};
	/**
	 * Folders, file entries and layouts are searched together as a single "materials" group.
	 */
	private final String[] _materialsClassNames = {
		DLFolder.class.getName(),
		DLFileEntry.class.getName(),
		Layout.class.getName()};

	private List<EntryClassNameHintsGroup> _entryClassNameHintsGroups;

	@Reference
	private UserHintsConverter _userSearchHintsConverter;

	@Reference
	private MaterialsHintsConverter _materialsSearchHintsConverter;
}
