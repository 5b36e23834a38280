/*
 * Runs one portal module feature per process, chosen by the first argument: content type and
 * metadata lookups, exporting and importing scheduler jobs, and the token service and its
 * permission checks. For export and import it builds an in-memory Quartz scheduler and puts it
 * into _beans, the map the static block hands to PortalBeanLocatorUtil, under the bean name and
 * wrapper the build needs, before calling the module code. The token commands start a Felix
 * framework, register the token service, its persistence and permission checker, and add the users
 * from a file. Usage errors exit with status 2, and a PortalException from a token command exits
 * with 1.
 */
package example.portal;

import com.liferay.osgi.util.ServiceTrackerFactory;
import com.liferay.portal.kernel.bean.PortalBeanLocatorUtil;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.messaging.Message;
import com.liferay.portal.kernel.security.permission.PermissionChecker;
import com.liferay.portal.kernel.security.permission.ResourcePermissionChecker;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.service.UserLocalServiceUtil;
import com.liferay.portal.metadata.TikaRawMetadataProcessor;
import com.liferay.portal.quartz.upgrade.exporting.BaseSchedulerJobExporter;
import com.liferay.portal.quartz.upgrade.exporting.impl.SchedulerJobExporter_6_0_10;
import com.liferay.portal.quartz.upgrade.exporting.impl.SchedulerJobExporter_6_0_11;
import com.liferay.portal.quartz.upgrade.exporting.impl.SchedulerJobExporter_6_0_12;
import com.liferay.portal.quartz.upgrade.importing.SchedulerJobImporterFactory;
import com.liferay.portal.scheduler.job.MessageSenderJob;
import com.liferay.portal.security.sso.iam.model.TokenInfo;
import com.liferay.portal.security.sso.iam.service.TokenService;
import com.liferay.portal.security.sso.iam.service.TokenServiceUtil;
import com.liferay.portal.security.sso.iam.service.TokenServiceWrapper;
import com.liferay.portal.security.sso.iam.service.impl.TokenServiceImpl;
import com.liferay.portal.security.sso.iam.service.permission.TokenAccessPermissionChecker;
import com.liferay.portal.security.sso.iam.service.persistence.TokenPersistence;
import com.liferay.portal.security.sso.iam.service.persistence.TokenPersistenceImpl;
import com.liferay.portal.util.MimeTypesImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.felix.framework.Felix;

import org.apache.tika.metadata.Metadata;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

import stub.identityserver.IdentityServer;
import stub.portal.security.GrantedPermissionChecker;

/**
 * Plays the portal for the portal modules: it creates their classes, hands
 * them what the portal would and prints what they give back. One command a
 * run, named by the first argument.
 */
public class PortalHost {

	public static void main(String[] args) throws Exception {
		// With no arguments the command is "", which falls to the default branch and prints the
		// usage.
		String command = (args.length == 0) ? "" : args[0];

		switch (command) {
			case "mime":
				_need(args, 2);
				_mime(new File(args[1]));
				break;
			case "metadata":
				_need(args, 2);
				_metadata(new File(args[1]));
				break;
			case "export":
				_need(args, 4);
				_export(Integer.parseInt(args[1]), args[2], args[3]);
				break;
			case "import":
				_need(args, 3);
				_import(args[1], args[2]);
				break;
			case "token":
			case "token-subject":
			case "token-info":
			case "permission":
				// permission needs five arguments (command, user, owner, group, action), the other
				// token commands two; _need exits via _usage, so the indexes used later exist.
				_need(args, command.equals("permission") ? 5 : 2);
				_iam(args);
				break;
			default:
				_usage();
		}
	}

