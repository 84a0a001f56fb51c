// Stand-in for the fr.ac6.platform host, which no registry serves: only what the plug-in calls.
package fr.ac6.platform.core.settings;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of a package, by key.
 */
public class SettingStore {

	/** The settings by key. */
	private final Map<String, ISetting> mapInternalSettings = new HashMap<String, ISetting>();

	/**
	 * @param key The setting key.
	 * @return The setting, or null if the package has none with that key.
	 */
	public ISetting getSetting(String key) {
		return mapInternalSettings.get(key);
	}

	/** @return The settings by key. */
	public Map<String, ISetting> getMapInternalSettings() {
		return mapInternalSettings;
	}
}
