/*
 * Updates the product with p2 from a local update zip. run removes known repositories matching a
 * fixed name pattern, then looks up the current profile and warns the user if there is none.
 * Otherwise it schedules a user-visible metadata load job that builds and resolves an
 * UpdateOperation against the zip, opened as a jar: URI. When that job finishes OK with the
 * workbench still running, the UI thread clears matching repositories again and opens the update
 * wizard if the policy agrees. The one-element operation array is shared between the load job and
 * its done listener.
 */
package com.liferay.studio.product.ui;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.URIUtil;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.equinox.internal.p2.ui.QueryProvider;
import org.eclipse.equinox.internal.p2.ui.model.MetadataRepositories;
import org.eclipse.equinox.internal.p2.ui.model.MetadataRepositoryElement;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.equinox.p2.engine.IProfile;
import org.eclipse.equinox.p2.engine.IProfileRegistry;
import org.eclipse.equinox.p2.operations.ProvisioningSession;
import org.eclipse.equinox.p2.operations.RepositoryTracker;
import org.eclipse.equinox.p2.operations.UpdateOperation;
import org.eclipse.equinox.p2.ui.LoadMetadataRepositoryJob;
import org.eclipse.equinox.p2.ui.ProvisioningUI;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * A job that will update Liferay Developer Studio. 
 */
public class StudioUpdateJob extends Job {

	/**
	 * @param updateFile The update file to use to update Liferay Developer Studio. 
	 */
	public StudioUpdateJob(File updateFile) {
		super("Studio update");
		this.updateFile = updateFile;
	}

	/**
	 * Re-enables each given repository element.
	 */
	protected void cleanupRepositories(String zipURI,  List<MetadataRepositoryElement> modifiedRepositories, ProvisioningSession loadSession) {
		for (MetadataRepositoryElement repo : modifiedRepositories) {
			repo.setEnabled(true);
		}

	}

	/**
	 * Returns the default display, used both for the active shell and for posting work to the UI
	 * thread.
	 */
	private Display getDisplay() {
		return Display.getDefault();
		
	}

	/**
	 * @return The provisioning UI for interacting with the update mechanism. 
	 */
	protected ProvisioningUI getProvisioningUI() {
		return ProvisioningUI.getDefaultUI();
	}

	/**
	 * Wraps the zip's file URI in a jar: URI ending in "!/" so the archive root is addressed; for
	 * example, /tmp/u.zip becomes jar:file:/tmp/u.zip!/. Returns null if the URI cannot be built.
	 */
	private URI getUpdateURI(File updateZip) {
		try {
			return new URI("jar:" + updateZip.toURI().toASCIIString() + "!/");
		} catch (URISyntaxException e) {
			// Failed.. return null
		}
		return null;
	}

	/**
	 * Perform the update. 
	 * @param op The operation to be performed.
	 * @param loadJob The job the loads the metadata repo.
	 */
	protected void performUpdate(UpdateOperation op, LoadMetadataRepositoryJob loadJob) {
		// The policy judges the resolved operation, using the active shell for any messages, and
		// the wizard opens only when the policy says to continue.
		if (getProvisioningUI().getPolicy().continueWorkingWithOperation(op, getDisplay().getActiveShell())) {
			getProvisioningUI().openUpdateWizard(false, op, loadJob);
		}
	}

