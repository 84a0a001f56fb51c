// Stand-in for the fr.ac6.platform host, which no registry serves: only what the plug-in and its start call.
package fr.ac6.platform.core.commands;

import fr.ac6.platform.core.settings.ISetting;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * A step of a package's task sequence, run by a shell script in the package's folder.
 */
public class Task {

	/** Result of a task whose script ran and exited with status 0. */
	public static final String DONE = "done"; //$NON-NLS-1$

	/** Result of a task whose script is missing, could not run or failed. */
	public static final String FAILED = "failed"; //$NON-NLS-1$

	/** Result of a task with no script: one of the host's own tasks that the stand-in lacks. */
	public static final String SKIPPED = "skipped"; //$NON-NLS-1$

	/** Folder, in the package's folder, that is handed to the scripts as <code>$DESTDIR</code>. */
	public static final String DESTINATION = "image"; //$NON-NLS-1$

	/** The task name. */
	private String name;

	/** The name of the script that the task runs. */
	private String scriptName;

	/** The parent package. */
	private IPlatformPackage pkg;

	/** What the last run printed, or why it did not run. */
	private String output;

	/**
	 * Constructor.
	 */
	public Task() {
	}

	/**
	 * Constructor.
	 * @param name The task name.
	 * @param pkg The parent package.
	 */
	public Task(String name, IPlatformPackage pkg) {
		this.name = name;
		this.pkg = pkg;
	}

	/** @return The task name. */
	public String getName() {
		return name;
	}

	/** @param name The task name. */
	public void setName(String name) {
		this.name = name;
	}

	/** @param description The task description, which the stand-in does not show. */
	public void setDescription(String description) {
		// Nothing shows it
	}

	/** @return The name of the script that the task runs, or null. */
	public String getScriptName() {
		return scriptName;
	}

	/** @param scriptName The name of the script that the task runs. */
	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	/** @param pkg The parent package. */
	public void setPackage(IPlatformPackage pkg) {
		this.pkg = pkg;
	}

	/** @return What the last run printed, or why it did not run. */
	public String getOutput() {
		return output;
	}

	/**
	 * @return The id that task sequences name this task by; a task that the host lacks keeps the
	 * id as its name.
	 */
	public String getClassId() {
		return name;
	}

	/**
	 * Returns a script shipped with the task's plug-in. The host's own scripts are not part of the
	 * stand-in.
	 * @param scriptName The script file name.
	 * @return The script file, or null if it is not there.
	 */
	public File getInternalScriptFile(String scriptName) {
		return null;
	}

	/**
	 * Runs the task's script with <code>/bin/sh</code> in the package's folder, with the package's
	 * settings and <code>DESTDIR</code> in its environment.
	 * @return {@link #DONE}, {@link #FAILED} or {@link #SKIPPED}; {@link #getOutput()} says more.
	 */
	public String run() {
		if (getScriptName() == null) {
			output = "not provided by the host stand-in"; //$NON-NLS-1$
			return SKIPPED;
		}
		File script = getInternalScriptFile(getScriptName());
		if (script == null) {
			output = "script " + getScriptName() + " not found"; //$NON-NLS-1$ //$NON-NLS-2$
			return FAILED;
		}
		File folder = pkg.getIProject().getLocation().toFile();
		ProcessBuilder builder = new ProcessBuilder("/bin/sh", script.getPath()).directory(folder).redirectErrorStream(true); //$NON-NLS-1$
		for (Map.Entry<String, ISetting> setting : pkg.getSettingStore().getMapInternalSettings().entrySet()) {
			builder.environment().put(setting.getKey(), setting.getValue().getValue());
		}
		builder.environment().put("DESTDIR", new File(folder, DESTINATION).getPath()); //$NON-NLS-1$
		try {
			Process process = builder.start();
			output = new String(process.getInputStream().readAllBytes());
			int status = process.waitFor();
			output += "exit status " + status; //$NON-NLS-1$
			return status == 0 ? DONE : FAILED;
		} catch (IOException | InterruptedException e) {
			output = e.toString();
			return FAILED;
		}
	}
}
