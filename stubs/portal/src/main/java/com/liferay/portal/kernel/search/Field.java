/* Stand-in for the portal's search Field names (the portal host is not rebuilt). */
package com.liferay.portal.kernel.search;

public class Field {

	public static final String CONTENT = "content";

	public static final String ENTRY_CLASS_NAME = "entryClassName";

	public static final String ENTRY_CLASS_PK = "entryClassPK";

	public static final String MODIFIED_DATE = "modified";

	public static final String ORGANIZATION_ID = "organizationId";

	public static final String TITLE = "title";

	public static final String USER_NAME = "userName";

}
