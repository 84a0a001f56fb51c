// Stand-in for the fr.ac6.platform host, which no registry serves: only what the plug-in calls.
package fr.ac6.platform.definitions;

/**
 * Creates the packages of one build system type.
 */
public interface IPackagesFactory {

	/**
	 * Creates a new package.
	 * @param name The package name.
	 * @param version The package version.
	 * @param rev The package revision.
	 * @return The package.
	 */
	IPlatformPackage createNewPackage(String name, String version, String rev);
}
