// Stand-in for the fr.ac6.platform host, which no registry serves: only what the plug-in calls.
package fr.ac6.platform.core.settings;

/**
 * A package setting holding its value.
 */
public class Setting implements ISetting {

	/** The value. */
	private String value;

	/**
	 * Constructor.
	 * @param value The value.
	 */
	public Setting(String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}
}
