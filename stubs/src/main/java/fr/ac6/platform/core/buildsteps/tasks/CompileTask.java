// Stand-in for the fr.ac6.platform host, which no registry serves: only what the plug-in calls.
package fr.ac6.platform.core.buildsteps.tasks;

import fr.ac6.platform.core.commands.Task;
import fr.ac6.platform.definitions.IPlatformPackage;

/**
 * The host's compile task, which build systems extend.
 */
public class CompileTask extends Task {

	/**
	 * Constructor.
	 */
	public CompileTask() {
		super();
	}

	/**
	 * Constructor.
	 * @param name The task name.
	 * @param pkg The parent package.
	 */
	public CompileTask(String name, IPlatformPackage pkg) {
		super(name, pkg);
	}
}
