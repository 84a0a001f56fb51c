package fr.ac6.platform.scons.core;

import fr.ac6.platform.core.dependencies.IPackageDependency;
import fr.ac6.platform.core.dependencies.PackageDependency;
import fr.ac6.platform.core.packages.AbstractPlatformPackage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Scons project build system definition.
 * <p>Use <b>PATCH</b>, <b>CONFIGURE</b>, <b>COMPILE</b>, <b>INSTALL</b> task sequences for
 * the <b>BUILD</b> build step. Use all <b>INSTALL</b> initial task and <b>SPLIT</b> and <b>PACKAGE</b>
 * task for <b>PACKAGE</b> build step. Finally, the <b>CLEAN</b> clean step use the makeCleanTask and
 * the cleanTask.</p>
 */
public class SconsPlatformPackage extends AbstractPlatformPackage {
	
	// ******************************************************************
	// STATIC FINAL VARIABLE *********************************************
	// ******************************************************************
	
	/** Build system type id. */
	public static final String TYPE_ID = "fr.ac6.platform.c.scons"; //$NON-NLS-1$
	
	/** Default build Task Sequence. */
	public static final String[] DEFAULT_BUILD_SEQUENCE = {
		"fr.ac6.platform.default.task.fetchTask", //$NON-NLS-1$
		"fr.ac6.platform.default.task.importTask",//$NON-NLS-1$
		"fr.ac6.platform.default.task.resourcesTask",//$NON-NLS-1$
		"fr.ac6.platform.default.task.patchTask",//$NON-NLS-1$
		"fr.ac6.platform.default.task.configureTask",//$NON-NLS-1$
		"fr.ac6.platform.scons.task.compileTask",//$NON-NLS-1$
		"fr.ac6.platform.scons.task.installTask",//$NON-NLS-1$
		"fr.ac6.platform.default.task.populateSysrootTask",//$NON-NLS-1$
		"fr.ac6.platform.label.task.buildTask"//$NON-NLS-1$
	};
	
	/** Default package Task Sequence. */
	public static final String[] DEFAULT_PACKAGE_SEQUENCE = {
		"fr.ac6.platform.scons.task.installTask",
		"fr.ac6.platform.default.task.splitTask",
		"fr.ac6.platform.default.task.packageTask",
		"fr.ac6.platform.label.task.buildTask"//$NON-NLS-1$
	};
	
	/** Default clean Task Sequence. */
	public static final String[] DEFAULT_CLEAN_SEQUENCE = {
		"fr.ac6.platform.makefile.task.makeCleanTask",
		"fr.ac6.platform.label.task.cleanTask"//$NON-NLS-1$
	};
	
	/** Default package's settings. */
	public static final Map<String, String> mapDefaultSettings = new HashMap<String, String>(); 
	
	/** Default package's dependencies.
	 * <p>Add <b>python-scons-native</b> package in BuildTime dependency by default.</p>
	 */
	public static final Set<IPackageDependency> setDefaultDependencies = new HashSet<IPackageDependency>();
	
	// static initializer for default dependencies and settings.
	static {
		// Runs once, when the class loads. The set is static, so every package instance shares it
		// and adds the same entry.
		setDefaultDependencies.add(new PackageDependency("buildtime", ISconsSetting.PYTHON_SCONS_NATIVE_PACKAGE_NAME, "none", null));
		// No extra SCons flags by default.
		mapDefaultSettings.put(ISconsSetting.BUILD_OTHER_FLAG, ""); //$NON-NLS-1$
	}

	
	// ******************************************************************
	// PUBLIC CONSTRUCTORS ***********************************************
	// ******************************************************************

	/**
	 * Constructor.
	 * This constructor sets the type id, default build sequence
	 * and default settings.
	 * @param name The scons package name.
	 */
	public SconsPlatformPackage(String name) {
		// Super call
		super(name);
		
		// The three constructors repeat the same steps after super; keep them in step. The SCons
		// task ids listed in the sequences equal the SUPER_ID values returned by CompileTask and
		// InstallTask.getClassId, so change both together.
		setTypeId(TYPE_ID);
		generateTaskSequence(DEFAULT_BUILD_SEQUENCE);
		// The package sequence begins with the SCons install task again, so install runs before
		// split and package.
		generateTaskSequence(DEFAULT_PACKAGE_SEQUENCE);
		// Cleaning uses the makefile makeCleanTask id; there is no SCons-specific clean task.
		generateTaskSequence(DEFAULT_CLEAN_SEQUENCE);
		// Adds the default settings of mapDefaultSettings, filled by the static initializer.
		setDefaultSetting(mapDefaultSettings);
	}

	/**
	 * Constructor.
	 * This constructor sets the type id, default build sequence
	 * and default settings.
	 * @param name The scons package name.
	 * @param version The scons package version
	 */
	public SconsPlatformPackage(String name, String version) {
		// Super call
		super(name, version);
		
		// Same setup as the single-argument constructor.
		setTypeId(TYPE_ID);
		generateTaskSequence(DEFAULT_BUILD_SEQUENCE);
		generateTaskSequence(DEFAULT_PACKAGE_SEQUENCE);
		generateTaskSequence(DEFAULT_CLEAN_SEQUENCE);
		setDefaultSetting(mapDefaultSettings);
	}

	/**
	 * Constructor.
	 * This constructor sets the type id, default build sequence
	 * and default settings.
	 * @param name The scons package name.
	 * @param version The scons package version.
	 * @param rev The scons package revision.
	 */
	public SconsPlatformPackage(String name, String version, String rev) {
		// Super call
		super(name, version, rev);
		
		// Same setup as the single-argument constructor. SconsPackageFactory uses this one.
		setTypeId(TYPE_ID);
		generateTaskSequence(DEFAULT_BUILD_SEQUENCE);
		generateTaskSequence(DEFAULT_PACKAGE_SEQUENCE);
		generateTaskSequence(DEFAULT_CLEAN_SEQUENCE);
		setDefaultSetting(mapDefaultSettings);
	}

	/* (non-Javadoc)
	 * @see fr.ac6.platform.core.packages.AbstractPlatformPackage#setDefaultSetting(java.util.Map)
	 */
	@Override
	protected void setDefaultSetting(Map<String, String> mapDefault) {
		// Only delegates to the base class.
		super.setDefaultSetting(mapDefault);
	}

	/* (non-Javadoc)
	 * @see fr.ac6.platform.core.packages.AbstractPlatformPackage#getBuiltInDependencies()
	 */
	@Override
	public Set<IPackageDependency> getBuiltInDependencies() {
		// Call super first
		Set<IPackageDependency> deps = super.getBuiltInDependencies();
		
		// Add all built-in dependencies
		deps.addAll(setDefaultDependencies);
		
		// The set returned by super gets the python-scons-native build-time dependency added.
		// Being a set, it drops duplicates only as far as PackageDependency equality allows.
		return deps;
	}
	
}
