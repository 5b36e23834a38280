package example.ide;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

/**
 * The user at the screen: while a dialog blocks in its own event loop, steps run on the UI thread every 300 ms,
 * each once its dialog is ready; every step saves a screenshot of its dialog first. A step that does not get ready
 * within 60 s fails the run and closes the dialogs.
 */
public class Robot {

	private final Display display;
	private final File shots;
	private final Deque<BooleanSupplier> steps = new ArrayDeque<BooleanSupplier>();
	private Button ready;
	private long waitingSince;
	private volatile Throwable failure;

	public Robot(Display display, File shots) {
		this.display = display;
		this.shots = shots;

		shots.mkdirs();
	}

	public Robot then(BooleanSupplier step) {
		steps.add(step);

		return this;
	}

	/**
	 * On the wizard dialog titled title: once it shows the page named pageName, runs action once on the page's
	 * control, then presses the button once it is enabled.
	 */
	public Robot page(String title, String pageName, Consumer<Composite> action, String button) {
		boolean[] acted = {false};

		return then(() -> {
			Shell shell = shell(title);

			if (shell == null || !(shell.getData() instanceof WizardDialog)) {
				return false;
			}

			IWizardPage page = ((WizardDialog)shell.getData()).getCurrentPage();

			if (page == null || !page.getName().equals(pageName)) {
				return false;
			}

			if (!acted[0]) {
				action.accept((Composite)page.getControl());
				acted[0] = true;
			}

			return press(shell, button, pageName);
		});
	}

	/**
	 * On the dialog titled title (any dialog when null): runs action once on its shell once it is open, then presses
	 * the button once it is enabled.
	 */
	public Robot dialog(String title, Consumer<Shell> action, String button) {
		boolean[] acted = {false};

		return then(() -> {
			Shell shell = shell(title);

			if (shell == null) {
				return false;
			}

			if (!acted[0]) {
				action.accept(shell);
				acted[0] = true;
			}

			return press(shell, button, shell.getText());
		});
	}

	public void start() {
		waitingSince = System.currentTimeMillis();
		display.timerExec(300, this::tick);
	}

	/**
	 * Throws what made the run fail, or when steps were left undone.
	 */
	public void check() {
		if (failure != null) {
			throw new IllegalStateException("The robot failed: " + failure, failure);
		}

		if (!steps.isEmpty()) {
			throw new IllegalStateException(steps.size() + " robot steps were not done");
		}
	}

	public static <T extends Control> T find(Composite parent, Class<T> type, int index) {
		int[] count = {index};

		return find(parent, type, count);
	}

	public static Button button(Composite parent, String label) {
		for (Control control : parent.getChildren()) {
			if (control instanceof Button && label.equals(((Button)control).getText().replace("&", ""))) {
				return (Button)control;
			}

			if (control instanceof Composite) {
				Button button = button((Composite)control, label);

				if (button != null) {
					return button;
				}
			}
		}

		return null;
	}

	public static void click(Button button) {
		if ((button.getStyle() & (SWT.CHECK | SWT.RADIO)) != 0) {
			button.setSelection(!button.getSelection());
		}

		button.notifyListeners(SWT.Selection, new Event());
	}

	public void shot(Shell shell, String name) {
		Point size = shell.getSize();
		Image image = new Image(display, size.x, size.y);
		GC gc = new GC(image);

		try {
			shell.update();
			shell.print(gc);

			ImageLoader loader = new ImageLoader();
			loader.data = new ImageData[] {image.getImageData()};
			loader.save(new File(shots, name.replaceAll("[^A-Za-z0-9]+", "-") + ".png").getPath(), SWT.IMAGE_PNG);
		}
		finally {
			gc.dispose();
			image.dispose();
		}
	}

	private static <T extends Control> T find(Composite parent, Class<T> type, int[] count) {
		for (Control control : parent.getChildren()) {
			if (type.isInstance(control) && count[0]-- == 0) {
				return type.cast(control);
			}

			if (control instanceof Composite) {
				T found = find((Composite)control, type, count);

				if (found != null) {
					return found;
				}
			}
		}

		return null;
	}

	/**
	 * Presses the button one tick after it is first seen enabled, so the screenshot shows the dialog painted.
	 */
	private boolean press(Shell shell, String label, String shotName) {
		Button button = button(shell, label);

		if (button == null || !button.isEnabled()) {
			return false;
		}

		if (button != ready) {
			ready = button;

			return false;
		}

		shot(shell, shotName);
		click(button);
		ready = null;

		return true;
	}

	private Shell shell(String title) {
		for (Shell shell : display.getShells()) {
			if (shell.isVisible() && (title == null || title.equals(shell.getText()))) {
				return shell;
			}
		}

		return null;
	}

	private void tick() {
		if (steps.isEmpty()) {
			return;
		}

		try {
			if (steps.peek().getAsBoolean()) {
				steps.poll();
				waitingSince = System.currentTimeMillis();
			}
			else if (System.currentTimeMillis() - waitingSince > 60000) {
				throw new IllegalStateException("timed out waiting for a dialog or page");
			}
		}
		catch (Throwable t) {
			failure = t;

			for (Shell shell : display.getShells()) {
				shot(shell, "failure-" + shell.getText());
				shell.close();
			}

			return;
		}

		display.timerExec(300, this::tick);
	}
}
