// Stand-in for the fr.ac6.platform host, which no registry serves: only what the plug-in and its start call.
package fr.ac6.platform.ui.dialogs.packageproperty;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.definitions.IPlatformPackage;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A page of a package's property dialog, registered for a build system type id.
 */
public abstract class PackagePropertyPage extends PreferencePage {

	/** The package that the page edits. */
	private IPlatformPackage pkg;

	/**
	 * Creates the property dialog of a package, with the pages registered for its type id.
	 * @param shell The parent shell.
	 * @param pkg The package.
	 * @return The dialog, not yet open.
	 * @throws CoreException Thrown if a page cannot be created.
	 */
	public static PreferenceDialog createDialog(Shell shell, IPlatformPackage pkg) throws CoreException {
		PreferenceManager manager = new PreferenceManager();
		for (PackagePropertyPage page : PlatformPlugin.<PackagePropertyPage>createExtensions("packagePropertyPages", "typeId", pkg.getTypeId())) { //$NON-NLS-1$ //$NON-NLS-2$
			page.setPackage(pkg);
			manager.addToRoot(new PreferenceNode(page.getTitle(), page));
		}
		return new PreferenceDialog(shell, manager);
	}

	/** @return The package that the page edits. */
	public IPlatformPackage getPackage() {
		return pkg;
	}

	/** @param pkg The package that the page edits. */
	public void setPackage(IPlatformPackage pkg) {
		this.pkg = pkg;
	}

	/**
	 * Fills the page's controls from the package; called once they exist.
	 */
	public abstract void initializeContents();

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		initializeContents();
	}

	/**
	 * Creates a text field.
	 * @param parent The parent composite.
	 * @param style The SWT style.
	 * @param text The initial text, or null.
	 * @param toolTip The tool tip.
	 * @param layoutData The layout data.
	 * @return The text field.
	 */
	protected Text createText(Composite parent, int style, String text, String toolTip, Object layoutData) {
		Text field = new Text(parent, style);
		if (text != null) {
			field.setText(text);
		}
		field.setToolTipText(toolTip);
		field.setLayoutData(layoutData);
		return field;
	}

	/**
	 * @param flags Stored flags, separated by white space.
	 * @return The flags, one a line.
	 */
	protected String convertFlagsToClearDisplay(String flags) {
		return String.join(Text.DELIMITER, flags.trim().split("\\s+")); //$NON-NLS-1$
	}

	/**
	 * Shows the edited flags in their stored form: the lines joined by spaces.
	 * @param source The text holding the flags, one a line.
	 * @param preview The text that shows the stored form.
	 */
	protected void updatePreview(Text source, Text preview) {
		preview.setText(String.join(" ", source.getText().trim().split("\\s+"))); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
