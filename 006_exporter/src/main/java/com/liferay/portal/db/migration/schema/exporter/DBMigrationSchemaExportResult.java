package com.liferay.portal.db.migration.schema.exporter;

/**
 * The result of a schema export. The exporter interface names it and no caller reads a member yet.
 */
public class DBMigrationSchemaExportResult {
}
