package fr.ac6.platform.scons.core.tasks;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.scons.PlatformSconsPlugin;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Compile task for {@link SconsPlatformPackage}.
 */
public class CompileTask extends fr.ac6.platform.core.buildsteps.tasks.CompileTask
{
	// ******************************************************************
	// STATIC FINAL VARIABLE *********************************************
	// ******************************************************************
	
	public static final String SUPER_ID = "fr.ac6.platform.scons.task.compileTask";

	/** Scons Compile Task Name */
	public static final String TASK_NAME = "Compile";
	
	/** Scons Compile Task Description */
	public static final String TASK_DESCRIPTION = "Compile SCons project";
	
	/** Scons Compile Task default Script name */
	public static final String DEFAULT_SCRIPTNAME = "scons-compile.sh";

	
	
	// ******************************************************************
	// PUBLIC CONSTRUCTORS ***********************************************
	// ******************************************************************

	/**
	 * Basic constructor without any parameter.
	 */
	public CompileTask() {
		// Super Call
		super();
		// Only the no-argument constructor sets the name here; the others hand it to super.
		setName(TASK_NAME);
		setDescription(TASK_DESCRIPTION);
		// The script name is resolved under resources/scripts by getInternalScriptFile.
		setScriptName(DEFAULT_SCRIPTNAME);
	}
	
	/**
	 * <p>Constructor with parent package. Default task name and description
	 * will be applied.</p>
	 * @param pkg Parent {@link IPlatformPackage}.
	 */
	public CompileTask(IPlatformPackage pkg) {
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
	public CompileTask(String name, IPlatformPackage pkg) {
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
		// Equals the compile id in SconsPlatformPackage.DEFAULT_BUILD_SEQUENCE; changing one
		// without the other breaks the match.
		return SUPER_ID;
	}
	

	/* (non-Javadoc)
	 * @see fr.ac6.platform.core.commands.Task#getInternalScriptFile(java.lang.String)
	 */
	@Override
	public File getInternalScriptFile(String scriptName) {
		try {
			File scriptFile = PlatformSconsPlugin.getInternalScriptFile(scriptName);
			// A missing script gives null instead of a File pointing at nothing.
			if (scriptFile.exists() == false) {
				return null;
			} else {
				return scriptFile;
			}
		} catch (URISyntaxException e) {
			// Write error logs
			PlatformPlugin.log(e);
			// Resolution errors are logged and also give null, so callers cannot tell them apart
			// from a missing script.
			return null;
		} catch (IOException e) {
			// Write error logs
			PlatformPlugin.log(e);
			return null;
		}
	}
}
