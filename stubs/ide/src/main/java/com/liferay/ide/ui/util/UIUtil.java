// Stand-in for the IDE's UI helper: the active shell of the display.
package com.liferay.ide.ui.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class UIUtil {

	public static Shell getActiveShell() {
		return Display.getDefault().getActiveShell();
	}
}
