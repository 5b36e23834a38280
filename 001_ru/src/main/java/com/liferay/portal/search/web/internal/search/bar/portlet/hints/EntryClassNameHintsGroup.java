/*
 * Holds the settings for one group of hints: a group name, the entry class names it covers, the
 * converter that turns its documents into JSON hints, and a cap on the hint count.
 */
package com.liferay.portal.search.web.internal.search.bar.portlet.hints;

import com.liferay.portal.search.web.internal.search.bar.portlet.hints.converter.HintsConverter;

public class EntryClassNameHintsGroup {

	public EntryClassNameHintsGroup(
		String groupName, String[] entryClassNames,
		HintsConverter converter, int maxHintsCount) {

		_groupName = groupName;
		// The array is stored by reference, so the caller's later changes show through
		// getEntryClassNames.
		_entryClassNames = entryClassNames;
		_converter = converter;
		_maxHintsCount = maxHintsCount;
	}

	public String getGroupName() {
		return _groupName;
	}

	public String[] getEntryClassNames() {
		return _entryClassNames;
	}

	public HintsConverter getConverter() {
		return _converter;
	}

	public int getMaxHintsCount() {
		return _maxHintsCount;
	}

	private final String _groupName;
	private final String[] _entryClassNames;
	private final HintsConverter _converter;
	private final int _maxHintsCount;

}
