/*
 * Keeps the available script generators in one lazily created instance, holding them both in
 * registration order and by name. The constructor chooses the set from AppConstants flags and
 * project properties, and the first generator registered becomes the fallback that getTranslator
 * returns. The selected generator is stored by name in the current project's translator property,
 * which setTranslator and getTranslator reach through AppContext2. sanitizeClassName is the shared
 * helper that turns scenario names into identifiers.
 */
package talberen.scriptbuilder.codegen;

import java.util.ArrayList;
import java.util.HashMap;

import org.python.google.common.base.Strings;

import com.experitest.config.AppConstants;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.AppContext2;

public class TranslatorRegistry {

	/**
	 * Turns a scenario name into a valid identifier: non-word characters become
	 * underscores and a leading digit gets an underscore prefix.
	 */
	public static String sanitizeClassName(String className) {
		// Null or empty names yield a single underscore after a warning is logged.
		if (Strings.isNullOrEmpty(className)) {
			org.apache.log4j.Logger.getLogger(TranslatorRegistry.class).warn(
					"class name is empty or null");
			return "_";
		}
		try {
			// \W matches anything other than letters, digits and underscore, so 3 My-Test becomes
			// 3_My_Test and then, because it starts with a digit, _3_My_Test.
			String s = className.replaceAll("[\\W]", "_");
			if(s.substring(0,1).matches("[0-9]"))
				s = "_" + s;
			return s;
		} catch (Exception e) {
			org.apache.log4j.Logger.getLogger(TranslatorRegistry.class).error(e);
			// Any exception is logged and answered with a double underscore, so every path returns
			// a non-null identifier.
			return "__";
		}
	}

	private static TranslatorRegistry instance;

	public static TranslatorRegistry getInstance() {
		// The instance is created on the first call, and that also runs all the registration in
		// the constructor.
		if (instance == null)
			instance = new TranslatorRegistry();
		return instance;
	}

	private ArrayList<ScriptGenerator> translators = new ArrayList<ScriptGenerator>();

	/**
	 * Maps each generator's name() to the generator; a later registration with the same name
	 * replaces the map entry while the list keeps both.
	 */
	private HashMap<String, ScriptGenerator> map = new HashMap<String, ScriptGenerator>();
	private boolean overwriteExisting = false;

	private boolean syncWithDevice = false;

	private TranslatorRegistry() {
		// There are three exclusive modes. Appium mode registers three writers plus a capability
		// listener, JavaScript-only mode registers just the JavaScript generator, and otherwise
		// the full list is registered. Order matters because translators.get(0) is the default in
		// getTranslator.
		if ((AppConstants.appiumMode))

		{
			register(new BaseScriptWriter());
			register(new CSharpNUnitWriter());
			register(new PythonTranslator());
			com.experitest.image.agent.appium.AppiumManager.MANAGER
					.registerCapabilityListener(new CapabilityRefreshListener(
							this));
			
		} else if (!(AppConstants.javascriptOnly)) {
			register(new EmptyScriptGenerator());
			if ((AppConstants.silk)) {
				register(new Silk4JScriptGenerator());
				register(new Silk4NetScriptGenerator());
			}
			register(new JUnit4Writer());
			register(new JUnit3Writer());
			register(new TestNgGenerator());
			register(new SeleniumScriptGenerator());
			register(new CSharpNUnitTranslator());
			register(new CSharpMsTestTranslator());
			register(new VbscriptScriptGenerator());
			register(new VbScriptGenerator2());
			// Optional generators are registered only when the property equals true, ignoring
			// case; a missing property leaves them out.
			if ("true".equalsIgnoreCase(AppContext.getInstance().getProperty(
					"vbtrendic.visible")))
				register(new VbTrendIcScriptGenerator());
			if ("true".equalsIgnoreCase(AppContext.getInstance().getProperty(
					"qtp.plugin")))
				register(new UftScriptGenerator());
			register(new RftJavaGenerator());
			
			register(new VbScriptGenerator());
			
			register(new PythonScriptExporter());
			
			register(new PerlScriptGenerator());
			register(new RubyScriptGenerator());
			register(new VuGenScriptWriter());
			register(new JavaScriptGenerator());
			register(new NodeJsGenerator());
		} else {
			register(new JavaScriptGenerator());
		}

	}

	public void setTranslator(ScriptGenerator newTranslator) {
		AppContext2.getInstance().getProject()
				.setProperty("translator", newTranslator.name());
	}

	/**
	 * Reads the saved name from the project. A missing or unregistered name, or any error while
	 * reaching the project, falls back to the first registered generator.
	 */
	public ScriptGenerator getTranslator() {
		try {
			String translatorName = AppContext2
					.getInstance().getProject().getProperty("translator");
			if (translatorName != null && map.containsKey(translatorName))
				return map.get(translatorName);
		} catch (Throwable e) {
		}
		return translators.get(0);
	}

	public void register(ScriptGenerator translator) {
		translators.add(translator);
		// Keyed by name(), the same value setTranslator saves, so a lookup by the saved name finds
		// this instance.
		map.put(translator.name(), translator);
	}

	public String[] getTranslatorNames() {
		String[] result = new String[this.translators.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = this.translators.get(i).name();
		}
		return result;
	}

	public ScriptGenerator findTranslator(String name) {
		// Returns null for an unknown name, whereas getTranslator falls back to the first
		// generator.
		return map.get(name);
	}

	public void setOverwriteExisting(boolean selected) {
		this.overwriteExisting = selected;
	}

	public boolean isOverwriteExisting() {
		return this.overwriteExisting;
	}

	public void setSyncWithDevice(boolean selected) {
		this.syncWithDevice = selected;
	}

	public boolean isSyncWithDevice() {
		return this.syncWithDevice;

	}
}
