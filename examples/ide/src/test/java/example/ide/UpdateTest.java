/*
 * Exercises the update flow: Main.update finishes the update wizard with the zip from
 * ProductFiles, and a wizard opened through the update command handler is finished with a missing
 * file. A job listener records whether an update job was ever scheduled.
 */
package example.ide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.liferay.studio.product.ui.StudioUpdateJob;

import java.io.File;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UpdateTest {

	@BeforeAll
	static void start() throws Exception {
		TestHost.start();
	}

	/**
	 * The job is scheduled and runs; it ends at the p2 provisioning UI, which only the IDE has.
	 */
	@Test
	void finishSchedulesTheUpdateJob() throws Exception {
		IStatus result = Main.update(TestHost.display, new File(TestHost.home, "screenshots"),
			ProductFiles.updateZip(TestHost.home));

		// The job runs and fails, and its exception names ProvUIActivator.
		assertEquals(IStatus.ERROR, result.getSeverity());
		assertTrue(result.getException().getMessage().contains("ProvUIActivator"));
	}

	@Test
	void finishWithAMissingFileKeepsTheWizardOpen() throws Exception {
		boolean[] scheduled = {false};
		// |= keeps the flag true once any StudioUpdateJob is scheduled, whatever other jobs
		// follow.
		JobChangeAdapter listener = new JobChangeAdapter() {

			@Override
			public void scheduled(IJobChangeEvent event) {
				scheduled[0] |= event.getJob() instanceof StudioUpdateJob;
			}
		};

		Job.getJobManager().addJobChangeListener(listener);

		try {
			IHandler handler = (IHandler)IdeHost.createExtension(
				"org.eclipse.ui.handlers", "commandId", Main.UPDATE_COMMAND);
			// The second step only finds the update page again if Finish left the wizard open on
			// it; otherwise it times out and check fails.
			Robot robot = TestHost.robot()
				.page("Update", "studioUpdateWizardPage",
					page -> Robot.find(page, Text.class, 0).setText(new File(TestHost.home, "none.zip").getPath()),
					"Finish")
				.page("Update", "studioUpdateWizardPage", page -> {}, "Cancel");

			robot.start();
			handler.execute(new ExecutionEvent());
			robot.check();
		}
		finally {
			// Removed in finally so the listener does not keep seeing other tests' jobs.
			Job.getJobManager().removeJobChangeListener(listener);
		}

		assertFalse(scheduled[0]);
	}
}
