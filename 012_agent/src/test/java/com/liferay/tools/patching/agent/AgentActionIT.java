/*
 * Runs a small Program in a child JVM with the patching agent attached, and judges the agent by
 * the child's merged output and exit value. The tests check that the tool runs first in the home
 * folder, that a failure halts the JVM unless NOHALT is given, that debug lines are printed on
 * request, and that a java home with a space or a noisy tool still lets startup finish. The agent
 * and tool jars, named by the agent.jar and tool.jar system properties, are copied into the
 * temporary home's lib folder once before all tests.
 */
package com.liferay.tools.patching.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts a child JVM with -javaagent, as a user starts a program with the agent. */
class AgentActionIT {

	/**
	 * Static, so all tests share one home; each run also leaves its output file here.
	 */
	@TempDir
	static Path home;

	@BeforeAll
	static void layOutHome() throws Exception {
		Path lib = Files.createDirectories(home.resolve("lib"));
		Files.copy(Path.of(System.getProperty("agent.jar")), lib.resolve("patching-tool-agent.jar"), StandardCopyOption.REPLACE_EXISTING);
		Files.copy(Path.of(System.getProperty("tool.jar")), lib.resolve("patching-tool.jar"), StandardCopyOption.REPLACE_EXISTING);
	}

	@Test
	void toolRunsInHomeBeforeTheProgram() throws Exception {
		Result r = run();
		assertEquals(0, r.exit, r.out);
		assertTrue(r.out.contains("Patching Startup Agent starts"), r.out);
		// The tool's line must name the real path of home, and a result above 0 also requires some
		// output before it, such as the agent's start line.
		int tool = r.out.indexOf("patching-tool agent-install cwd=" + home.toRealPath());
		assertTrue(tool > 0, r.out);
		// This order check shows that the tool finished before the program's main ran.
		assertTrue(r.out.indexOf("hello from the program") > tool, r.out);
		assertFalse(r.out.contains("DEBUG:"), r.out);
	}

	@Test
	void failingToolHaltsTheVm() throws Exception {
		// The option inside the agent's jvm.opts value goes to the tool's JVM, so the tool exits
		// with 4, and the agent is expected to halt the child with that same value.
		Result r = run("-Dpatching.tool.agent.jvm.opts=-Dpatching.tool.exit=4");
		assertEquals(4, r.exit, r.out);
		assertTrue(r.out.contains("halts the VM with exit value 4"), r.out);
		assertFalse(r.out.contains("hello from the program"), r.out);
	}

	@Test
	void nohaltLetsStartupGoOn() throws Exception {
		// With NOHALT in the agent properties, the same failing tool no longer stops the program,
		// and the child exits with 0.
		Result r = run("-Dpatching.tool.agent.jvm.opts=-Dpatching.tool.exit=4", "-Dpatching.tool.agent.properties=NOHALT");
		assertEquals(0, r.exit, r.out);
		assertTrue(r.out.contains("hello from the program"), r.out);
	}

	@Test
	void debugPrintsDebugLines() throws Exception {
		Result r = run("-Dpatching.tool.home=" + home, "-Dpatching.tool.agent.properties=debug");
		assertEquals(0, r.exit, r.out);
		assertTrue(r.out.contains("DEBUG: patching.tool.home system property: " + home), r.out);
		assertTrue(r.out.contains("DEBUG: Command to execute:"), r.out);
	}

	@Test
	void javaHomeWithASpaceStartsTheTool() throws Exception {
		// A symbolic link whose name contains a space points at the running JDK, so the command
		// that starts the tool holds a path with a space.
		Path jdk = Files.createSymbolicLink(home.resolve("j dk"), Path.of(System.getProperty("java.home")));
		Result r = run("-Djava.home=" + jdk);
		assertEquals(0, r.exit, r.out);
		assertTrue(r.out.contains("patching-tool agent-install"), r.out);
	}

	@Test
	void toolWritingMuchToStderrDoesNotHangStartup() throws Exception {
		// Unified JVM logging at info level to stderr floods the tool's error stream, yet startup
		// must still reach the program.
		Result r = run("-Dpatching.tool.agent.jvm.opts=-Xlog:all=info:stderr");
		assertEquals(0, r.exit);
		assertTrue(r.out.contains("hello from the program"));
	}

	/**
	 * Builds "java -javaagent:<agent> [props] -cp <Program's class folder> Program" with the test
	 * JVM's own java binary; the props come before -cp so the JVM takes them as its own options.
	 */
	private static Result run(String... props) throws Exception {
		List<String> cmd = new ArrayList<>();
		cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		cmd.add("-javaagent:" + home.resolve("lib/patching-tool-agent.jar"));
		cmd.addAll(Arrays.asList(props));
		cmd.add("-cp");
		cmd.add(new File(Program.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
		cmd.add(Program.class.getName());
		Path out = Files.createTempFile(home, "out", ".txt");
		// Stderr is merged into stdout and written to a file in home instead of a pipe, so the
		// child never blocks on a full pipe.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out.toFile()).start();
		// A start that hangs is ended, so that it fails the test instead of hanging the build.
		if (!p.waitFor(1, TimeUnit.MINUTES)) {
			// Descendants, such as the tool's JVM, are killed first so that none outlives the
			// child.
			p.descendants().forEach(ProcessHandle::destroyForcibly);
			p.destroyForcibly().waitFor();
		}
		// After a forced kill, exitValue is the status of the kill, so the tests' exit assertions
		// fail instead of hanging.
		return new Result(p.exitValue(), Files.readString(out, StandardCharsets.UTF_8));
	}

	record Result(int exit, String out) {
	}

	/**
	 * Public, static and nested so that the child JVM can load it by name from the test classes
	 * folder.
	 */
	public static class Program {
		public static void main(String[] args) {
			System.out.println("hello from the program");
		}
	}

}
