/*
 * Declares a source that yields the list of hint groups for a given theme display.
 */
package com.liferay.portal.search.web.internal.search.bar.portlet.hints;

import com.liferay.portal.kernel.theme.ThemeDisplay;

import java.util.List;

public interface EntryClassNameHintsGroupsProvider {

	public List<EntryClassNameHintsGroup> getEntryClassNameHintsGroups(
		ThemeDisplay themeDisplay);

}
