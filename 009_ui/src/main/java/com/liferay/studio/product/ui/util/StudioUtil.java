/*
 * Sets up the portal and SDKs shipped with the product. Bundle-relative URLs from the preference
 * constants are resolved to local files, zips are extracted when their target directories are
 * missing, and the results are registered with the server core and the SDK manager.
 * addBundledPortalEERuntime finds the unpacked portal and returns early if a runtime already
 * points at it; otherwise it delegates to addPortalEERuntime, which creates and saves a runtime
 * and then a server. configureBundledPortals and configureBundledSDKs do the extraction, and on
 * Linux and macOS they then set execute permission on fixed lists of shell scripts.
 */
package com.liferay.studio.product.ui.util;

import com.liferay.ide.core.util.CoreUtil;
import com.liferay.ide.core.util.ZipUtil;
import com.liferay.ide.sdk.core.SDK;
import com.liferay.ide.sdk.core.SDKManager;
import com.liferay.ide.sdk.core.SDKUtil;
import com.liferay.ide.server.tomcat.core.ILiferayTomcatRuntime;
import com.liferay.studio.product.ui.IProductPreferences;
import com.liferay.studio.product.ui.StudioPlugin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeType;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.IServerType;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.eclipse.wst.server.core.ServerCore;

@SuppressWarnings( "restriction" )
public class StudioUtil
{

    /**
     * Paths relative to the portal directory whose execute bit setPortalExecutableFlags turns on.
     */
    final static String[] portalExeFiles = new String[] { "bin/catalina.sh", "bin/digest.sh", "bin/setclasspath.sh",
        "bin/setenv.sh", "bin/shutdown.sh", "bin/startup.sh", "bin/tool-wrapper.sh", "bin/version.sh" };

    /**
     * Paths relative to an SDK root; each is a create script that setSDKExecutableFlags makes
     * executable.
     */
    final static String[] sdkExeFiles = new String[] { "portlets/create.sh", "hooks/create.sh", "ext/create.sh",
        "layouttpl/create.sh", "themes/create.sh" };

    /**
     * Returns the portal location when a matching runtime already exists or a new one was created,
     * and null when the unpacked portal directory is absent or creation yields nothing. The
     * monitor must not be null, since subTask is called on it first.
     */
    public static IPath addBundledPortalEERuntime(
        String javadocURL, String sourceLocation, IProgressMonitor monitor) throws MalformedURLException, IOException,
                                                                                 CoreException
    {
        monitor.subTask( "adding bundled portal EE runtime..." );
        // try to configure bundled tomcat instance that is part of product
        // build
        URL tempURL = new URL( IProductPreferences.BUNDLED_PORTAL_PATH );

        // resolve turns the bundle-relative URL into a platform URL whose path can be checked on
        // disk.
        tempURL = FileLocator.resolve( tempURL );

        if( new File( tempURL.getPath() ).exists() )
        {
            IPath bundledTomcatPath = new Path( tempURL.getPath() );

            // check to make sure the installed runtimes do not already include
            // this tomcat instance
            IRuntime[] installedRuntimes = ServerCore.getRuntimes();

            for( IRuntime runtime : installedRuntimes )
            {
                // A runtime already registered at this same path makes the method return early, so
                // no duplicate runtime or server is created.
                if( bundledTomcatPath.equals( runtime.getLocation() ) )
                {
                    return bundledTomcatPath;
                }
            }

            // locate the bundled portal zip to pass to runtime working copy
            tempURL = new URL( IProductPreferences.BUNDLED_PORTAL_PATH_ZIP );
            // toFileURL gives a local file URL for the zip, which becomes the runtime's bundle
            // template.
            tempURL = FileLocator.toFileURL( tempURL );
            IPath zipFilePath = new Path( tempURL.getFile() );

            return addPortalEERuntime(
                IProductPreferences.BUNDLED_PORTAL_RUNTIME_TYPE, bundledTomcatPath, zipFilePath,
                IProductPreferences.BUNDLED_PORTAL_SERVER_TYPE, javadocURL, sourceLocation, monitor );
        }

        return null;
    }

