/*
 * Validates the first-launch wizard's data model property by property, on a new model per test so
 * no setting carries over. Most cases turn on one option and then supply the value it needs.
 * Template choices come from portal-impl.jar in the bundled portal, so those tests first run
 * StudioUtil.configureBundledPortals over the zips from ProductFiles.
 */
package example.ide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.liferay.studio.product.ui.util.StudioUtil;
import com.liferay.studio.product.ui.wizard.FirstLaunchDataModelProvider;
import com.liferay.studio.product.ui.wizard.IFirstLaunchDataModelProperties;

import java.io.File;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FirstLaunchDataModelTest implements IFirstLaunchDataModelProperties {

	private IDataModel model;

	@BeforeAll
	static void start() throws Exception {
		TestHost.start();
	}

	@BeforeEach
	void createModel() {
		model = DataModelFactory.createDataModel(new FirstLaunchDataModelProvider());
	}

	@Test
	void alternateLocationMustHoldAnEEPortal() throws Exception {
		model.setBooleanProperty(CONFIGURE_ALTERNATE_EE_ENABLED, true);

		// With the option on and no location set, the message starts with "Must specify".
		assertTrue(validate(ALTERNATE_EE_RUNTIME_LOCATION).getMessage().startsWith("Must specify"));

		File dir = new File(TestHost.home, "alternate");
		model.setStringProperty(
			ALTERNATE_EE_RUNTIME_LOCATION, ProductFiles.portalFolder(dir, null, null).getPath());
		assertEquals(IStatus.ERROR, validate(ALTERNATE_EE_RUNTIME_LOCATION).getSeverity());

		model.setStringProperty(ALTERNATE_EE_RUNTIME_LOCATION,
			ProductFiles.portalFolder(dir, ProductFiles.eeServerInfo(), "6.1.30").getPath());
		assertTrue(validate(ALTERNATE_EE_RUNTIME_LOCATION).isOK());
	}

	@Test
	void jndiNameIsRequiredWhenJndiIsChosen() {
		model.setBooleanProperty(CONFIGURE_DATABASE_JNDI_ENABLED, true);
		assertEquals(IStatus.ERROR, validate(DATABASE_JNDI_NAME).getSeverity());

		model.setStringProperty(DATABASE_JNDI_NAME, "jdbc/portal");
		assertTrue(validate(DATABASE_JNDI_NAME).isOK());
	}

	@Test
	void jdbcClassAndUrlAreRequiredUntilATemplateFillsThem() throws Exception {
		assertTrue(model.getBooleanProperty(CONFIGURE_BUNDLED_EE_ENABLED));
		// The bundled option is on by default, and the class name and URL start empty, so both are
		// errors.
		assertEquals(IStatus.ERROR, validate(DATABASE_JDBC_CLASSNAME).getSeverity());
		assertEquals(IStatus.ERROR, validate(DATABASE_JDBC_URL).getSeverity());

		// Sets up the bundled portal, so portal-impl.jar is read for its portal.properties;
		// choosing "Hypersonic" then fills the fields with the active block written by
		// ProductFiles: driver org.hsqldb.jdbcDriver and user "sa".
		StudioUtil.configureBundledPortals(new NullProgressMonitor());
		model.setStringProperty(DATABASE_JDBC_TEMPLATES, "Hypersonic");

		assertEquals("org.hsqldb.jdbcDriver", model.getStringProperty(DATABASE_JDBC_CLASSNAME));
		assertEquals("sa", model.getStringProperty(DATABASE_JDBC_USERNAME));
		assertTrue(validate(DATABASE_JDBC_CLASSNAME).isOK());
		assertTrue(validate(DATABASE_JDBC_URL).isOK());
	}

	@Test
	void noTemplateChoicesWithoutThePortalJarUntilItIsBack() throws Exception {
		StudioUtil.configureBundledPortals(new NullProgressMonitor());
		// The path where the bundled portal zip places the jar once configureBundledPortals has
		// run.
		File jar = new File(TestHost.home, "install/bundles/portal/tomcat/webapps/ROOT/WEB-INF/lib/portal-impl.jar");
		File aside = new File(jar.getPath() + ".aside");
		// The finally block restores the jar even if the assertion fails, so later tests still
		// find it.
		assertTrue(jar.renameTo(aside));

		try {
			assertEquals(0, model.getValidPropertyDescriptors(DATABASE_JDBC_TEMPLATES).length);
		}
		finally {
			assertTrue(aside.renameTo(jar));
		}

		// Back in place, the jar yields choices again, and the first is Hypersonic, the first
		// block in portal.properties.
		assertEquals("Hypersonic", model.getValidPropertyDescriptors(DATABASE_JDBC_TEMPLATES)[0].getPropertyValue());
	}

	@Test
	void nothingIsCheckedWhenSetupIsSkipped() {
		// With setup skipped, even JNDI with no name and an empty URL pass.
		model.setBooleanProperty(CONFIGURE_SKIP_EE_SETUP_ENABLED, true);
		model.setBooleanProperty(CONFIGURE_DATABASE_JNDI_ENABLED, true);

		assertTrue(validate(DATABASE_JNDI_NAME).isOK());
		assertTrue(validate(DATABASE_JDBC_URL).isOK());
	}

	private IStatus validate(String property) {
		return model.validateProperty(property);
	}
}
