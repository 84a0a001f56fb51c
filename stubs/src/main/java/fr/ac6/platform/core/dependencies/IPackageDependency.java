// Stand-in for the fr.ac6.platform host, which no registry serves: only what the plug-in calls.
package fr.ac6.platform.core.dependencies;

/**
 * A dependency of a package on another package.
 */
public interface IPackageDependency {

	/** @return The dependency type, for example <code>buildtime</code>. */
	String getType();

	/** @return The name of the package depended on. */
	String getName();
}
