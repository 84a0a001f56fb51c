/*
 * Runs the SCons plug-in inside one OSGi framework, which is started for the whole class on a
 * temporary workspace and stopped after the last test. Packages come from the factory registered
 * for SconsPlatformPackage.TYPE_ID. sconsPackage writes a small SCons program into a workspace
 * folder and imports it, so the compile and install tasks run real scons there. All tests share
 * the framework and workspace, so each one uses its own package name. In the build sequence, index
 * 5 holds the compile task and index 6 the install task, as registeredFactoryCreatesSconsPackage
 * checks.
 */
package fr.ac6.platform.scons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.platform.Launcher;
import fr.ac6.platform.core.commands.Task;
import fr.ac6.platform.core.dependencies.IPackageDependency;
import fr.ac6.platform.core.packages.AbstractPackageFactory;
import fr.ac6.platform.core.packages.PackageNature;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.scons.core.ISconsSetting;
import fr.ac6.platform.scons.core.SconsPlatformPackage;
import fr.ac6.platform.scons.core.tasks.CompileTask;
import fr.ac6.platform.scons.core.tasks.InstallTask;
import fr.ac6.platform.ui.dialogs.packageproperty.PackagePropertyPage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;

/**
 * The plug-in's jobs, in the framework started as the start starts it.
 */
class SconsPluginTest {

	@TempDir
	static File workspace;

	private static Framework framework;

	@BeforeAll
	static void start() throws Exception {
		// Launcher.start makes this folder the instance area, so workspace projects are located in
		// it, and it starts every resolved bundle that is not a fragment.
		framework = Launcher.start(workspace);
	}

	@AfterAll
	static void stop() throws Exception {
		framework.stop();
		// A timeout of 0 waits with no limit, so the framework is fully down before JUnit deletes
		// the workspace folder.
		framework.waitForStop(0);
	}

	/** Creates and imports an SCons package through the registered factory; its folder holds a program's SConstruct and source. */
	private static IPlatformPackage sconsPackage(String name, String source) throws Exception {
		File folder = new File(workspace, name);
		folder.mkdir();
		// GREETING comes from the scons argument greeting and defaults to hello; the install test
		// expects the /usr/bin target under the Task.DESTINATION folder.
		Files.writeString(new File(folder, "SConstruct").toPath(), "env = Environment(CPPDEFINES={'GREETING': ARGUMENTS.get('greeting', 'hello')})\n"
				+ "env.Install('/usr/bin', env.Program('hello', 'hello.c'))\n");
		Files.writeString(new File(folder, "hello.c").toPath(), source);
		AbstractPackageFactory factory = AbstractPackageFactory.getFactory(SconsPlatformPackage.TYPE_ID);
		IPlatformPackage pkg = factory.createNewPackage(name, "1.0", "r0");
		// The returned project is ignored; after this first import the project exists but is still
		// closed.
		factory.importProject(pkg, folder, new NullProgressMonitor());
		return pkg;
	}

	/**
	 * Two macro levels make GREETING expand before it is stringized: with greeting=hi,
	 * TEXT(GREETING) becomes STR(hi) and then "hi", so the program prints hi. A single
	 * STR(GREETING) would print GREETING.
	 */
	private static final String HELLO = "#include <stdio.h>\n#define STR(x) #x\n#define TEXT(x) STR(x)\n"
			+ "int main(void) { puts(TEXT(GREETING)); return 0; }\n";

	/**
	 * Searches depth-first in child order and does not descend into a control that matches, so the
	 * order of the list follows the widget tree.
	 */
	private static <T extends Control> List<T> find(Control control, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		} else if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	@Test
	void frameworkStartsAndStopsThePlugin() throws Exception {
		Bundle bundle = Platform.getBundle(PlatformSconsPlugin.PLUGIN_ID);
		assertSame(bundle, PlatformSconsPlugin.getDefault().getBundle());
		assertEquals(bundle.getSymbolicName(), PlatformSconsPlugin.getUniqueIdentifier());
		// Once the bundle is stopped, getDefault is null and getUniqueIdentifier falls back to the
		// constant.
		bundle.stop();
		try {
			assertNull(PlatformSconsPlugin.getDefault());
			assertEquals(PlatformSconsPlugin.PLUGIN_ID, PlatformSconsPlugin.getUniqueIdentifier());
		} finally {
			// Restarts the bundle even if an assertion fails, because the later tests need the
			// plug-in running.
			bundle.start();
		}
	}

