/*
 * Opens the EULA dialog while a Robot step, run from the dialog's own event loop, reads the
 * agreement text and toggles the accept box, recording whether OK is enabled after each click
 * before pressing it.
 */
package example.ide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.liferay.studio.product.ui.EULADialog;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EulaDialogTest {

	@BeforeAll
	static void start() throws Exception {
		TestHost.start();
	}

	@Test
	void okIsEnabledOnlyWhileTheTermsAreAccepted() {
		boolean[] enabled = new boolean[3];
		String[] text = new String[1];

		// The step has to be queued and started before open() below, because open() blocks until
		// the robot presses OK.
		Robot robot = TestHost.robot().dialog(EULADialog.getWindowTitle(), shell -> {
			Button ok = Robot.button(shell, "OK");
			Button accept = Robot.button(shell, "I accept the terms of the EULA.");

			// Robot.find counts Text controls depth-first, so the loop stops at the first index
			// with no control; the last one with a vertical scroll bar supplies the agreement
			// text.
			for (int i = 0; Robot.find(shell, Text.class, i) != null; i++) {
				if ((Robot.find(shell, Text.class, i).getStyle() & SWT.V_SCROLL) != 0) {
					text[0] = Robot.find(shell, Text.class, i).getText();
				}
			}

			// Three clicks turn the box on, off and on again, so it ends accepted and the robot's
			// OK press returns Window.OK.
			enabled[0] = ok.isEnabled();
			Robot.click(accept);
			enabled[1] = ok.isEnabled();
			Robot.click(accept);
			enabled[2] = ok.isEnabled();
			Robot.click(accept);
		}, "OK");

		robot.start();
		int result = new EULADialog(null).open();
		robot.check();

		assertTrue(text[0].startsWith("END USER LICENSE AGREEMENT"));
		assertFalse(enabled[0]);
		assertTrue(enabled[1]);
		assertFalse(enabled[2]);
		assertEquals(Window.OK, result);
	}
}
