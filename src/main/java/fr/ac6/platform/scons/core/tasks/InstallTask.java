package fr.ac6.platform.scons.core.tasks;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.scons.PlatformSconsPlugin;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Install task for {@link SconsPlatformPackage}.
 */
public class InstallTask extends fr.ac6.platform.core.buildsteps.tasks.InstallTask
{
	// ******************************************************************
	// STATIC FINAL VARIABLE *********************************************
	// ******************************************************************
	
	public static final String SUPER_ID = "fr.ac6.platform.scons.task.installTask";
	
	/** Scons Install Task Name */
	public static final String TASK_NAME = "Install";
	
	/** Scons Install Task Description */
	public static final String TASK_DESCRIPTION = "Install SCons project";
	
	/** Scons Install Task default Script name */
	public static final String DEFAULT_SCRIPTNAME = "scons-install.sh";
	
	// ******************************************************************
	// PUBLIC CONSTRUCTORS ***********************************************
	// ******************************************************************
	
	/**
	 * <p>Basic constructor without any parameter.</p>
	 */
	public InstallTask() {
		// Super Call
		super();
		// Only the no-argument constructor sets the name here; the others pass it to super.
		setName(TASK_NAME);
		setDescription(TASK_DESCRIPTION);
		// The script name is looked up under resources/scripts by getInternalScriptFile.
		setScriptName(DEFAULT_SCRIPTNAME);
	}
	

	/**
	 * <p>Constructor with parent package. Default task name and description
	 * will be applied.</p>
	 * @param pkg Parent {@link IPlatformPackage}.
	 */
	public InstallTask(IPlatformPackage pkg) {
		// Super Call
		super(TASK_NAME, pkg);
		setDescription(TASK_DESCRIPTION);
		setScriptName(DEFAULT_SCRIPTNAME);
	}

	/**
	 * <p>Constructor with parent package and name setting property.
	 * The default description will be set.</p>
	 * @param name The task name.
	 * @param pkg Parent {@link IPlatformPackage}.
	 */
	public InstallTask(String name, IPlatformPackage pkg) {
		// Super Call
		super(name, pkg);
		setDescription(TASK_DESCRIPTION);
		setScriptName(DEFAULT_SCRIPTNAME);
	}
	
	/* (non-Javadoc)
	 * @see fr.ac6.platform.core.commands.Task#getClassId()
	 */
	@Override
	public String getClassId() {
		// Equals the install id listed in both DEFAULT_BUILD_SEQUENCE and
		// DEFAULT_PACKAGE_SEQUENCE; change them together.
		return SUPER_ID;
	}


	/* (non-Javadoc)
	 * @see fr.ac6.platform.core.commands.Task#getInternalScriptFile(java.lang.String)
	 */
	@Override
	public File getInternalScriptFile(String scriptName) {
		try {
			File scriptFile = PlatformSconsPlugin.getInternalScriptFile(scriptName);
			// A script that is not present gives null rather than a File that does not exist.
			if (scriptFile.exists() == false) {
				return null;
			} else {
				return scriptFile;
			}
		} catch (URISyntaxException e) {
			// Write error logs
			PlatformPlugin.log(e);
			// Resolution failures are logged and return null, the same result as a missing script.
			return null;
		} catch (IOException e) {
			// Write error logs
			PlatformPlugin.log(e);
			return null;
		}
	}
}