    /**
     * Creates a runtime of the given type at runtimeLocation, validates and saves it, then creates
     * and saves a server of serverTypeId on it. It returns the location only when both exist. It
     * returns null when the runtime type is unknown or cannot create, and also when the server
     * type is unknown, although the runtime is saved by then.
     */
    public static IPath addPortalEERuntime(
        String runtimeTypeId, IPath runtimeLocation, IPath bundleZipFilePath, String serverTypeId, String javadocURL,
        String sourceLocation, IProgressMonitor monitor) throws CoreException
    {
        IRuntimeType runtimeType = ServerCore.findRuntimeType( runtimeTypeId );

        if( runtimeType != null && runtimeType.canCreate() )
        {
            monitor.subTask( "creating new runtime instance..." );
            IRuntimeWorkingCopy runtimeWC = runtimeType.createRuntime( null, monitor );

            runtimeWC.setLocation( runtimeLocation );

            // Only runtime type ids starting with com.liferay.studio receive the zip, javadoc and
            // source settings; other types get just the location.
            if( bundleZipFilePath != null && runtimeTypeId.startsWith( "com.liferay.studio" ) )
            {
                // if we were given a bundleZipFilePath and it is a bundled tomcat runtime, set that as the template on
                // the runtime instance
                ILiferayTomcatRuntime portalTomcatRuntime =
                    (ILiferayTomcatRuntime) runtimeWC.loadAdapter( ILiferayTomcatRuntime.class, monitor );

                // When the working copy does not adapt to the tomcat runtime interface, the extra
                // settings are skipped without any error.
                if( portalTomcatRuntime != null )
                {
                    portalTomcatRuntime.setBundleZipLocation( bundleZipFilePath );
                    portalTomcatRuntime.setJavadocURL( javadocURL );

                    // A null sourceLocation leaves the source path unset, while javadocURL is
                    // passed on even when null.
                    if( sourceLocation != null )
                        portalTomcatRuntime.setSourceLocation( new Path( sourceLocation ) );
                }

            }

            monitor.subTask( "validating new runtime..." );

            IStatus status = runtimeWC.validate( monitor );

            // Warning and info statuses pass; only ERROR severity aborts, and since that happens
            // before save, nothing is persisted.
            if( status.getSeverity() == IStatus.ERROR )
            {
                throw new CoreException( status );
            }

            // The saved runtime returned here, not the working copy, is what the new server must
            // reference.
            IRuntime runtime = runtimeWC.save( true, monitor );

            StudioPlugin.logInfo( "Bundled portal runtime configured at location: " +
                runtimeWC.getLocation().toOSString() );

            // now create a server instance
            IServerType serverType = ServerCore.findServerType( serverTypeId );

            if( serverType != null )
            {
                monitor.subTask( "creating new server instance..." );

                // The null id lets the server core generate one, and the null file means no
                // workspace file backs the server.
                IServerWorkingCopy serverWC = serverType.createServer( null, null, runtime, monitor );

                serverWC.save( true, monitor );

                StudioPlugin.logInfo( "Bundled portal server configured at location: " +
                    runtimeWC.getLocation().toOSString() );

                return runtimeWC.getLocation();
            }
        }

        return null;
    }

