package fr.ac6.platform.scons;

import fr.ac6.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class PlatformSconsPlugin extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "fr.ac6.platform.scons"; //$NON-NLS-1$

	// The resource ID
	public static final String RESOURCE_ID = "fr.ac6.platform.scons.resource"; //$NON-NLS-1$
	
	// The shared instance
	private static PlatformSconsPlugin plugin;
	
	// ******************************************************************
	// STATIC INITIALIZER BLOCK ******************************************
	// ******************************************************************
	
	// Try to load the plug-in resource bundle
	static {
		try {
			// The bundle is loaded only to check that it can be found. The result is discarded and
			// a missing bundle is ignored, so loading this class never fails because of it.
			ResourceBundle.getBundle(RESOURCE_ID);
		} catch (MissingResourceException ex) {
			// cannot be loaded
		}
	}
	
	/**
	 * The constructor
	 */
	public PlatformSconsPlugin() {
		// Set in the constructor as well as in start, so getDefault returns this instance before
		// the framework has started it.
		plugin = this;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop. From here on, getUniqueIdentifier falls back to PLUGIN_ID.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static PlatformSconsPlugin getDefault() {
		return plugin;
	}
	
	/**
	 * <p>Return the current plugin's unique identifier.</p>
	 * @return The current plugin's unique identifier.
	 */
	public static String getUniqueIdentifier() {
		// Before construction or after stop, the constant is returned. The bundle lookup in
		// getResourceLocation then relies on PLUGIN_ID matching the bundle's symbolic name.
		if (getDefault() == null) {
			// If the default instance is not yet initialized,
			// return the static identifier.
			return PLUGIN_ID;
		}
		return getDefault().getBundle().getSymbolicName();
	}
	
	/**
	 * <p>Return the current plugin's resource location
	 * in the dependency plugin.
	 * @return The current plugin's resource location : /resources/
	 * @throws URISyntaxException Thrown if an error occurs.
	 * @throws IOException Thrown if an error occurs.
	 */
	public static String getResourceLocation() throws URISyntaxException, IOException {
		Bundle bundle = Platform.getBundle(PlatformSconsPlugin.getUniqueIdentifier());
		URL fileURL = bundle.getEntry("resources"); //$NON-NLS-1$
		// FileLocator.resolve turns the bundle entry URL into a platform-resolved URL, which is
		// then returned as an absolute path string.
		return new File(FileUtils.fixFileURL(FileLocator.resolve(fileURL))).getAbsolutePath();
	}

	/**
	 * Return the embedded script file with the given scriptName.
	 * It must be into the /resources/scripts directory.
	 * @param scriptName The script file name.
	 * @return The file.
	 * @throws URISyntaxException Thrown if an error occurs.
	 * @throws IOException Thrown if an error occurs.
	 */
	public static File getInternalScriptFile(String scriptName) throws URISyntaxException, IOException {
		// Yields <resources>/scripts/<scriptName>, for example
		// .../resources/scripts/scons-compile.sh. Existence is not checked here; the tasks check
		// it.
		return new File(
				PlatformSconsPlugin.getResourceLocation() + File.separatorChar + "scripts" + File.separatorChar + scriptName); //$NON-NLS-1$
	}

}