	@Test
	void scriptsAreFoundInTheBundle() throws Exception {
		File script = PlatformSconsPlugin.getInternalScriptFile(CompileTask.DEFAULT_SCRIPTNAME);
		assertTrue(script.isAbsolute() && script.isFile());
		// The relative path resolves against the working directory, so this test only passes when
		// it runs from the project folder.
		assertEquals(new File("target/classes/resources/scripts/scons-compile.sh").getAbsoluteFile(), script);
		assertEquals(script, new CompileTask().getInternalScriptFile(CompileTask.DEFAULT_SCRIPTNAME));
		// An unknown script name yields null, which Task.run reports as FAILED.
		assertNull(new InstallTask().getInternalScriptFile("missing.sh"));
	}

	@Test
	void registeredFactoryCreatesSconsPackage() throws Exception {
		IPlatformPackage pkg = AbstractPackageFactory.getFactory(SconsPlatformPackage.TYPE_ID).createNewPackage("new", "1.0", "r0");
		assertEquals(SconsPlatformPackage.TYPE_ID, pkg.getTypeId());
		// Sequence 0 is build, 1 is package and 2 is clean.
		List<Task> build = pkg.getTaskSequences().get(0);
		assertEquals(SconsPlatformPackage.DEFAULT_BUILD_SEQUENCE.length, build.size());
		assertInstanceOf(CompileTask.class, build.get(5));
		assertInstanceOf(InstallTask.class, build.get(6));
		assertInstanceOf(InstallTask.class, pkg.getTaskSequences().get(1).get(0));
		assertEquals(SconsPlatformPackage.DEFAULT_CLEAN_SEQUENCE.length, pkg.getTaskSequences().get(2).size());
		// Task.run returns SKIPPED only for a task with no script name.
		assertEquals(Task.SKIPPED, build.get(0).run());
		assertEquals("", pkg.getSettingStore().getSetting(ISconsSetting.BUILD_OTHER_FLAG).getValue());
		boolean scons = false;
		for (IPackageDependency dependency : ((SconsPlatformPackage) pkg).getBuiltInDependencies()) {
			// The |= keeps the flag true once any dependency matches.
			scons |= dependency.getType().equals("buildtime") && dependency.getName().equals(ISconsSetting.PYTHON_SCONS_NATIVE_PACKAGE_NAME);
		}
		assertTrue(scons);
	}

	@Test
	void importCreatesClosedProjectOnceWithNature() throws Exception {
		IPlatformPackage pkg = sconsPackage("imported", HELLO);
		IProject project = pkg.getIProject();
		assertTrue(project.exists());
		assertFalse(project.isOpen());
		// The project must be open before its natures or files can be read.
		project.open(null);
		assertTrue(project.hasNature(PackageNature.NATURE_ID));
		assertTrue(project.getFile("SConstruct").exists());
		// A second import of the same folder returns the same project and leaves it open.
		assertEquals(project, AbstractPackageFactory.getFactory(SconsPlatformPackage.TYPE_ID).importProject(pkg, new File(workspace, "imported"), new NullProgressMonitor()));
		assertTrue(project.isOpen());
	}

	@Test
	void importOfMissingFolderCreatesNothing() throws Exception {
		IPlatformPackage pkg = AbstractPackageFactory.getFactory(SconsPlatformPackage.TYPE_ID).createNewPackage("missing", "1.0", "r0");
		// A folder that does not exist gives null and no project.
		assertNull(AbstractPackageFactory.getFactory(SconsPlatformPackage.TYPE_ID).importProject(pkg, new File(workspace, "missing"), new NullProgressMonitor()));
		assertFalse(pkg.getIProject().exists());
	}

