package example.ide;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.widgets.Display;

/**
 * One host per test JVM: a product install in a temporary home, Equinox and the Display.
 */
class TestHost {

	static File home;
	static Display display;

	static synchronized void start() throws Exception {
		if (home == null) {
			home = Files.createTempDirectory("ide-test").toFile();
			ProductFiles.create(home);
			IdeHost.start(home);
			display = Display.getDefault();
		}
	}

	static Robot robot() {
		return new Robot(display, new File(home, "screenshots"));
	}
}
