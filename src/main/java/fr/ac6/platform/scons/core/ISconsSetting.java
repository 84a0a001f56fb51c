/*
 * Constants shared by the SCons package defaults and its property page: a dependency package name
 * and a setting key.
 */
package fr.ac6.platform.scons.core;

public interface ISconsSetting
{
	/** <b>python-scons-native</b> package name. */
	public static final String PYTHON_SCONS_NATIVE_PACKAGE_NAME = "python-scons-native"; //$NON-NLS-1$
	
	
	/**
	 * Setting key for extra SCons flags; packages default it to an empty string and the property
	 * page edits it.
	 */
	public static final String BUILD_OTHER_FLAG				= "scons_other_flags"; //$NON-NLS-1$
	
}
