/*
 * Refreshes the displayed generated code whenever an Appium capability changes, ignoring which
 * application type or capabilities changed; TranslatorRegistry registers it with the Appium
 * manager only in Appium mode.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ShowCodeAction;

import com.experitest.talberen.applications.ApplicationType;
import com.experitest.talberen.appium.CapabilityListener;

class CapabilityRefreshListener implements CapabilityListener {

	final TranslatorRegistry registry;

	CapabilityRefreshListener(TranslatorRegistry translatorRegistry) {
		registry = translatorRegistry;
	}

	public void onCapabilityChanged(ApplicationType applicationType,
			com.experitest.image.agent.appium.AppiumCapabilities cap) {
		ShowCodeAction.getInstance().update();
	}

}