	@Test
	void compileRunsSconsWithTheFlags() throws Exception {
		IPlatformPackage pkg = sconsPackage("compiled", HELLO);
		// Task.run puts every setting into the script's environment under its key, so this value
		// reaches scons as an argument.
		pkg.getSettingStore().getSetting(ISconsSetting.BUILD_OTHER_FLAG).setValue("greeting=hi");
		Task compile = pkg.getTaskSequences().get(0).get(5);
		// The third argument puts the script output in the failure message.
		assertEquals(Task.DONE, compile.run(), compile.getOutput());
		Process hello = new ProcessBuilder(new File(workspace, "compiled/hello").getPath()).start();
		// The program is built in the package folder because Task.run runs the script there.
		assertEquals("hi\n", new String(hello.getInputStream().readAllBytes()));
	}

	@Test
	void brokenSourceFailsCompile() throws Exception {
		Task compile = sconsPackage("broken", "int main(void) { return }\n").getTaskSequences().get(0).get(5);
		assertEquals(Task.FAILED, compile.run());
		// Task.run appends the exit status to the output, so a failed scons build ends with status
		// 2.
		assertTrue(compile.getOutput().contains("error") && compile.getOutput().endsWith("exit status 2"), compile.getOutput());
	}

	@Test
	void installPutsProgramUnderDestination() throws Exception {
		Task install = sconsPackage("installed", HELLO).getTaskSequences().get(0).get(6);
		assertEquals(Task.DONE, install.run(), install.getOutput());
		// Task.run sets DESTDIR to the package folder's Task.DESTINATION subfolder.
		assertTrue(new File(workspace, "installed/" + Task.DESTINATION + "/usr/bin/hello").canExecute());
	}

	@Test
	void settingsPageEditsTheFlags() throws Exception {
		IPlatformPackage pkg = AbstractPackageFactory.getFactory(SconsPlatformPackage.TYPE_ID).createNewPackage("page", "1.0", "r0");
		pkg.getSettingStore().getSetting(ISconsSetting.BUILD_OTHER_FLAG).setValue("a=1 b=2");
		PreferenceDialog dialog = PackagePropertyPage.createDialog(new Shell(Display.getDefault()), pkg);
		// Without blocking, open returns at once and the test can drive the widgets directly.
		dialog.setBlockOnOpen(false);
		dialog.open();
		List<Text> texts = find(((IPreferencePage) dialog.getSelectedPage()).getControl(), Text.class);
		// In depth-first order the first Text is the flags editor and the second is the preview.
		Text flags = texts.get(0);
		Text preview = texts.get(1);
		// The editor shows one flag per line. The preview joins the trimmed, non-empty lines with
		// single spaces, so " c=3", "", "d=4 " becomes "c=3 d=4".
		assertEquals("a=1" + Text.DELIMITER + "b=2", flags.getText());
		assertEquals("a=1 b=2", preview.getText());
		flags.setText(" c=3" + Text.DELIMITER + Text.DELIMITER + "d=4 ");
		assertEquals("c=3 d=4", preview.getText());
		for (Button button : find(dialog.getShell(), Button.class)) {
			if (button.getText().contains("Defaults")) {
				button.notifyListeners(SWT.Selection, null);
			}
		}
		// After Defaults the editor is back at the stored "a=1 b=2", not at the empty value a new
		// package starts with.
		assertEquals("a=1" + Text.DELIMITER + "b=2", flags.getText());
		flags.setText("e=5 ");
		for (Button button : find(dialog.getShell(), Button.class)) {
			// The OK button is the one whose data is OK_ID; pressing it saves the trimmed "e=5"
			// into the setting.
			if (Integer.valueOf(IDialogConstants.OK_ID).equals(button.getData())) {
				button.notifyListeners(SWT.Selection, null);
			}
		}
		assertEquals("e=5", pkg.getSettingStore().getSetting(ISconsSetting.BUILD_OTHER_FLAG).getValue());
	}
}
