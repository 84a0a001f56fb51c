// Stand-in for the fr.ac6.platform host, which no registry serves: only what the plug-in and its start call.
package fr.ac6.platform.definitions;

import fr.ac6.platform.core.commands.Task;
import fr.ac6.platform.core.settings.SettingStore;

import java.util.List;

import org.eclipse.core.resources.IProject;

/**
 * A package that the platform builds.
 */
public interface IPlatformPackage {

	/** @return The package name. */
	String getName();

	/** @return The build system type id. */
	String getTypeId();

	/** @return The package's workspace project, existing or not. */
	IProject getIProject();

	/** @return The package's settings. */
	SettingStore getSettingStore();

	/** @return The task sequences, in the order they were generated: build, package, clean. */
	List<List<Task>> getTaskSequences();
}