	private static void _export(
			int buildNumber, String fileName, String jobsFileName)
		throws Exception {

		// A running portal of that build, its scheduler holding the given
		// jobs where that build keeps it

		Scheduler scheduler = _newScheduler("export");

		// Each line of the jobs file is name|group|description|destination|kind|cron expression or
		// interval|optional payload; for example "a|g|d|dest|SIMPLE|60000" gives six fields, a
		// null payload and a trigger that repeats every 60000 ms.
		for (String[] fields : _read(jobsFileName, "\\|")) {
			JobDetail jobDetail = new JobDetail(
				fields[0], fields[1], MessageSenderJob.class);

			Message message = new Message();

			message.setDestinationName(fields[3]);
			message.setPayload((fields.length > 6) ? fields[6] : null);

			JobDataMap jobDataMap = jobDetail.getJobDataMap();

			// Build 6010 keeps the description, destination and the Message object under lowercase
			// keys; every other build uses uppercase keys and stores the message as JSON.
			if (buildNumber == 6010) {
				jobDataMap.put("description", fields[2]);
				jobDataMap.put("destination", fields[3]);
				jobDataMap.put("message", message);
			}
			else {
				jobDataMap.put("DESCRIPTION", fields[2]);
				jobDataMap.put("DESTINATION_NAME", fields[3]);
				jobDataMap.put("MESSAGE", JSONFactoryUtil.serialize(message));
			}

			Trigger trigger = null;

			if (fields[4].equals("CRON")) {
				// The trigger shares the job's name and group; any kind other than "CRON" makes a
				// SimpleTrigger, whose interval must parse as a long.
				trigger = new CronTrigger(fields[0], fields[1], fields[5]);
			}
			else {
				trigger = new SimpleTrigger(
					fields[0], fields[1], SimpleTrigger.REPEAT_INDEFINITELY,
					Long.parseLong(fields[5]));
			}

			scheduler.scheduleJob(jobDetail, trigger);
		}

		try {
			// _exporter is called inside the try, so an unknown build still shuts the scheduler
			// down before its exception propagates.
			_exporter(buildNumber, scheduler).exportJobs(fileName);
		}
		finally {
			scheduler.shutdown();
		}

		System.out.println(
			"Exported the jobs of build " + buildNumber + " to " + fileName);
	}

	private static BaseSchedulerJobExporter _exporter(
			int buildNumber, Scheduler scheduler)
		throws Exception {

		// Each build reads its scheduler through a different bean name and wrapper, so the bean
		// must be put into _beans before the exporter is returned and used.
		if (buildNumber == 6010) {
			_beans.put(
				"com.liferay.portal.kernel.scheduler.SchedulerEngine",
				new SchedulerEngine(scheduler));

			return new SchedulerJobExporter_6_0_10();
		}
		else if (buildNumber == 6011) {
			_beans.put(
				"com.liferay.portal.scheduler.quartz.QuartzSchedulerEngineImpl",
				new SchedulerEngine(scheduler));

			return new SchedulerJobExporter_6_0_11();
		}
		else if (buildNumber == 6012) {
			_beans.put(
				"messageListener.scheduler_engine",
				new SchedulerEngineProxy(new SchedulerManager(scheduler)));

			return new SchedulerJobExporter_6_0_12();
		}

		throw new IllegalArgumentException(
			"No exporter for build " + buildNumber);
	}