    /**
     * Extracts the bundled portal zip only when the portal directory is missing, so later calls do
     * nothing. Any exception inside is caught and logged instead of reaching the caller.
     */
    public static void configureBundledPortals(IProgressMonitor monitor)
        throws InvocationTargetException, InterruptedException
    {
        try
        {
            URL portalURL = new URL( IProductPreferences.BUNDLED_PORTAL_PATH );
            portalURL = FileLocator.toFileURL( portalURL );

            if( ! new File( portalURL.getFile() ).exists() )
            {
                URL portalZipURL = new URL( IProductPreferences.BUNDLED_PORTAL_PATH_ZIP );
                portalZipURL = FileLocator.toFileURL( portalZipURL );

                URL bundledSDKURL = new URL( IProductPreferences.BUNDLED_SDK_BASE );
                bundledSDKURL = FileLocator.toFileURL( bundledSDKURL );

                File bundledPortalZipFile = new File( portalZipURL.getFile() );
                // The zip is expanded into the directory resolved from BUNDLED_SDK_BASE, the same
                // base that the SDK setup extracts into.
                File bundledPortalDir = new File( bundledSDKURL.getFile() );

                // only on windows is the actual monitor passed on to the unzip
                final IProgressMonitor progressMonitor;

                // On Windows the caller's monitor receives the unzip progress. Elsewhere a
                // one-unit task is begun and the unzip reports into a NullProgressMonitor, so the
                // caller sees only the task name.
                if( CoreUtil.isWindows() )
                {
                    progressMonitor = monitor;
                }
                else
                {
                    monitor.beginTask( "Unzipping file: " + bundledPortalZipFile.getName(), 1 );
                    progressMonitor = new NullProgressMonitor();
                }

                ZipUtil.unzip( bundledPortalZipFile, bundledPortalDir, progressMonitor );

                // Script paths are relative to the portal directory, so the portal path is used
                // here rather than the extraction base.
                if( CoreUtil.isLinux() || CoreUtil.isMac() )
                {
                    setPortalExecutableFlags( new Path( portalURL.getFile() ) );
                }
            }
        }
        catch( Exception e )
        {
            StudioPlugin.logError( "Unable to process bundled portal.", e );
        }
    }

