package fr.ac6.platform.scons.factory;

import fr.ac6.platform.core.packages.AbstractPackageFactory;
import fr.ac6.platform.core.packages.PackageNature;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.scons.core.SconsPlatformPackage;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Package factory for {@link SconsPlatformPackage}.
 */
public class SconsPackageFactory extends AbstractPackageFactory {
	
	/* (non-Javadoc)
	 * @see fr.ac6.platform.definitions.IPackagesFactory#createNewPackage(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public IPlatformPackage createNewPackage(String name, String version,
			String rev) {
		return new SconsPlatformPackage(name, version, rev);
	}
	
	/* (non-Javadoc)
	 * @see fr.ac6.platform.core.packages.AbstractPackageFactory#newProject(fr.ac6.platform.definitions.IPlatformPackage, java.io.File, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	protected IProject newProject(IPlatformPackage pkg,
			File projectDir, IProgressMonitor monitor) throws OperationCanceledException {
		try {
			// If source dir not exists, exit
			if (projectDir.exists() == false) {
				// No project is created for a missing source directory; the caller gets null.
				return null;
			}
			
			// Get the IProject
			IProject project = pkg.getIProject();
			
			// If project already exists in workspace, return it
			if (project.exists()) {
				// An existing project is returned as it is, open or closed, without adding the
				// nature or refreshing.
				return project;
			}
			
			// Else create new project
			monitor.beginTask("Create Scons project into workspace (please wait...)", IProgressMonitor.UNKNOWN);
			project.create(SubMonitor.convert(monitor, IProgressMonitor.UNKNOWN));
			// The project is opened so the nature can be added and its contents refreshed.
			project.open(SubMonitor.convert(monitor, IProgressMonitor.UNKNOWN));
			// Force add nature
			PackageNature.addNature(project, monitor);
			// Refresh the whole project content
			project.refreshLocal(IResource.DEPTH_INFINITE, SubMonitor.convert(monitor, IProgressMonitor.UNKNOWN));
			// The new project is closed again before it is returned.
			project.close(SubMonitor.convert(monitor, IProgressMonitor.UNKNOWN));
			monitor.done();
			
			return project;
		} catch (CoreException e) {
			// Print stack trace
			e.printStackTrace();
			// Any CoreException during creation gives null after printing the stack trace.
			return null;
		}
	}
}