	private static void _iam(String[] args) throws Exception {

		// A running portal: an OSGi framework with the token service, its
		// persistence and the permission checker registered, and the users

		Path storage = Files.createTempDirectory("portal-osgi");

		// Storage is cleaned on first init and lives in a fresh temporary folder, which the
		// finally block deletes.
		Felix felix = new Felix(
			Map.of(
				Constants.FRAMEWORK_STORAGE, storage.toString(),
				Constants.FRAMEWORK_STORAGE_CLEAN,
				Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));

		felix.start();

		int status = 0;

		try {
			BundleContext bundleContext = felix.getBundleContext();

			// Set before the registrations and the lookups below.
			ServiceTrackerFactory.setBundleContext(bundleContext);

			// The identity server's users file and key come from system properties, with defaults
			// used when unset.
			bundleContext.registerService(
				TokenService.class,
				new TokenServiceWrapper(
					new TokenServiceImpl(
						new IdentityServer(
							Paths.get(
								System.getProperty(
									"identity.server.users",
									"examples/portal/identity-users.txt")),
							System.getProperty(
								"identity.server.key", "portal-example")))),
				null);
			bundleContext.registerService(
				TokenPersistence.class, new TokenPersistenceImpl(), null);
			// The resource.name property is what the filter in _permission matches to find this
			// checker.
			bundleContext.registerService(
				ResourcePermissionChecker.class,
				new TokenAccessPermissionChecker(),
				new Hashtable<>(
					Map.of(
						"resource.name",
						TokenAccessPermissionChecker.RESOURCE_NAME)));

			Map<Long, PermissionChecker> permissionCheckers = new HashMap<>();

			// Each line of the users file is id|name|role|permissions; a permission "x:y" becomes
			// RESOURCE_NAME#x#y, for example "VIEW" becomes RESOURCE_NAME#VIEW.
			for (String[] fields :
					_read(
						System.getProperty(
							"portal.users", "examples/portal/portal-users.txt"),
						"\\|")) {

				long userId = Long.parseLong(fields[0]);

				UserLocalServiceUtil.addUser(userId, fields[1]);

				Set<String> permissions = new HashSet<>();

				for (String permission : fields[3].split("\\s*,\\s*")) {
					permissions.add(
						TokenAccessPermissionChecker.RESOURCE_NAME + "#" +
							permission.replace(':', '#'));
				}

				// The anonymous subclass captures this line's fields, so the role is read again on
				// each call: "admin" makes a company admin, "omniadmin" an omniadmin, any other
				// value neither.
				permissionCheckers.put(
					userId,
					new GrantedPermissionChecker(userId, permissions) {

						@Override
						public boolean isCompanyAdmin() {
							return fields[2].equals("admin");
						}

						@Override
						public boolean isOmniadmin() {
							return fields[2].equals("omniadmin");
						}

					});
			}

			ServiceContext serviceContext = new ServiceContext();

			// Only "token" sets a user on the service context; "token-subject" and "token-info"
			// pass their string argument instead.
			if (args[0].equals("token")) {
				serviceContext.setUserId(Long.parseLong(args[1]));

				_print(TokenServiceUtil.getToken(serviceContext));
			}
			else if (args[0].equals("token-subject")) {
				_print(TokenServiceUtil.getToken(args[1], serviceContext));
			}
			else if (args[0].equals("token-info")) {
				_print(TokenServiceUtil.getTokenInfo(args[1], serviceContext));
			}
			else {
				_permission(
					bundleContext,
					permissionCheckers.get(Long.parseLong(args[1])),
					Long.parseLong(args[2]), Long.parseLong(args[3]), args[4]);
			}
		}
		catch (PortalException pe) {
			// The failure is printed and the exit delayed, so the framework stops and its storage
			// is deleted before the process ends.
			System.out.println("error: " + pe);

			status = 1;
		}
		finally {
			felix.stop();
			felix.waitForStop(10000);

			// Reverse order puts each child path before its parent folder, so folders are empty by
			// the time they are deleted.
			try (Stream<Path> paths = Files.walk(storage)) {
				paths.sorted(
					Comparator.reverseOrder()
				).forEach(
					path -> path.toFile().delete()
				);
			}
		}

		if (status != 0) {
			System.exit(status);
		}
	}

