/*
 * Stand-in for the patching tool that the patching agent launches (outside code, not rebuilt).
 * It prints its arguments and the folder it runs in, then exits with the status that the
 * system property patching.tool.exit gives (0 when unset).
 */
package stub.patchingtool;

import java.io.File;

public class PatchingTool {

	public static void main(String[] args) {
		System.out.println(
			"patching-tool " + String.join(" ", args) + " cwd=" +
				new File("").getAbsolutePath());

		System.exit(Integer.getInteger("patching.tool.exit", 0));
	}

}
