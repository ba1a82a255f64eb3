package com.experitest.talberen.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** Screen images by file: the project's scenes first, else the PNG file itself (a few kept in memory). */
public class ImageCache {
	private static final int MAX = 20;
	private static ImageCache instance;
	private final Map<String, Scene> cache = new LinkedHashMap<String, Scene>(16, 0.75f, true) {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Scene> eldest) {
			return size() > MAX;
		}
	};

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/** The image stored in the file (a path, or the name of a scene of the project); null if there is none. */
	public synchronized ImageHolder find(String imageFile) {
		if (imageFile == null) {
			return null;
		}
		File file = new File(imageFile);
		String name = file.getName().endsWith(".png") ? file.getName().substring(0, file.getName().length() - 4) : file.getName();
		Scene scene = SceneManager.getInstance().getScene(name);
		if (scene != null) {
			return scene;
		}
		scene = cache.get(file.getAbsolutePath());
		if (scene == null && file.isFile()) {
			scene = new Scene(file);
			cache.put(file.getAbsolutePath(), scene);
		}
		return scene;
	}
}