	private static void _import(String buildNumber, String fileName)
		throws Exception {

		// A fresh portal of that build, its scheduler empty

		System.setProperty("portal.build.number", buildNumber);

		Scheduler scheduler = _newScheduler("import");

		// Both builds find the scheduler under the same bean name, wrapped in SchedulerManager.
		_beans.put(
			"com.liferay.portal.scheduler.quartz.QuartzSchedulerEngineImpl",
			new SchedulerManager(scheduler));

		try {
			SchedulerJobImporterFactory.createSchedulerJobImporter().importJobs(
				fileName);

			for (String groupName : scheduler.getJobGroupNames()) {
				for (String jobName : scheduler.getJobNames(groupName)) {
					JobDetail jobDetail = scheduler.getJobDetail(
						jobName, groupName);
					Trigger trigger = scheduler.getTrigger(jobName, groupName);

					// Any trigger that is not a CronTrigger is cast to SimpleTrigger and shown by
					// its repeat interval.
					String triggerContent =
						(trigger instanceof CronTrigger) ?
							"cron " +
								((CronTrigger)trigger).getCronExpression() :
									"every " +
										((SimpleTrigger)trigger).
											getRepeatInterval() + " ms";

					JobDataMap jobDataMap = jobDetail.getJobDataMap();

					System.out.println(
						"Scheduled " + jobName + " (group " + groupName +
							"): " + jobDetail.getDescription() + "; " +
								triggerContent + ", next " +
									trigger.getNextFireTime() + ", ends " +
										trigger.getEndTime());
					// MESSAGE is read as the JSON string the importer stored and turned back into
					// a message for printing.
					System.out.println(
						"  to " + jobDataMap.getString("DESTINATION_NAME") +
							", listener " +
								jobDataMap.getString("MESSAGE_LISTENER_KEY") +
									", message " +
										JSONFactoryUtil.deserialize(
											jobDataMap.getString("MESSAGE")));
				}
			}
		}
		finally {
			scheduler.shutdown();
		}
	}

	private static void _metadata(File file) throws Exception {
		String fileName = file.getName();

		// The extension is the text after the last dot: "photo.jpg" gives "jpg", and a name with
		// no dot, where lastIndexOf returns -1, gives the whole name.
		Metadata metadata = new TikaRawMetadataProcessor().getRawMetadata(
			fileName.substring(fileName.lastIndexOf('.') + 1), null, file);

		String[] names = metadata.names();

		// Sorted so the output order does not depend on the order Tika returns the names.
		Arrays.sort(names);

		for (String name : names) {
			System.out.println(
				name + ": " + String.join(", ", metadata.getValues(name)));
		}
	}

	private static void _mime(File file) throws Exception {
		MimeTypesImpl mimeTypes = new MimeTypesImpl();

		// The same file is typed three ways: by content and name, by name only, and by content
		// only with a null name; the extensions and web-image answers use the first result.
		String contentType = mimeTypes.getContentType(file);

		System.out.println("by content and name: " + contentType);
		System.out.println(
			"by name only: " + mimeTypes.getContentType(file.getName()));

		try (InputStream inputStream = new FileInputStream(file)) {
			System.out.println(
				"by content only: " +
					mimeTypes.getContentType(inputStream, null));
		}

		System.out.println(
			"extensions: " + mimeTypes.getExtensions(contentType));
		System.out.println("web image: " + mimeTypes.isWebImage(contentType));
	}

	private static void _need(String[] args, int count) {
		// Too few arguments print the usage and end the process with status 2.
		if (args.length < count) {
			_usage();
		}
	}

	/**
	 * An in-memory store with one worker thread; the scheduler is never started here, so scheduled
	 * jobs are only stored, not fired.
	 */
	private static Scheduler _newScheduler(String name) throws Exception {
		Properties properties = new Properties();

		properties.setProperty("org.quartz.scheduler.instanceName", name);
		properties.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
		properties.setProperty(
			"org.quartz.threadPool.class", "org.quartz.simpl.SimpleThreadPool");
		properties.setProperty("org.quartz.threadPool.threadCount", "1");
		properties.setProperty(
			"org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");

		return new StdSchedulerFactory(properties).getScheduler();
	}

