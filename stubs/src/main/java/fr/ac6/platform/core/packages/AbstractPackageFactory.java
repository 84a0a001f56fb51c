// Stand-in for the fr.ac6.platform host, which no registry serves: only what the plug-in and its start call.
package fr.ac6.platform.core.packages;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.definitions.IPackagesFactory;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

/**
 * Base of the package factories that plug-ins register with the host.
 */
public abstract class AbstractPackageFactory implements IPackagesFactory {

	/**
	 * Returns the factory registered for a build system type id.
	 * @param typeId The type id.
	 * @return The factory, or null if none is registered.
	 * @throws CoreException Thrown if the factory cannot be created.
	 */
	public static AbstractPackageFactory getFactory(String typeId) throws CoreException {
		List<AbstractPackageFactory> factories = PlatformPlugin.createExtensions("packageFactories", "typeId", typeId); //$NON-NLS-1$ //$NON-NLS-2$
		return factories.isEmpty() ? null : factories.get(0);
	}

	/**
	 * Imports a package's source folder as its workspace project.
	 * @param pkg The package.
	 * @param projectDir The package's source folder.
	 * @param monitor The progress monitor.
	 * @return The project, or null if it could not be made.
	 */
	public IProject importProject(IPlatformPackage pkg, File projectDir, IProgressMonitor monitor) {
		return newProject(pkg, projectDir, monitor);
	}

	/**
	 * Makes the workspace project of a package's source folder.
	 * @param pkg The package.
	 * @param projectDir The package's source folder.
	 * @param monitor The progress monitor.
	 * @return The project, or null if it could not be made.
	 * @throws OperationCanceledException Thrown if the monitor is canceled.
	 */
	protected abstract IProject newProject(IPlatformPackage pkg, File projectDir, IProgressMonitor monitor)
			throws OperationCanceledException;
}
