/*
 * Supplies the data model behind the first-launch wizard: default values for the runtime and
 * database choices, the full set of property names, the choices for the JDBC template property,
 * and validation of each property. JDBC templates are parsed from portal.properties inside the
 * bundled portal's portal-impl.jar and cached in jdbcTemplates. Picking a template fills in the
 * driver class, URL, username and password properties. init() creates one working copy of the
 * bundled portal runtime type, and validateRuntimeLocation reuses it to check an alternate EE
 * location. getDefaultOperation hands the same model to FirstLaunchOperation, which applies the
 * values.
 */
package com.liferay.studio.product.ui.wizard;

import com.liferay.ide.core.util.CoreUtil;
import com.liferay.ide.core.util.FileUtil;
import com.liferay.studio.product.ui.IProductPreferences;
import com.liferay.studio.product.ui.StudioPlugin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelProvider;
import org.eclipse.wst.common.frameworks.datamodel.DataModelPropertyDescriptor;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.ServerCore;

public 
class 
	FirstLaunchDataModelProvider
		extends AbstractDataModelProvider
			implements IFirstLaunchDataModelProperties
{
	/**
	 * Loaded on first use and kept for the provider's lifetime once it holds a "templates" key
	 * listing the template names, comma-separated, beside the "<template>.jdbc.default.*" keys.
	 */
	protected Properties jdbcTemplates;
	/**
	 * Set once in init() and stays null if that creation failed; each validation of the alternate
	 * location overwrites its location.
	 */
	protected IRuntimeWorkingCopy runtimeWC;

	public IDataModelOperation getDefaultOperation() 
	{
		return new FirstLaunchOperation(getDataModel());
	}

	/**
	 * Bundled EE and JDBC start enabled, while alternate EE, JNDI and skip-database start
	 * disabled; the driver jar directory is computed each time it is asked for.
	 */
	@Override
	public Object getDefaultProperty( String propertyName ) 
	{
		if( CONFIGURE_BUNDLED_EE_ENABLED.equals( propertyName ) )
		{
			return true;
		}
		else if( CONFIGURE_ALTERNATE_EE_ENABLED.equals( propertyName ) )
		{
			return false;
		}
		else if( CONFIGURE_DATABASE_JNDI_ENABLED.equals( propertyName ) )
		{
			return false;
		}
		else if( CONFIGURE_DATABASE_JDBC_ENABLED.equals( propertyName ) )
		{
			return true;
		}
		else if( CONFIGURE_SKIP_DATABASE_ENABLED.equals( propertyName ) )
		{
			return false;
		}
		else if( DATABASE_DRIVER_JAR_INSTALL_DIR.equals( propertyName ) )
		{
			try
			{
				// FileLocator.toFileURL turns the bundle URL into a file: URL, so getFile() below
				// yields a local file-system path.
				URL bundledPortalPath = FileLocator.toFileURL( new URL( IProductPreferences.BUNDLED_PORTAL_PATH ) );
				URL libExtDir = new URL( bundledPortalPath.toString() + "/lib/ext/" );
				// Building a File from the path normalises it, dropping the trailing slash, so a
				// portal at ".../portal" gives ".../portal/lib/ext".
				return new File( libExtDir.getFile() ).toString();
			}
			catch( Exception e )
			{
				StudioPlugin.logError ( "Could not determine database driver jar install directory.", e );
			}
		}
			
		// Also reached when the driver directory lookup throws, after the error has been logged.
		return super.getDefaultProperty( propertyName );
	}

	@Override
	public Set getPropertyNames() 
	{
		// Adds each property this wizard reads or writes to the names the base provider already
		// reports.
		Set propertyNames = super.getPropertyNames();
		
		propertyNames.add( CONFIGURE_BUNDLED_EE_ENABLED );
		propertyNames.add( CONFIGURE_ALTERNATE_EE_ENABLED );
		propertyNames.add( ALTERNATE_EE_RUNTIME_LOCATION );
		propertyNames.add( CONFIGURE_SKIP_EE_SETUP_ENABLED );
		propertyNames.add( EE_LICENSE_FILE_LOCATION );

		propertyNames.add( CONFIGURE_DATABASE_JNDI_ENABLED );
		propertyNames.add( DATABASE_JNDI_NAME );
		propertyNames.add( CONFIGURE_DATABASE_JDBC_ENABLED );
		propertyNames.add( DATABASE_JDBC_TEMPLATES );
		propertyNames.add( DATABASE_JDBC_CLASSNAME );
		propertyNames.add( DATABASE_JDBC_URL );
		propertyNames.add( DATABASE_JDBC_USERNAME );
		propertyNames.add( DATABASE_JDBC_PASSWORD );
		propertyNames.add( CONFIGURE_SKIP_DATABASE_ENABLED );
		propertyNames.add( DATABASE_DRIVER_JAR_INSTALL_DIR );
		
		propertyNames.add( JAVADOC_URL );
		propertyNames.add( RUNTIME_LOCATION );
		propertyNames.add( SOURCE_LOCATION );
		
		return propertyNames;
	}
	
	@Override
	public DataModelPropertyDescriptor[] getValidPropertyDescriptors( String propertyName )
	{
		if( DATABASE_JDBC_TEMPLATES.equals( propertyName ) )
		{
			// Loads again when the cache is missing or the last load found no templates, so a
			// failed parse is retried each time the choices are requested.
			if( jdbcTemplates == null || jdbcTemplates.get( "templates" ) == null )
			{
				jdbcTemplates = getJDBCTemplates();
			}

			// Each template name serves as both the value and the label of a choice. Without a
			// "templates" key there are no choices.
			Object templates = jdbcTemplates.get( "templates" );
			String[] templatePrefixes = templates != null ? templates.toString().split( "," ) : new String[0];
			
			// For example, "MySQL,Oracle" yields two choices, "MySQL" and "Oracle".
			return DataModelPropertyDescriptor.createDescriptors( templatePrefixes, templatePrefixes );
		}

		return super.getValidPropertyDescriptors( propertyName);
	}
	
	@Override
	public void init() 
	{
		super.init();
		
		try
		{
			// If no runtime type has this id, the null lookup result throws and is caught below,
			// which leaves runtimeWC null.
			runtimeWC = ServerCore.findRuntimeType( IProductPreferences.BUNDLED_PORTAL_RUNTIME_TYPE ).createRuntime( null, null );
		}
		catch( Exception e )
		{
			StudioPlugin.logError( "Could not create runtime for validation.", e );
		}
	}

	@Override
	public boolean propertySet( String propertyName, Object propertyValue ) 
	{
		// The base class stores the chosen value first; the template lookup below then overwrites
		// the four JDBC fields.
		boolean retval = super.propertySet( propertyName, propertyValue );

		if( DATABASE_JDBC_TEMPLATES.equals( propertyName ) )
		{
			// A null or empty selection leaves the JDBC fields as they are.
			if( propertyValue != null && !CoreUtil.isNullOrEmpty( propertyValue.toString() ) )
			{
				String prefix = propertyValue.toString();
				
				// Unlike getValidPropertyDescriptors, this only checks for null, so a loaded cache
				// with no templates is reused and all four fields are set to empty strings.
				if( jdbcTemplates == null )
				{
					jdbcTemplates = getJDBCTemplates();
				}
				
				Object jdbcClassname = jdbcTemplates.get( prefix + ".jdbc.default.driverClassName" );
				// For prefix "MySQL" this reads "MySQL.jdbc.default.driverClassName"; a missing
				// key becomes an empty string.
				getDataModel().setStringProperty( DATABASE_JDBC_CLASSNAME, ( jdbcClassname != null ? jdbcClassname.toString() : "" ) );

				Object jdbcUrl = jdbcTemplates.get( prefix +  ".jdbc.default.url" );
				getDataModel().setStringProperty( DATABASE_JDBC_URL, ( jdbcUrl != null ? jdbcUrl.toString() : "" ) );
				
				Object jdbcUser = jdbcTemplates.get( prefix +  ".jdbc.default.username" );
				getDataModel().setStringProperty( DATABASE_JDBC_USERNAME, ( jdbcUser != null ? jdbcUser.toString() : "" ) );

				Object jdbcPassword = jdbcTemplates.get( prefix +  ".jdbc.default.password" );
				getDataModel().setStringProperty( DATABASE_JDBC_PASSWORD, ( jdbcPassword != null ? jdbcPassword.toString() : "" ) );
			}
		}			
		return retval;
	}
	
	@Override
	public IStatus validate( String name ) 
	{		
		// All checks below apply only when EE setup is not skipped. When the alternate EE option
		// is on, only its location is checked, because the database branches sit in the same
		// else-if chain.
		if( !getBooleanProperty( CONFIGURE_SKIP_EE_SETUP_ENABLED ) )
		{
			if( getBooleanProperty( CONFIGURE_ALTERNATE_EE_ENABLED ) )
			{
				if( ALTERNATE_EE_RUNTIME_LOCATION.equals( name ) )
				{
					return validateRuntimeLocation();
				}
			}
			else if( DATABASE_JNDI_NAME.equals( name ) && getBooleanProperty( CONFIGURE_DATABASE_JNDI_ENABLED ) )
			{
				if( CoreUtil.isNullOrEmpty( getStringProperty( name ) ) )
				{
					return StudioPlugin.createErrorStatus( "Must specify a value for the JDNI name." );
				}
			}
			else if( DATABASE_JDBC_CLASSNAME.equals( name ) && getBooleanProperty( CONFIGURE_DATABASE_JDBC_ENABLED ) )
			{
				if( CoreUtil.isNullOrEmpty( getStringProperty( name ) ) )
				{
					return StudioPlugin.createErrorStatus( "Must specify a value for the jdbc.default.driverClassName property." );
				}
			}
			else if( DATABASE_JDBC_URL.equals( name ) && getBooleanProperty( CONFIGURE_DATABASE_JDBC_ENABLED ) )
			{
				if(CoreUtil.isNullOrEmpty( getStringProperty( name ) ) )
				{
					return StudioPlugin.createErrorStatus( "Must specify a value for the jdbc.default.url property." );
				}
			}
		}
		
		return super.validate( name );
	}
	
	/**
	 * Copies the portal.properties entry of portal-impl.jar to a temp file, reads it back as lines
	 * and deletes the file. Returns an empty Properties with no "templates" key if anything throws
	 * or no complete template is found.
	 */
	protected Properties getJDBCTemplates()
	{
		Properties templateProperties = new Properties();

		try
		{
			URL bundledPortalPath = FileLocator.toFileURL( new URL( IProductPreferences.BUNDLED_PORTAL_PATH ) );
			URL portalImplJar = new URL( bundledPortalPath.toString() + "/webapps/ROOT/WEB-INF/lib/portal-impl.jar" );
			
			File portalImplJarFile = new File( portalImplJar.getFile() );
			ZipFile portalImplZipFile = new ZipFile( portalImplJarFile );
			
			ZipEntry portalPropertiesEntry = portalImplZipFile.getEntry( "portal.properties" );

			InputStream in = portalImplZipFile.getInputStream( portalPropertiesEntry );
			
			// The current time in milliseconds serves as the temp file prefix.
			File tempFile = File.createTempFile( System.currentTimeMillis()+"", "portal.properties.txt" ); 
			FileUtil.writeFileFromStream( tempFile, in );
			portalImplZipFile.close();
			
			String[] propLines = FileUtil.readLinesFromFile( tempFile );
			tempFile.delete();
			
			List<String> templates = new ArrayList<String>();
			
			// each template is a (possibly commented) driverClassName/url/username/password block, named two lines above
			for( int i = 0; i < propLines.length; i++ )
			{
				String propertyLine = getPropertyLine( propLines[i] );

				// Requiring i > 2 keeps the name line at i - 2 inside the array.
				if( propertyLine.contains( "jdbc.default.driverClassName=" ) && i > 2 )
				{
					String templateName = null;
					String jdbcClassname = null;
					String jdbcUrl = null;
					String jdbcUser = null;
					String jdbcPassword = null;
					
					// For example, with "# MySQL" two lines above
					// "#jdbc.default.driverClassName=com.mysql.jdbc.Driver", the template name
					// becomes "MySQL".
					templateName = getPropertyLine( propLines[i - 2] );
					// The value is everything after the length of the key, trimmed.
					jdbcClassname = propertyLine.substring( "jdbc.default.driverClassName=".length(), propertyLine.length() ).trim();
					
					// The url, username and password are taken by position from the next three
					// lines, in that order, by skipping the length of each expected key.
					String jdbcUrlPropertyLine = getPropertyLine( propLines[i + 1] );
					jdbcUrl = jdbcUrlPropertyLine.substring( "jdbc.default.url=".length(), jdbcUrlPropertyLine.length() ).trim();
					
					String jdbcUserPropertyLine = getPropertyLine( propLines[i + 2] );
					jdbcUser = jdbcUserPropertyLine.substring( "jdbc.default.username=".length(), jdbcUserPropertyLine.length() ).trim();
					
					String jdbcPasswordPropertyLine = getPropertyLine( propLines[i + 3] );
					jdbcPassword = jdbcPasswordPropertyLine.substring( "jdbc.default.password=".length(), jdbcPasswordPropertyLine.length() ).trim();

					// A name, a driver class and a URL are required; the username and password may
					// be empty.
					if( !CoreUtil.isNullOrEmpty( templateName ) && !CoreUtil.isNullOrEmpty( jdbcClassname ) && !CoreUtil.isNullOrEmpty( jdbcUrl ) )
					{
						templates.add( templateName );

						templateProperties.put( templateName + ".jdbc.default.driverClassName", jdbcClassname );
						templateProperties.put( templateName + ".jdbc.default.url", jdbcUrl );
						templateProperties.put( templateName + ".jdbc.default.username", jdbcUser );
						templateProperties.put( templateName + ".jdbc.default.password", jdbcPassword );

						// Together with the loop's i++, this moves the scan past the url, username
						// and password lines.
						i += 3;
					}
				}				
			}
			if( templates.size() > 0 )
			{
				StringBuffer templatesValue = new StringBuffer();
				
				for( String templateVal : templates )
				{
					templatesValue.append( "," + templateVal );
				}

				// The loop builds ",A,B", and substring(1) drops the leading comma to give "A,B".
				templateProperties.put( "templates", templatesValue.toString().substring( 1, templatesValue.toString().length() ) );
				
				return templateProperties;
			}
		}
		catch( Exception e )
		{
			StudioPlugin.logError( "Error retrieving jdbc templates from bundled portal.", e );
		}   
		
		return templateProperties;
	}
	
	/**
	 * Strips at most one leading '#' and the surrounding whitespace, so "  # jdbc.default.url=x "
	 * becomes "jdbc.default.url=x".
	 */
	protected String getPropertyLine( String line )
	{
		String propertyLine = line.trim();
		
		if( propertyLine.startsWith( "#" ) )
		{
			propertyLine = propertyLine.substring( 1, propertyLine.length() );
		}
		
		propertyLine = propertyLine.trim();
		
		return propertyLine;
	}
	
	protected IStatus validateRuntimeLocation() 
	{
		IPath runtimeLocation = new Path( getStringProperty( ALTERNATE_EE_RUNTIME_LOCATION ) );
		
		// A non-empty path is set on the shared working copy, and the runtime's own validation
		// decides. An empty path, or no working copy from init(), gives an error status.
		if( runtimeLocation != null && !runtimeLocation.isEmpty() )
		{
			if( runtimeWC == null )
			{
				return StudioPlugin.createErrorStatus( "Could not create runtime for validation." );
			}

			// Changes the shared working copy, so the last location checked is the one it keeps.
			runtimeWC.setLocation( runtimeLocation );
	
			return runtimeWC.validate( null );
		}
		
		return StudioPlugin.createErrorStatus( "Must specify a valid Liferay Portal EE runtime location." );
	}	
}
