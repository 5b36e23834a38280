package com.liferay.portal.db.migration.schema.exporter;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Database Migration schema exporter.
 *
 */
@ProviderType
public interface DBMigrationSchemaExporter {

	/**
	 * Export the given schema.
	 *
	 * @param schemaName schema name
	 * @return the result of export procedure
	 */

	public DBMigrationSchemaExportResult export(String schemaName)
		throws Exception;

}
