package talberen.projectmerge;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageHolder;
import com.experitest.image.ImageItem;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.Project;

/** Test support: projects on disk with zones whose elements have images cut from a scene. */
public final class MergeFixture {
	private MergeFixture() {
	}

	public static Project project(File folder) throws Exception {
		Project p = new Project(null, folder, 2);
		p.initialize();
		// The zones' images name scene_1.png as their scene, so that file has to exist in the
		// project.
		javax.imageio.ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png",
				new File(p.getScenesDirectory(), "scene_1.png"));
		return p;
	}

	/** Saves a zone of the project; each element gets one image per given image file name (null: named by the zone). */
	public static void zone(Project p, String zone, String element, int rgb, String... imageNames) {
		ImageItem z = ImageItem.load(new File(p.getFolder(), zone), zone, null);
		ImageElement e = new ImageElement(element);
		for (String name : imageNames) {
			BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
			img.setRGB(0, 0, rgb);
			ImageHolder h = new ImageHolder(img);
			h.setSceneName("scene_1.png");
			// With no file, saving names the image by its element and index; for example, solo
			// gets solo_0.png, as the merge test expects.
			h.setFile(name == null ? null : new File(z.getDirectory(), name));
			e.addImage(h);
		}
		z.getModifiableElements().add(e);
		z.save();
	}

	/** Makes the project current and loaded, as a switch does. */
	public static void open(Project p) {
		AppContext2.getInstance().setProject(p);
		AppContext2.getInstance().loadProject(null);
	}

	public static List<String> names(File dir) {
		String[] n = dir.list();
		// File.list gives null for a missing folder or a plain file, and that becomes an empty
		// list.
		return n == null ? List.of() : List.of(n);
	}
}
