/* Stand-in for the portal's SearchContext (the portal host is not rebuilt). */
package com.liferay.portal.kernel.search;

import com.liferay.portal.kernel.search.facet.Facet;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SearchContext {

	public void addFacet(Facet facet) {
		_facets.put(facet.getAggregationName(), facet);
	}

	public Serializable getAttribute(String name) {
		return _attributes.get(name);
	}

	public long getCompanyId() {
		return _companyId;
	}

	public int getEnd() {
		return _end;
	}

	public String[] getEntryClassNames() {
		return _entryClassNames;
	}

	public Map<String, Facet> getFacets() {
		return _facets;
	}

	public String getKeywords() {
		return _keywords;
	}

	public void setAttribute(String name, Serializable value) {
		_attributes.put(name, value);
	}

	public void setCompanyId(long companyId) {
		_companyId = companyId;
	}

	public void setEnd(int end) {
		_end = end;
	}

	public void setEntryClassNames(String[] entryClassNames) {
		_entryClassNames = entryClassNames;
	}

	public void setKeywords(String keywords) {
		_keywords = keywords;
	}

	private final Map<String, Serializable> _attributes = new HashMap<>();
	private long _companyId;
	private int _end = -1;
	private String[] _entryClassNames = new String[0];
	private final Map<String, Facet> _facets = new LinkedHashMap<>();
	private String _keywords = "";

}
