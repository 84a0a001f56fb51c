// Stand-in for the fr.ac6.platform host, which no registry serves: only what the plug-in and its start call.
package fr.ac6.platform.core.packages;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.core.commands.Task;
import fr.ac6.platform.core.dependencies.IPackageDependency;
import fr.ac6.platform.core.settings.Setting;
import fr.ac6.platform.core.settings.SettingStore;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * Base of the packages of every build system type.
 */
public abstract class AbstractPlatformPackage implements IPlatformPackage {

	/** The package name, also the name of its workspace project. */
	private final String name;

	/** The build system type id. */
	private String typeId;

	/** The package's settings. */
	private final SettingStore settingStore = new SettingStore();

	/** The task sequences, in the order they were generated. */
	private final List<List<Task>> taskSequences = new ArrayList<List<Task>>();

	/**
	 * Constructor.
	 * @param name The package name.
	 */
	public AbstractPlatformPackage(String name) {
		this.name = name;
	}

	/**
	 * Constructor. The stand-in keeps no version.
	 * @param name The package name.
	 * @param version The package version.
	 */
	public AbstractPlatformPackage(String name, String version) {
		this(name);
	}

	/**
	 * Constructor. The stand-in keeps no version or revision.
	 * @param name The package name.
	 * @param version The package version.
	 * @param rev The package revision.
	 */
	public AbstractPlatformPackage(String name, String version, String rev) {
		this(name);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getTypeId() {
		return typeId;
	}

	/**
	 * @param typeId The build system type id.
	 */
	protected void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	@Override
	public SettingStore getSettingStore() {
		return settingStore;
	}

	@Override
	public List<List<Task>> getTaskSequences() {
		return taskSequences;
	}

	@Override
	public IProject getIProject() {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(getName());
	}

	/**
	 * @return The dependencies that every package of this type has: none in the base.
	 */
	public Set<IPackageDependency> getBuiltInDependencies() {
		return new HashSet<IPackageDependency>();
	}

	/**
	 * Puts default settings into the package's setting store.
	 * @param mapDefault The default values by setting key.
	 */
	protected void setDefaultSetting(Map<String, String> mapDefault) {
		for (Map.Entry<String, String> entry : mapDefault.entrySet()) {
			settingStore.getMapInternalSettings().put(entry.getKey(), new Setting(entry.getValue()));
		}
	}

	/**
	 * Adds a task sequence made of the tasks registered with the host whose class ids are given.
	 * An id that no registered task has gives a task that is skipped when run.
	 * @param taskIds The task class ids.
	 * @return The sequence.
	 */
	protected List<Task> generateTaskSequence(String[] taskIds) {
		List<Task> sequence = new ArrayList<Task>();
		try {
			for (String id : taskIds) {
				Task task = new Task(id, null);
				for (Task registered : PlatformPlugin.<Task>createExtensions("tasks", null, null)) { //$NON-NLS-1$
					if (id.equals(registered.getClassId())) {
						task = registered;
					}
				}
				task.setPackage(this);
				sequence.add(task);
			}
		} catch (CoreException e) {
			PlatformPlugin.log(e);
		}
		taskSequences.add(sequence);
		return sequence;
	}
}
