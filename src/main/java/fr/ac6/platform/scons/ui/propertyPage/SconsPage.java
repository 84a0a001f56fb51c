package fr.ac6.platform.scons.ui.propertyPage;

import fr.ac6.platform.core.settings.ISetting;
import fr.ac6.platform.scons.core.ISconsSetting;
import fr.ac6.platform.ui.dialogs.packageproperty.PackagePropertyPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * This class defines the {@link IPlatformPackage}'s property page used
 * with SCons build system.
 */
public class SconsPage extends PackagePropertyPage
{
	// ******************************************************************
	// STATIC FINAL VARIABLES ********************************************
	// ******************************************************************

	/** Page identifier. */
	public static final String PAGE_ID = "fr.ac6.platform.scons.ui.propertyPage.SconsPage";
	
	/** Page title. */
	public static final String PAGE_TITLE= "SCons Settings";
	
	/** Page description. */
	public static final String PAGE_DESCRIPTION = "SCons addition build and install flags";
	
	// ******************************************************************
	// PRIVATE VARIABLES *************************************************
	// ******************************************************************
	
	/** Text that contains the build flags. */
	private Text buildFlagsText;
	
	/** Text that contains the preview of the build flags */
	private Text previewBuildFlagsText;
	
	/** Build flags setting. */
	private ISetting buildFlagsSetting;

	
	/* (non-Javadoc)
	 * @see fr.ac6.platform.ui.dialogs.packageproperty.PackagePropertyPage#getTitle()
	 */
	@Override
	public String getTitle() {
		return PAGE_TITLE;
	}
	
	/* (non-Javadoc)
	 * @see fr.ac6.platform.ui.dialogs.packageproperty.PackagePropertyPage#getDescription()
	 */
	@Override
	public String getDescription() {
		return PAGE_DESCRIPTION;
	}
	
	/* (non-Javadoc)
	 * @see fr.ac6.platform.ui.dialogs.packageproperty.PackagePropertyPage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// Set composite font
		composite.setFont(parent.getFont());
		// Create layout for composite
		GridLayout compositeLayout = new GridLayout();
		// Two columns: the label spans both, then the flags text and the preview sit side by side.
		compositeLayout.numColumns = 2;
		compositeLayout.marginHeight = 0;
		compositeLayout.marginWidth = 0;
		composite.setLayout(compositeLayout);
		composite.layout(true, true);

		// Build flags widget
		// =============================
		Label label = new Label(composite, SWT.LEFT);
		label.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false,2, 1));
		label.setFont(composite.getFont());
		// The text in brackets is the ISconsSetting.BUILD_OTHER_FLAG key; keep the two in step.
		label.setText("DistUtils build flags option ($scons_other_flags):");
		
		buildFlagsText = createText(
					composite,
					SWT.BORDER | SWT.WRAP | SWT.MULTI | SWT.V_SCROLL | SWT.RESIZE,
					null,
					"Compilation flags",
					new GridData(SWT.FILL, SWT.TOP, true, false));

		// Replaces the GridData given to createText above. It grows in both directions from a 50
		// px height hint.
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.heightHint = 50;
		// Force a minimal width
		gridData.widthHint = 300;
		buildFlagsText.setLayoutData(gridData);
		buildFlagsText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// The preview follows every edit. performOk saves the preview text, not the raw
				// input.
				updatePreview(buildFlagsText, previewBuildFlagsText);
			}
		});

		GridData gdPreview = new GridData(SWT.FILL, SWT.FILL, true, true);
		gdPreview.heightHint = 50;
		gdPreview.widthHint = 50;
		previewBuildFlagsText = createText(
				composite,
				SWT.READ_ONLY | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER | SWT.RESIZE,
				null,
				"Preview",
				gdPreview);
		// The shaded background sets the read-only preview apart from the editable field.
		previewBuildFlagsText.setBackground(getShell().getDisplay().getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
		// =============================
		
		// Always return the final composite !!
		return composite;
	}

	/* (non-Javadoc)
	 * @see fr.ac6.platform.ui.dialogs.packageproperty.PackagePropertyPage#initializeContents()
	 */
	@Override
	public void initializeContents() {
		// Get the setting
		buildFlagsSetting = getPackage().getSettingStore().getSetting(ISconsSetting.BUILD_OTHER_FLAG);
		
		// Without a stored setting, both fields stay empty and performOk saves nothing, because it
		// needs buildFlagsSetting.
		if (buildFlagsSetting != null) {
			// Set flags to text box
			buildFlagsText.setText(convertFlagsToClearDisplay(buildFlagsSetting.getValue()));
			// Update preview
			updatePreview(buildFlagsText, previewBuildFlagsText);
		}
		
	}

	/* (non-Javadoc)
	 * @see fr.ac6.platform.ui.dialogs.packageproperty.PackagePropertyPage#performOk()
	 */
	@Override
	public boolean performOk() {
		// Saves only when the page was created and a setting was found. It returns true either
		// way, so the dialog can close.
		if (previewBuildFlagsText != null && buildFlagsSetting != null) {
			// Surrounding whitespace is dropped, for example "  -j4 " is saved as "-j4".
			String buildFlags = previewBuildFlagsText.getText().trim();
			
			// Apply flags to the internal setting
			buildFlagsSetting.setValue(buildFlags);
			
			// Assign setting to the current setting store instance
			getPackage().getSettingStore().getMapInternalSettings().put(ISconsSetting.BUILD_OTHER_FLAG, buildFlagsSetting);
		}
		
		return true;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
	 */
	@Override
	protected void performDefaults() {
		// Reinitialize contents
		initializeContents();
	}
}
