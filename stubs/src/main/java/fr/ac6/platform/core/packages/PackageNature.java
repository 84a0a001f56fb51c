// Stand-in for the fr.ac6.platform host, which no registry serves: only what the plug-in calls.
package fr.ac6.platform.core.packages;

import fr.ac6.platform.PlatformPlugin;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Nature of the workspace projects that hold a package.
 */
public class PackageNature implements IProjectNature {

	/** The nature id, declared in the host's plugin.xml. */
	public static final String NATURE_ID = PlatformPlugin.PLUGIN_ID + ".packageNature"; //$NON-NLS-1$

	/** The project. */
	private IProject project;

	/**
	 * Adds the package nature to an open project, if it does not have it yet.
	 * @param project The project.
	 * @param monitor The progress monitor.
	 * @throws CoreException Thrown if the project description cannot be read or written.
	 */
	public static void addNature(IProject project, IProgressMonitor monitor) throws CoreException {
		IProjectDescription description = project.getDescription();
		if (!description.hasNature(NATURE_ID)) {
			String[] natures = description.getNatureIds();
			natures = Arrays.copyOf(natures, natures.length + 1);
			natures[natures.length - 1] = NATURE_ID;
			description.setNatureIds(natures);
			project.setDescription(description, monitor);
		}
	}

	@Override
	public void configure() throws CoreException {
		// No builder to add
	}

	@Override
	public void deconfigure() throws CoreException {
		// No builder to remove
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public void setProject(IProject project) {
		this.project = project;
	}
}
