/* Stand-in for the portal's LogFactoryUtil (the portal host is not rebuilt), on java.util.logging. */
package com.liferay.portal.kernel.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wraps java.util.logging directly, whereas the portal's version delegates to a settable log
 * factory.
 */
public class LogFactoryUtil {

	public static Log getLog(Class<?> clazz) {
		Logger logger = Logger.getLogger(clazz.getName());

		return new Log() {

			@Override
			public void debug(Object msg) {
				_log(Level.FINE, msg);
			}

			@Override
			public void error(Object msg) {
				_log(Level.SEVERE, msg);
			}

			private void _log(Level level, Object msg) {
				if (msg instanceof Throwable) {
					logger.log(level, String.valueOf(msg), (Throwable)msg);
				}
				else {
					logger.log(level, String.valueOf(msg));
				}
			}

		};
	}

}
