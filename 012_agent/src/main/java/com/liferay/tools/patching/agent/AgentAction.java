/*
 * A Java agent premain that runs before the host application's main method and starts the patching
 * tool's agent-install step in a child JVM. It first reads comma-separated flags, then finds the
 * tool home from a system property or from the agent jar's location. It then builds the child
 * command, copies the child's output to this console and waits for it to end. A positive exit code
 * can stop the host VM unless halting is turned off.
 */
package com.liferay.tools.patching.agent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AgentAction {


    /**
     * Used only when patching.tool.agent.jvm.opts is unset; the split below turns this into two
     * child arguments.
     */
    public static final String  DEFAULT_JVM_OPTS = "-Xmx1024m -Xms512m";

    private static boolean _debug = false;
    private static boolean _haltOnFailure = false;

    public static void premain(String agentArgs, Instrumentation inst) {

        System.out.println("=======================================");
        System.out.println("Liferay Patching Startup Agent starts");
        System.out.println();

        // Must run first so the debug flag is set before any _debug call below; otherwise those
        // messages are dropped.
        _parseProperties();

        // An empty value means the home is derived from the agent jar's location instead.
        String superDir = System.getProperty("patching.tool.home", "");
        _debug("patching.tool.home system property: " + superDir);

        if (superDir.length() == 0) {
            try {
                URL url = AgentAction.class.getProtectionDomain().getCodeSource().getLocation();
                // The URL path percent-encodes characters, so a folder written as "my%20tools" is
                // decoded back to "my tools".
                String fullPath = URLDecoder.decode( url.getPath(), "UTF-8" );
                _debug("patching-tool-agent.jar path: " + fullPath);

                File jarFile = new File(fullPath);
                if (!jarFile.exists()) {
                    _debug("Couldn't find patching tool jar file here: " + fullPath);
                }

                // The agent jar is expected one level below the patching tool home
                File dir = jarFile.getParentFile().getParentFile();
                if (dir.exists() && dir.isDirectory()) {
                    // If this is never reached, superDir stays empty and the child runs in the
                    // current working directory.
                    superDir = dir.getCanonicalPath();
                } else {
                    _debug("Home folder doesn't seem to be a directory.");
                }
            } catch (Exception e) {
                // Any failure here is only printed, leaving superDir empty so startup still goes
                // on.
                e.printStackTrace();
            }
        }
        _debug("Base path: " + superDir);

        // The child runs on the same Java installation as this JVM.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        _debug("Java binary: " + java);

        int exitValue = 0;
        try {

            String jvmOpts = System.getProperty("patching.tool.agent.jvm.opts", DEFAULT_JVM_OPTS);

            // The java binary is one argument, so a java.home containing spaces stays whole; the
            // options are split on whitespace, so a single option cannot contain spaces.
            List<String> command = new ArrayList<>();
            command.add(java);
            // Splitting " -Xmx1g" gives ["", "-Xmx1g"], so the empty-string filter keeps a blank
            // argument out of the command.
            command.addAll(Arrays.stream(jvmOpts.split("\\s+")).filter(o -> !o.isEmpty()).toList());
            command.addAll(Arrays.asList("-jar", "lib/patching-tool.jar", "agent-install"));
            _debug("Command to execute: " + String.join(" ", command));

            System.out.println("Executing Patching Tool in a separate JVM:");
            // The cleared environment means the child starts with no environment variables.
            // The relative lib/patching-tool.jar resolves against superDir, so an empty superDir
            // (passed as no folder) resolves it against the current working directory.
            ProcessBuilder pb = new ProcessBuilder(command)
                    .directory(superDir.length() == 0 ? null : new File(superDir))
                    .redirectErrorStream(true);
            pb.environment().clear();
            Process p = pb.start();

            // Stderr is merged into stdout, so reading stdout drains both and the child cannot
            // block on a full stderr pipe.
            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(p.getInputStream()));
            int c;
            // Reads one character at a time until end of stream, which comes when the child closes
            // its output, so waitFor follows.
            while ((c = reader.read()) != -1) {
                System.out.print((char) c);
            }

            exitValue = p.waitFor();



        } catch (IOException e) {
            e.printStackTrace();
            // Codes 2 and 3 mark a failure in the agent itself rather than in the child, and both
            // count as failures below.
            exitValue = 2;
        } catch (InterruptedException e) {
            e.printStackTrace();
            exitValue = 3;
        }

        // Only positive codes count as failure; for example, a child exit of 1 calls _exit(1).
        if (exitValue > 0) {
            _exit(exitValue);
        }

        System.out.println("=======================================");
    }

    private static void _debug(String s) {
        if (_debug) {
            System.out.println("DEBUG: " + s);
        }
    }

    private static void _exit(int exitValue) {
        // With nohalt, a failure shows only in the printed output and the host application keeps
        // starting.
        if (_haltOnFailure) {
            System.out.println("Patching Tool agent halts the VM with exit value " + exitValue);
            System.out.println("If you wish to continue, add nohalt to the patching.tool.agent.properties system properties.");
            System.exit(exitValue);
        }
    }

    private static void _parseProperties() {
        // Lowercasing lets "Debug,NoHalt" match, but each entry is compared whole, so "debug,
        // nohalt" does not match nohalt.
        String properties = System.getProperty("patching.tool.agent.properties", "").toLowerCase();
        String[] props = properties.split(",");
        _debug = Arrays.asList(props).contains("debug");
        // Halting is on by default and is turned off only by an exact nohalt entry.
        _haltOnFailure = !Arrays.asList(props).contains("nohalt");
    }
}
