/*
 * Runs the first-launch setup from the wizard's data model. It always installs the bundled SDKs
 * first. Then it either adds the bundled EE runtime, copying the license into its deploy folder
 * and writing portal-ext.properties with the database settings, or registers an alternate EE
 * runtime at a location the user chose, or skips EE setup. Contributed IFirstLaunchOperation
 * instances gate canExecute and run after the runtime step. Success sets a FIRST_LAUNCH_COMPLETE
 * flag in configuration-scope preferences. Any failure is logged and rethrown as
 * ExecutionException, so this run does not set the flag.
 */
package com.liferay.studio.product.ui.wizard;

import com.liferay.ide.core.util.FileUtil;
import com.liferay.studio.product.ui.FirstLaunchOperationUtil;
import com.liferay.studio.product.ui.IFirstLaunchOperation;
import com.liferay.studio.product.ui.IProductPreferences;
import com.liferay.studio.product.ui.StudioPlugin;
import com.liferay.studio.product.ui.util.StudioUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public 
class 
	FirstLaunchOperation
		extends AbstractDataModelOperation
			implements IFirstLaunchDataModelProperties
{
	public FirstLaunchOperation( IDataModel dataModel ) 
	{
		super( dataModel );
	}

	/**
	 * True only when both bundled zips exist and every contributed operation agrees. An exception
	 * in the zip lookups leaves the result false; a later exception returns the value reached so
	 * far.
	 */
	public boolean canExecute() 
	{
		boolean canExecuteState = false;
		
		try
		{
			File bundledSDKZip = new File( FileLocator.toFileURL( new URL( IProductPreferences.BUNDLED_SDK_PATH_ZIP ) ).getFile() );
			File bundledPortalFile = new File( FileLocator.toFileURL( new URL( IProductPreferences.BUNDLED_PORTAL_PATH_ZIP ) ).getFile() );
			
			canExecuteState = bundledSDKZip.exists() && bundledPortalFile.exists();
			
			IFirstLaunchOperation[] launchOperations = FirstLaunchOperationUtil.getLaunchOperations();
			
			for( IFirstLaunchOperation launchOperation : launchOperations )
			{
				// The && short-circuits, so once the result is false the remaining operations'
				// canExecute is not called.
				canExecuteState = canExecuteState && launchOperation.canExecute( getDataModel() );
			}
			
			return canExecuteState;
		}
		catch( Exception e )
		{
			// do nothing
		}
		
		return canExecuteState;
	}
	
	@Override
	public IStatus execute( IProgressMonitor monitor, IAdaptable info ) throws ExecutionException 
	{
		IProgressMonitor progressMonitor = monitor;
		
		try
		{
			if( progressMonitor == null )
			{
				progressMonitor = new NullProgressMonitor();
			}
			
			// Four units of work: SDKs, runtime, license copy and database, each reported with
			// worked(1) on the bundled path.
			progressMonitor.beginTask( "Configuring Liferay Developer Studio...", 4 );
			
			StudioUtil.configureBundledSDKs( progressMonitor );
			progressMonitor.worked( 1 );
			
			IFirstLaunchOperation[] launchOperations = FirstLaunchOperationUtil.getLaunchOperations();
			
			// If both the bundled and alternate flags are set, the bundled runtime wins.
			if( getDataModel().getBooleanProperty( CONFIGURE_BUNDLED_EE_ENABLED ) )
			{
				IPath runtimeLocation = StudioUtil.addBundledPortalEERuntime( getDataModel().getStringProperty( JAVADOC_URL ), getDataModel().getStringProperty( SOURCE_LOCATION ), progressMonitor );
				progressMonitor.worked( 1 );
				
				if( runtimeLocation != null )
				{
					// Stores the new location in the model, which the contributed operations also
					// receive.
					getDataModel().setProperty( RUNTIME_LOCATION, runtimeLocation );
					
					try
					{
						// The license copy runs before the database setup. Each failure is wrapped
						// here and then logged and wrapped again by the outer catch.
						copyLicenseFileToPortal( runtimeLocation, progressMonitor );
						progressMonitor.worked( 1 );
					}
					catch( Exception e )
					{
						throw new ExecutionException( "Could not add bundled Liferay Portal EE runtime.", e );
					}
					
					try
					{
						configureDatabase( runtimeLocation, progressMonitor );
						progressMonitor.worked( 1 );
					}
					catch( Exception e )
					{
						throw new ExecutionException( "Could not configured database settings.", e );
					}
				}
				else
				{
					throw new ExecutionException( "Could not add bundled Liferay Portal EE runtime." );
				}
			}
			else if( getDataModel().getBooleanProperty( CONFIGURE_ALTERNATE_EE_ENABLED ) )
			{
				IPath runtimeLocation = StudioUtil.addPortalEERuntime( IProductPreferences.BUNDLED_PORTAL_RUNTIME_TYPE, new Path( getDataModel().getStringProperty( ALTERNATE_EE_RUNTIME_LOCATION ) ), null, IProductPreferences.BUNDLED_PORTAL_SERVER_TYPE, getDataModel().getStringProperty( JAVADOC_URL ), getDataModel().getStringProperty( SOURCE_LOCATION ), progressMonitor );
				
				if( runtimeLocation != null )
				{
					// do nothing
				}
				else
				{
					throw new ExecutionException( "Could not add external Liferay Portal EE runtime at: " + getDataModel().getStringProperty( ALTERNATE_EE_RUNTIME_LOCATION ) );
				}
			}
			else if( getDataModel().getBooleanProperty( CONFIGURE_SKIP_EE_SETUP_ENABLED ) )
			{
				// do nothing
			}
			
			// Contributed operations run whenever EE setup is not skipped, including when neither
			// runtime flag is set.
			if( launchOperations.length > 0 && !getDataModel().getBooleanProperty( CONFIGURE_SKIP_EE_SETUP_ENABLED ) )
			{
				for( IFirstLaunchOperation launchOperation : launchOperations )
				{
					launchOperation.execute( getDataModel(), progressMonitor );
				}
			}
			
			IEclipsePreferences prefs = ConfigurationScope.INSTANCE.getNode( StudioPlugin.PLUGIN_ID );
			prefs.putBoolean( "FIRST_LAUNCH_COMPLETE", true  );
			// flush persists the flag; if it fails, the exception is handled by the catch below
			// like any other failure.
			prefs.flush();
		}
		catch( Exception ex )
		{
			StudioPlugin.logError( "Unable to complete first launch operation", ex );
			
			throw new ExecutionException( ex.getMessage(), ex );
		}
		
		// Reached only on success; failures leave without calling done().
		progressMonitor.done();
		
		return Status.OK_STATUS;
	}
	
	/**
	 * Writes portal-ext.properties next to the runtime directory, for example ".../bundle/tomcat"
	 * gives ".../bundle/portal-ext.properties", and replaces any existing file. JNDI takes
	 * precedence over JDBC; with neither set, the file holds only the store() header comments.
	 */
	protected void configureDatabase( IPath runtimeLocation, IProgressMonitor monitor ) throws FileNotFoundException, IOException
	{
		if( getDataModel().getBooleanProperty( CONFIGURE_SKIP_DATABASE_ENABLED ) )
		{
			return;
		}
		
		monitor.subTask( "configuring database settings..." );
		
		Properties portalExtProperties = new Properties();
 
		if( getDataModel().getBooleanProperty( CONFIGURE_DATABASE_JNDI_ENABLED ) )
		{
			portalExtProperties.put( "jdbc.default.jndi.name", getDataModel().getStringProperty( DATABASE_JNDI_NAME ) );
		}
		else if( getDataModel().getBooleanProperty( CONFIGURE_DATABASE_JDBC_ENABLED ) )
		{
			portalExtProperties.put( "jdbc.default.driverClassName", getDataModel().getStringProperty( DATABASE_JDBC_CLASSNAME ) );
			portalExtProperties.put( "jdbc.default.url", getDataModel().getStringProperty( DATABASE_JDBC_URL ) );
			portalExtProperties.put( "jdbc.default.username", getDataModel().getStringProperty( DATABASE_JDBC_USERNAME ) );
			portalExtProperties.put( "jdbc.default.password", getDataModel().getStringProperty( DATABASE_JDBC_PASSWORD ) );
		}

		IPath portalExtPropertiesPath = runtimeLocation.removeLastSegments( 1 ).append( "portal-ext.properties" );
 
		// Opened before the try so that finally closes only a stream that was actually created.
		FileOutputStream out = new FileOutputStream( portalExtPropertiesPath.toOSString() );

		try
		{
			portalExtProperties.store( out, "Created by Liferay Developer Studio" );
		}
		finally
		{
			out.close();
		}
	}
	
	/**
	 * Does nothing when the runtime directory or the license file is missing. The deploy folder is
	 * a sibling of the runtime directory, and mkdir suffices because the parent exists whenever
	 * the runtime does.
	 */
	protected void copyLicenseFileToPortal( IPath runtimeLocation, IProgressMonitor monitor )
	{
		monitor.subTask( "copying license file to portal..." );
		
		File licenseFile = new File( getDataModel().getStringProperty( EE_LICENSE_FILE_LOCATION ) );
		if( runtimeLocation != null && runtimeLocation.toFile().exists() && licenseFile.exists() )
		{
			IPath autoDeployLocation = runtimeLocation.removeLastSegments( 1 ).append( "deploy" );
			
			File deployDir = autoDeployLocation.toFile();
			
			if( !deployDir.exists() )
			{
				deployDir.mkdir();
			}
			
			FileUtil.copyFileToDir( licenseFile, deployDir );
		}
	}
}