	private static List<String[]> _read(String fileName, String separator)
		throws Exception {

		List<String[]> lines = new ArrayList<>();

		for (String line :
				Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8)) {

			if (!line.isEmpty() && !line.startsWith("#")) {
				// A limit of -1 keeps trailing empty fields, so "a|b|" gives three fields with an
				// empty last one; blank lines and lines starting with '#' are skipped.
				lines.add(line.split(separator, -1));
			}
		}

		return lines;
	}

	private static void _permission(
			BundleContext bundleContext, PermissionChecker permissionChecker,
			long ownerUserId, long groupId, String actionId)
		throws Exception {

		// Prints the static check, then each registered checker's answer for the group; check
		// comes last, and "allowed" prints only if it returns without throwing.
		System.out.println(
			"user " + permissionChecker.getUserId() + " on the tokens of user " +
				ownerUserId + ": " +
					TokenAccessPermissionChecker.hasPermission(
						permissionChecker, ownerUserId, groupId, actionId));

		for (ServiceReference<ResourcePermissionChecker> serviceReference :
				bundleContext.getServiceReferences(
					ResourcePermissionChecker.class,
					"(resource.name=" +
						TokenAccessPermissionChecker.RESOURCE_NAME + ")")) {

			System.out.println(
				"user " + permissionChecker.getUserId() +
					" on the resource in group " + groupId + ": " +
						bundleContext.getService(
							serviceReference
						).checkResource(
							permissionChecker, groupId, actionId
						));
		}

		TokenAccessPermissionChecker.check(
			permissionChecker, ownerUserId, groupId, actionId);

		System.out.println("check: allowed");
	}

	private static void _print(TokenInfo tokenInfo) {
		// An error is printed first, but the token, subject and groups are printed either way.
		if (tokenInfo.getError() != null) {
			System.out.println("error: " + tokenInfo.getError());
		}

		System.out.println("token: " + tokenInfo.getToken());
		System.out.println("subject: " + tokenInfo.getSubject());
		System.out.println("groups: " + tokenInfo.getGroups());
	}

	private static void _usage() {
		System.err.println(
			String.join(
				"\n", "Usage: java -jar examples-portal-1.0.jar COMMAND ...",
				"  mime FILE                      content type and extensions",
				"  metadata FILE                  raw metadata",
				"  export BUILD FILE JOBS-FILE    jobs of a 6.0 portal " +
					"(6010, 6011, 6012) to FILE",
				"  import BUILD FILE              jobs from FILE into a fresh " +
					"6.1 portal (6110, 6120)",
				"  token USER-ID                  access token of a portal user",
				"  token-subject SUBJECT          access token of a subject",
				"  token-info TOKEN               subject and groups of a token",
				"  permission USER-ID OWNER-ID GROUP-ID ACTION",
				"                                 may the user act on the " +
					"owner's tokens"));

		System.exit(2);
	}

	/**
	 * This initializer runs before the static block below because it comes first in the text; the
	 * locator then answers every bean name with a plain map lookup, null for names never put.
	 */
	private static final Map<String, Object> _beans = new HashMap<>();

	static {
		PortalBeanLocatorUtil.setBeanLocator(_beans::get);
	}

	/** Where builds 6010 and 6011 keep their scheduler. */
	private static class SchedulerEngine {

		private SchedulerEngine(Scheduler scheduler) {
			_scheduler = scheduler;
		}

		private final Scheduler _scheduler;

	}

	/** Where build 6012 keeps its scheduler manager. */
	private static class SchedulerEngineProxy {

		private SchedulerEngineProxy(SchedulerManager manager) {
			_manager = manager;
		}

		private final SchedulerManager _manager;

	}

	/** Where build 6012 (as manager) and builds 6110 and 6120 keep their scheduler. */
	private static class SchedulerManager {

		private SchedulerManager(Scheduler scheduler) {
			_persistedScheduler = scheduler;
		}

		private final Scheduler _persistedScheduler;

	}

}