	@Override
	public IStatus run(IProgressMonitor monitor) {

		// Drops repositories matching the pattern that are left over from earlier runs, before
		// anything is loaded.
		removePreviousRepos();

		ProvisioningSession loadSession = getProvisioningUI().getSession();
		String profileId = getProvisioningUI().getProfileId();
		IProvisioningAgent agent = loadSession.getProvisioningAgent();
		IProfile profile = null;

		// If either the agent or the profile registry is null, profile stays null and the warning
		// branch runs.
		if (agent != null) {
			IProfileRegistry reg = (IProfileRegistry) agent.getService(IProfileRegistry.SERVICE_NAME);
			if (reg != null)
				profile = reg.getProfile(profileId);
		}
		
		if (profile == null) {
			// syncExec runs the dialog on the UI thread and blocks this job until it is dismissed.
			getDisplay().syncExec(new Runnable() {

				@Override
				public void run() {
					MessageDialog.openInformation(null, "Liferay Developer Studio Update",
							"Cannot update Liferay Developer Studio at this time.  It has not be properly configured.");
				}
			});

			StatusManager.getManager().handle(new Status(IStatus.WARNING, FirstLaunchOperationUtil.PLUGIN_ID,
					"Could not locate the p2 profile for running Eclipse product."));

		} else {
			
			// A one-element array lets the anonymous job store the operation and the listener read
			// it later.
			final UpdateOperation[] operation = new UpdateOperation[1];

			// Cancels any metadata load already running in the same job family, so loads don't
			// overlap.
			Job.getJobManager().cancel(LoadMetadataRepositoryJob.LOAD_FAMILY);
			final LoadMetadataRepositoryJob loadJob = new LoadMetadataRepositoryJob(getProvisioningUI()) {

				@Override
				public IStatus runModal(IProgressMonitor target) {
					// The 1000 ticks are split: 500 go to the metadata load, and resolution
					// reports to the original monitor.
					SubMonitor sub = SubMonitor.convert(target, "Loading repository metadata", 1000);
					IStatus result = super.runModal(sub.newChild(500));
					// The update operation is built only if loading was not cancelled; a cancelled
					// resolution turns the result into CANCEL, which keeps the done listener from
					// opening the wizard.
					if (result.getSeverity() != IStatus.CANCEL) {

						operation[0] = getProvisioningUI().getUpdateOperation(null,
								new URI[] { getUpdateURI(updateFile) });
						IStatus updateStatus = operation[0].resolveModal(target);
						if (updateStatus.getSeverity() == IStatus.CANCEL)
							result = Status.CANCEL_STATUS;
					}

					// Matching repositories are cleared again after loading and resolving, whether
					// or not they succeeded.
					removePreviousRepos();

					return result;
				}

			};

			// Load errors are gathered rather than reported one by one, and repository events are
			// suppressed during the load.
			loadJob.setProperty(LoadMetadataRepositoryJob.ACCUMULATE_LOAD_ERRORS, Boolean.toString(true));
			loadJob.setProperty(LoadMetadataRepositoryJob.SUPPRESS_REPOSITORY_EVENTS, Boolean.toString(true));
			loadJob.addJobChangeListener(new JobChangeAdapter() {
				@Override
				public void done(IJobChangeEvent event) {
					// The wizard step is posted with asyncExec, and only when the workbench is
					// running and the load result is OK.
					if (PlatformUI.isWorkbenchRunning() && event.getResult().isOK()) {
						getDisplay().asyncExec(new Runnable() {
							@Override
							public void run() {
								removePreviousRepos();
								performUpdate(operation[0], loadJob);
							}
						});
					}
				}
			});

			loadJob.setUser(true);
			loadJob.schedule();
			
		}

		// Returns OK as soon as the load job is scheduled; the update's outcome is decided in
		// loadJob.
		return Status.OK_STATUS;
	}
	
	private void removePreviousRepos() {


		RepositoryTracker repoTracker = getProvisioningUI().getRepositoryTracker();
		ProvisioningSession loadSession = getProvisioningUI().getSession();
		URI[] repos = repoTracker.getKnownRepositories(loadSession);

		List<URI> removedRepos = new ArrayList<URI>();
		for (URI repo : repos) {
			// matches() tests the whole string, so the leading and trailing .* let the marker text
			// appear anywhere in the URI.
			if (repo.toString().matches(".*liferay-developer-studio.*")) {
				removedRepos.add(repo);
			}
		}

		// All matches are removed in a single call; an empty array is passed when nothing matches.
		repoTracker.removeRepositories(removedRepos.toArray(new URI[0]), loadSession);
	
	}

	protected File updateFile;
	
	/**
	 * Caches the first fetchChildren result, keyed by normalized location, and answers later calls
	 * from the cache. get, getElements, put and remove need that first fetch to have filled the
	 * table.
	 */
	class CachedMetadataRepositories extends MetadataRepositories {

		CachedMetadataRepositories(ProvisioningUI ui) {
			super(ui);
			// Disabled repositories are included only when the policy makes repositories visible.
			setIncludeDisabledRepositories(getPolicy().getRepositoriesVisible());
		}

		@Override
		public Object[] fetchChildren(Object o, IProgressMonitor monitor) {
			if (cachedElements == null) {
				// Retrieve all values, and store locally.  
				Object children[] = super.fetchChildren(o, monitor);
				cachedElements = new Hashtable<String, MetadataRepositoryElement>(children.length);
				for (int i = 0; i < children.length; i++) {
					if (children[i] instanceof MetadataRepositoryElement)
						put((MetadataRepositoryElement) children[i]);
				}
			}
			// Hashtable values come back in no fixed order.
			return cachedElements.values().toArray();
		}

		
		MetadataRepositoryElement get(URI uri) {
			return cachedElements.get(getKey(uri));
		}

		MetadataRepositoryElement[] getElements() {
			return cachedElements.values().toArray(new MetadataRepositoryElement[cachedElements.size()]);
		}

		/*
		 * Key is the unencoded location without a trailing slash.
		 */
		String getKey(URI location) {
			String key = URIUtil.toUnencodedString(location);
			int end = key.length();
			if (end > 0 && key.charAt(end - 1) == '/')
				key = key.substring(0, end - 1);
			return key;
		}

		public int getQueryType() {
			return QueryProvider.METADATA_REPOS;
		}

		void put(MetadataRepositoryElement remoteRepository) {
			cachedElements.put(getKey(remoteRepository.getLocation()), remoteRepository);
		}

		void remove(MetadataRepositoryElement remoteRepository) {
			cachedElements.remove(getKey(remoteRepository.getLocation()));
		}

		/**
		 * Stays null until the first fetchChildren call.
		 */
		private Hashtable<String, MetadataRepositoryElement> cachedElements;
	}
	
}
