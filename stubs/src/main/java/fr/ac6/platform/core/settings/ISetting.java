// Stand-in for the fr.ac6.platform host, which no registry serves: only what the plug-in calls.
package fr.ac6.platform.core.settings;

/**
 * A package setting.
 */
public interface ISetting {

	/** @return The value. */
	String getValue();

	/** @param value The new value. */
	void setValue(String value);
}
