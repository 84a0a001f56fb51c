// Stand-in for the fr.ac6.platform host, which no registry serves: only what the plug-in calls.
package fr.ac6.platform.core.dependencies;

/**
 * A dependency of a package on another package.
 */
public class PackageDependency implements IPackageDependency {

	/** The dependency type. */
	private final String type;

	/** The name of the package depended on. */
	private final String name;

	/**
	 * Constructor. The stand-in keeps no version constraint.
	 * @param type The dependency type, for example <code>buildtime</code>.
	 * @param name The name of the package depended on.
	 * @param version The version depended on, <code>none</code> for any.
	 * @param rev The revision depended on, or null.
	 */
	public PackageDependency(String type, String name, String version, String rev) {
		this.type = type;
		this.name = name;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public String getName() {
		return name;
	}
}