    /**
     * Extracts and registers two SDKs under the bundled SDK base: the plain bundled SDK and a copy
     * that also holds the examples. The monitor may be null. Each SDK is added only if the manager
     * does not already contain it, so repeated runs add no duplicates.
     */
    public static void configureBundledSDKs(IProgressMonitor monitor) throws MalformedURLException, IOException
    {
        if( monitor != null )
        {
            monitor.subTask( "Configuring bundled SDKs..." );
        }

        URL bundledSDKBaseURL = new URL( IProductPreferences.BUNDLED_SDK_BASE );
        bundledSDKBaseURL = FileLocator.toFileURL( bundledSDKBaseURL );
        File bundledSDKBaseDir = new File( bundledSDKBaseURL.getFile() );

        URL bundledSDKZipURL = new URL( IProductPreferences.BUNDLED_SDK_PATH_ZIP );
        bundledSDKZipURL = FileLocator.toFileURL( bundledSDKZipURL );
        File bundledSDKZip = new File( bundledSDKZipURL.getFile() );

        URL bundledExamplesSDKURL = new URL( IProductPreferences.BUNDLED_EXAMPLES_SDK_PATH_ZIP );
        bundledExamplesSDKURL = FileLocator.toFileURL( bundledExamplesSDKURL );
        File bundledExamplesSDKZip = new File( bundledExamplesSDKURL.getFile() );

        URL bundledIvyCacheURL = new URL( IProductPreferences.BUNDLED_IVY_CACHE_PATH_ZIP );
        bundledIvyCacheURL = FileLocator.toFileURL( bundledIvyCacheURL );
        File bundledIvyCacheZip = new File( bundledIvyCacheURL.getFile() );

        // only on windows is the actual monitor passed on to the unzip
        final IProgressMonitor progressMonitor;

        // Same monitor choice as in configureBundledPortals, except that the monitor may be null
        // here; on Windows a null monitor goes straight to the unzip calls.
        if( CoreUtil.isWindows() )
        {
            progressMonitor = monitor;
        }
        else
        {
            if( monitor != null )
            {
                monitor.beginTask( "Unzipping file: " + bundledSDKZip.getName(), 1 );
            }

            progressMonitor = new NullProgressMonitor();
        }

        // set up the examples SDK if it is not there yet
        File bundledIncludesBaseSDK = new File( bundledSDKBaseDir, IProductPreferences.EXAMPLES_SDK_NAME );

        // The examples SDK is built only when its directory is missing and the examples zip
        // exists. The plain SDK zip is extracted and its directory renamed to the examples name,
        // and then the examples and ivy cache zips are laid over it.
        if( ! bundledIncludesBaseSDK.exists() && bundledExamplesSDKZip.exists() )
        {
            ZipUtil.unzip( bundledSDKZip, bundledSDKBaseDir, progressMonitor );

            // rename the unzipped SDK to become the examples SDK
            new File( bundledSDKBaseDir, IProductPreferences.BUNDLED_SDK_DIR_NAME ).renameTo( bundledIncludesBaseSDK );

            // unzip the examples into the example sdk
            ZipUtil.unzip( bundledExamplesSDKZip, bundledIncludesBaseSDK, progressMonitor );

            // unzip ivy cache
            ZipUtil.unzip( bundledIvyCacheZip, bundledIncludesBaseSDK, progressMonitor );
        }

        // expand the bundled SDK along with the ivy cache
        File bundledSDKDir = new File( bundledSDKBaseDir, IProductPreferences.BUNDLED_SDK_DIR_NAME );

        // On a first run the rename above moves the freshly extracted SDK away, so this directory
        // is missing and the SDK zip is expanded a second time, together with its own ivy cache.
        if( ! bundledSDKDir.exists() )
        {
            ZipUtil.unzip( bundledSDKZip, bundledSDKBaseDir, progressMonitor );

            ZipUtil.unzip( bundledIvyCacheZip, bundledSDKDir, progressMonitor );
        }

        IPath sdkLocation = new Path( bundledSDKBaseDir.getAbsolutePath() ).append( IProductPreferences.BUNDLED_SDK_DIR_NAME );
        SDK bundledSDK = SDKUtil.createSDKFromLocation( sdkLocation );

        // A null SDK is skipped rather than registered.
        if( bundledSDK != null && ! SDKManager.getInstance().containsSDK( bundledSDK ) )
        {
            SDKManager.getInstance().addSDK( bundledSDK );
        }

        // This location is used even when the examples zip was absent; an SDK is added only if
        // createSDKFromLocation returns one for it.
        IPath includeExamplesLocation = new Path( bundledIncludesBaseSDK.getAbsolutePath() );

        SDK bundledIncludeExamplesSDK = SDKUtil.createSDKFromLocation( includeExamplesLocation );

        if( bundledIncludeExamplesSDK != null &&
            ! SDKManager.getInstance().containsSDK( bundledIncludeExamplesSDK ) )
        {
            SDKManager.getInstance().addSDK( bundledIncludeExamplesSDK );
        }

        // Only SDKs that were created get their create scripts marked executable, resolved from
        // each SDK's own location.
        if( CoreUtil.isLinux() || CoreUtil.isMac() )
        {
            // now update permissions on create scripts in product SDK
            if( bundledSDK != null )
            {
                setSDKExecutableFlags( bundledSDK.getLocation() );
            }

            if( bundledIncludeExamplesSDK != null )
            {
                setSDKExecutableFlags( bundledIncludeExamplesSDK.getLocation() );
            }
        }
    }

    /**
     * append returns a new path, so portalDir stays the same on every pass. setExecutable(true)
     * sets only the owner's execute bit, and its result is ignored, so a missing script is passed
     * over without error.
     */
    public static void setPortalExecutableFlags( IPath portalDir )
    {
        for( String exeFile : portalExeFiles )
        {
            portalDir.append( exeFile ).toFile().setExecutable( true );
        }
    }

    /**
     * Works like setPortalExecutableFlags, but for the create scripts in sdkExeFiles, resolved
     * against the SDK root.
     */
    public static void setSDKExecutableFlags( IPath sdkDir )
    {
        for( String scriptFile : sdkExeFiles )
        {
            sdkDir.append( scriptFile ).toFile().setExecutable( true );
        }
    }

}
