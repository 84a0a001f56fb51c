// Stand-in for the fr.ac6.platform host, which no registry serves: only what the plug-in and its start call.
package fr.ac6.platform;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * The host's plug-in: its log and its extension points.
 */
public class PlatformPlugin {

	/** The host's bundle symbolic name. */
	public static final String PLUGIN_ID = "fr.ac6.platform"; //$NON-NLS-1$

	/**
	 * Writes an error to the platform log.
	 * @param e The error.
	 */
	public static void log(Throwable e) {
		Platform.getLog(Platform.getBundle(PLUGIN_ID)).log(new Status(IStatus.ERROR, PLUGIN_ID, e.getMessage(), e));
	}

	/**
	 * Creates the <code>class</code> of each extension of one of the host's extension points.
	 * @param point The extension point's simple id.
	 * @param attribute The attribute that selects the extensions, or null for all of them.
	 * @param value The value that the attribute must have.
	 * @return The created objects, in the registry's order.
	 * @throws CoreException Thrown if a class cannot be created.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> createExtensions(String point, String attribute, String value) throws CoreException {
		List<T> list = new ArrayList<T>();
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(PLUGIN_ID, point)) {
			if (attribute == null || value.equals(element.getAttribute(attribute))) {
				list.add((T) element.createExecutableExtension("class")); //$NON-NLS-1$
			}
		}
		return list;
	}
}
