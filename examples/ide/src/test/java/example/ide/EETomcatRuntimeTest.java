/*
 * Checks which EE Tomcat runtime types accept a portal folder written by ProductFiles, by the
 * server info and version in its portal-impl.jar. The second test checks the EE validator against
 * runtimes that are saved to the server core one after another, so its steps depend on their
 * order.
 */
package example.ide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.liferay.ide.server.core.AbstractRuntimeDelegateValidator;
import com.liferay.studio.server.tomcat.core.Liferay62EETomcatRuntime70;
import com.liferay.studio.server.tomcat.core.LiferayEERuntimeDelegateValidator60;
import com.liferay.studio.server.tomcat.core.LiferayEETomcatRuntime60;
import com.liferay.studio.server.tomcat.core.LiferayEETomcatRuntime70;

import java.io.File;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.ServerCore;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EETomcatRuntimeTest {

	@BeforeAll
	static void start() throws Exception {
		TestHost.start();
	}

	@Test
	void eachRuntimeTypeAcceptsAnEEPortalFromItsLeastVersion() throws Exception {
		// Both folders carry the same version; only the server info differs, so the last assertion
		// isolates the server info check.
		File portal = ProductFiles.portalFolder(new File(TestHost.home, "ee-6.1"), ProductFiles.eeServerInfo(), "6.1.30");
		File other = ProductFiles.portalFolder(new File(TestHost.home, "other"), "Another Portal", "6.1.30");

		assertTrue(runtime(LiferayEETomcatRuntime60.RUNTIME_TYPE_ID, portal).validate(null).isOK());
		assertTrue(runtime(LiferayEETomcatRuntime70.RUNTIME_TYPE_ID, portal).validate(null).isOK());
		// The Liferay62 type rejects this 6.1.30 portal even though its server info is the EE
		// value.
		assertEquals(IStatus.ERROR,
			runtime(Liferay62EETomcatRuntime70.RUNTIME_TYPE_ID, portal).validate(null).getSeverity());
		assertEquals(IStatus.ERROR,
			runtime(LiferayEETomcatRuntime70.RUNTIME_TYPE_ID, other).validate(null).getSeverity());
	}

	/**
	 * In the running product, the validator passes only once a runtime of its type holds portal-impl.jar.
	 */
	@Test
	void validatorNeedsARuntimeOfItsTypeHoldingPortalImpl() throws Exception {
		AbstractRuntimeDelegateValidator validator = new LiferayEERuntimeDelegateValidator60();

		// No runtime of the type is saved yet, so the validator reports an error.
		assertEquals(IStatus.ERROR, validator.validateRuntimeDelegate(null).getSeverity());

		// save(true, null) makes the runtime known to the server core; this one has an empty lib
		// folder, so the validator still reports an error.
		runtime(LiferayEETomcatRuntime60.RUNTIME_TYPE_ID,
			ProductFiles.portalFolder(new File(TestHost.home, "empty-6.0"), null, null)).save(true, null);
		assertEquals(IStatus.ERROR, validator.validateRuntimeDelegate(null).getSeverity());

		// A second saved runtime, now holding portal-impl.jar, turns the validator's result to OK.
		runtime(LiferayEETomcatRuntime60.RUNTIME_TYPE_ID, ProductFiles.portalFolder(
			new File(TestHost.home, "ee-6.0"), ProductFiles.eeServerInfo(), "6.0.12")).save(true, null);
		assertTrue(validator.validateRuntimeDelegate(null).isOK());
	}

	private static IRuntimeWorkingCopy runtime(String typeId, File location) throws Exception {
		// Returns an unsaved working copy with no id; callers that need the runtime known to the
		// server core must call save themselves.
		IRuntimeWorkingCopy runtime = ServerCore.findRuntimeType(typeId).createRuntime(null, null);
		runtime.setLocation(new Path(location.getPath()));

		return runtime;
	}
}
