/*
 * Holds one shared listener that copies the bundled StayAwake executable from the classpath into
 * the data directory on each project change. When the project closes, it destroys the held
 * process, if there is one. The static initializer first kills any running tasks with that
 * executable name and only then creates the instance, so getInstance returns it once the class has
 * loaded. The other listener events do nothing.
 */
package talberen.tablemodel;

import com.experitest.common.FileLocator;
import com.experitest.image.ImageObject;
import com.experitest.talberen.ProcessTools;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.ProjectListener;
import com.experitest.talberen.model.Scene;
import com.experitest.utils.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StayAwakeService implements ProjectListener {


	private static final String executableName = "StayAwake.exe";
	/**
	 * The leading slash makes getResourceAsStream look up the name from the classpath root, not
	 * relative to this class's package.
	 */
	private static String executablePath = "/" + executableName;
	
	Process process = null;

	private static StayAwakeService instance = null;

	public static StayAwakeService getInstance() {
		return instance;
	}

	static {
		ProcessTools.killAllTasks(executableName);
		instance = new StayAwakeService();
	}

	private StayAwakeService() {

	}

	/**
	 * Failures are printed and swallowed, so a project change goes on even when extraction fails.
	 */
	public void installExecutable() {
		try {
			extractResource(getClass(), executablePath, getExecutableFile());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void copyStream(InputStream in, OutputStream out) {
		try {
			int currentByte;
			// read returns -1 at end of stream, and bytes are copied one at a time until then.
			while ((currentByte = in.read()) > -1) {
				out.write(currentByte);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void extractResource(Class<?> clazz, String path, File file) {
		InputStream is = clazz.getResourceAsStream(path);
		// A missing resource is reported before any output file is created.
		if (is == null) {
			throw new RuntimeException("Cannot find resource " + path);
		}
		try {
			// FileOutputStream replaces any existing file at this path.
			OutputStream os = new FileOutputStream(file);
			copyStream(is, os);
			os.close();
			is.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}


	public void stop() {
			if (process != null) {
				process.destroy();
			}
	}

	private static File getExecutableFile() {
		File file = new File(FileLocator.getDataDirectory(), executableName);
		return file;
	}

	@Override
	public boolean closeProject(boolean force) {
		stop();
		// Always returns true, whether or not a process was held.
		return true;
	}

	@Override
	public void currentZoneChanged(ElementZone zone) {

	}

	@Override
	public void objectSelectionChanged(ImageObject[] selectedObjects) {

	}

	@Override
	public void projectChange(Project project, Progress context) {
		installExecutable();
	}

	@Override
	public void testChanged(String testName) {

	}

	@Override
	public void zoneChanged(ElementZone zone) {

	}

	@Override
	public void sceneChanged(Scene scene) {
		
	}

	@Override
	public void zoneSaveAll() {
		
	}
}
