// Stand-in for the host program, which cannot be had: it starts the framework and does the host's part.
package fr.ac6.platform;

import fr.ac6.platform.core.commands.Task;
import fr.ac6.platform.core.packages.AbstractPackageFactory;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.ui.dialogs.packageproperty.PackagePropertyPage;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.atomos.Atomos;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.wiring.FrameworkWiring;

/**
 * <code>Launcher &lt;workspace folder&gt; &lt;package name&gt; [version] [rev]</code>: creates an SCons
 * package, imports <code>&lt;workspace folder&gt;/&lt;package name&gt;</code> as its project, opens its
 * property dialog, then runs its build sequence.
 */
public class Launcher {

	/** The SCons build system type id. */
	public static final String SCONS_TYPE_ID = "fr.ac6.platform.c.scons"; //$NON-NLS-1$

	/** The names of a package's task sequences, in their order. */
	private static final String[] SEQUENCES = { "build", "package", "clean" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/** UI packages that the framework exports from the class path: their bundles cannot resolve. */
	private static final String UI_PACKAGES = "org.eclipse.ui.plugin,org.eclipse.jface.preference," //$NON-NLS-1$
			+ "org.eclipse.swt,org.eclipse.swt.events,org.eclipse.swt.layout,org.eclipse.swt.widgets"; //$NON-NLS-1$

	/**
	 * Starts the framework on a workspace folder and every bundle of the class path.
	 * @param workspace The workspace folder.
	 * @return The started framework.
	 * @throws Exception Thrown if the framework cannot start.
	 */
	public static Framework start(File workspace) throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("osgi").toString()); //$NON-NLS-1$
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		config.put("osgi.instance.area", workspace.getAbsoluteFile().toURI().toString()); //$NON-NLS-1$
		config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, UI_PACKAGES);
		Framework framework = Atomos.newAtomos().newFramework(config);
		framework.start();
		framework.adapt(FrameworkWiring.class).resolveBundles(null);
		// Classes come from the class path, so lazy activation never fires by itself
		for (Bundle bundle : framework.getBundleContext().getBundles()) {
			if ((bundle.getState() & (Bundle.RESOLVED | Bundle.STARTING)) != 0
					&& bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null) {
				bundle.start();
			}
		}
		return framework;
	}

	/**
	 * The start.
	 * @param args The workspace folder, the package name, and optionally its version and revision.
	 * @throws Exception Thrown if the framework cannot start or stop.
	 */
	public static void main(String[] args) throws Exception {
		File workspace = new File(args[0]).getAbsoluteFile();
		Framework framework = start(workspace);
		try {
			AbstractPackageFactory factory = AbstractPackageFactory.getFactory(SCONS_TYPE_ID);
			IPlatformPackage pkg = factory.createNewPackage(args[1], args.length > 2 ? args[2] : null, args.length > 3 ? args[3] : null);
			System.out.println("Package " + pkg.getName() + ", type " + pkg.getTypeId()); //$NON-NLS-1$ //$NON-NLS-2$
			for (int i = 0; i < SEQUENCES.length; i++) {
				System.out.print(SEQUENCES[i] + " sequence:"); //$NON-NLS-1$
				for (Task task : pkg.getTaskSequences().get(i)) {
					System.out.print(" " + task.getClassId()); //$NON-NLS-1$
				}
				System.out.println();
			}
			File folder = new File(workspace, args[1]);
			IProject project = factory.importProject(pkg, folder, new NullProgressMonitor());
			if (project == null) {
				System.out.println("No folder " + folder); //$NON-NLS-1$
				return;
			}
			project.open(null);
			System.out.println("Project " + project.getName() + " at " + project.getLocation() + ", natures " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ Arrays.toString(project.getDescription().getNatureIds()));
			Display display = new Display();
			PackagePropertyPage.createDialog(new Shell(display), pkg).open();
			display.dispose();
			for (Task task : pkg.getTaskSequences().get(0)) {
				System.out.println(task.getName() + ": " + task.run() + " (" + task.getOutput().trim() + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		} finally {
			framework.stop();
			framework.waitForStop(0);
		}
	}
}
