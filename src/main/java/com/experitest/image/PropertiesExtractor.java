package com.experitest.image;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

import com.experitest.device.dump.DumpNode;
import com.experitest.image.dump.UIDumpData;
import com.experitest.image.search.XpathBuilder;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Scene;
import com.experitest.talberen.model.SessionOriginator;

/**
 * Makes a new element of the current zone from the UI node selected in the scene: its native locator is the
 * node's XPath, for the platform the scene came from.
 */
public class PropertiesExtractor extends SwingWorker<ImageElement, Void> {
	private static final Logger log = Logger.getLogger(PropertiesExtractor.class);
	private final SceneSource source;

	public PropertiesExtractor(SceneSource source) {
		this.source = source;
	}

	@Override
	protected ImageElement doInBackground() {
		Scene scene = source.getScene();
		if (scene == null || !(scene.getUIDump() instanceof UIDumpData)) {
			return null;
		}
		DumpNode node = ((UIDumpData) scene.getUIDump()).getSelectedNode();
		if (node == null) {
			return null;
		}
		String xpath = XpathBuilder.getInstance().build(node, false, true);
		String base = node.getAttribute("text");
		if (base == null || !ElementNames.isValidName(base.trim())) {
			base = node.getTag().replaceAll(".*\\.", "");
		}
		ImageElement e = new ImageElement(base.trim());
		e.setNativeMethod("xpath");
		if (scene.getOriginator() == SessionOriginator.IPHONE) {
			e.setIosEnabled(true);
			e.setNativeIOSValue(xpath);
		} else {
			e.setNativeEnabled(true);
			e.setNativeValue(xpath);
		}
		e.setImageEnabled(false);
		return e;
	}

	@Override
	protected void done() {
		try {
			ImageElement e = get();
			ElementZone zone = AppContext2.getInstance().getCurrentZone();
			if (e == null || zone == null) {
				return;
			}
			String name = e.getName();
			for (int i = 1; zoneHas(zone, e.getName()); i++) {
				e.rename(name + "_" + i, false, false);
			}
			if (zone instanceof ImageItem) {
				e.setZone((ImageItem) zone);
			}
			zone.getElements().add(e);
			zone.setDirty(true);
			AppContext2.getInstance().zoneChanged(zone);
		} catch (Exception ex) {
			log.warn("Could not extract the element properties", ex);
		}
	}

	private static boolean zoneHas(ElementZone zone, String name) {
		for (ImageElement x : zone.getElements()) {
			if (name.equals(x.getName())) {
				return true;
			}
		}
		return false;
	}
}
