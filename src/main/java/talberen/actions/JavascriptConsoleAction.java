/*
 * Opens a JavaScript console dialog on a script session for a connected device. The three-argument
 * act stores the device and focused element in instance fields before running the standard act,
 * and those fields stay on the shared instance between calls. With a focused element, the session
 * is opened on its web view and context, and script variables are predefined to locate it: through
 * an mWeb lookup of its non-empty properties when that mode is enabled, or through its css
 * selector otherwise. Failures while building those variables are logged, and the console still
 * opens.
 */
package talberen.actions;

import com.experitest.config.AppConstants;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.FocusedElement;
import com.experitest.image.agent.qtpaddin.AbstractTestableObject.Property;
import com.experitest.image.agent.qtpaddin.TestableFactory.TestableFinder;
import com.experitest.image.agent.qtpaddin.web.MAutoLib;
import com.experitest.image.agent.qtpaddin.web.MWebProxy;
import com.experitest.scripting.ScriptSession;
import com.jgoodies.common.base.Strings;

import talberen.ScriptConsoleDialog;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import org.openqa.selenium.WebElement;

public class JavascriptConsoleAction extends BaseAction {
	private static final long serialVersionUID = 6932134363669196896L;

	private static JavascriptConsoleAction action = new JavascriptConsoleAction();

	public static JavascriptConsoleAction getInstance() {
		return action;
	}

	final Icon icon;
	private ConnectedDevice device = null;
	private FocusedElement focused;

	public JavascriptConsoleAction() {
		super("Javascript Cosole", "JavascriptConsole");
		putValue(SHORT_DESCRIPTION, "Javascript Console");
		icon = createImageIcon("/talberen/resources/PlayAction");
	}

	@Override
	public void act(ActionEvent ae) {
		// Without a device, for example when the single-argument act runs before any device was
		// stored, nothing happens.
		if (device == null)
			return;
		ScriptSession session;
		if (focused != null) {
			WebElement webViewElement = focused.getWebContext().getWebViewElement();
			session = device.openScriptSession(webViewElement, focused.getContextId(), 0);
			try {
				if (AppConstants.mWebEnabled) {
					List<Property> props = new LinkedList<Property>();
					String type = "MWebElement";
					Map<?, ?> metaProps = MWebProxy.getPropsMeta(type);
					for (Map.Entry<?, ?> prop : metaProps.entrySet()) {
						// Properties whose names start with dev are left out of the lookup.
						if (((String) prop.getKey()).startsWith("dev"))
							continue;
						String value = focused.getPropertyValue((String) prop.getKey());
						if (Strings.isNotEmpty(value)) {
							props.add(new Property((String) prop.getKey(), value, type));
						}
					}
					TestableFinder finder = new TestableFinder(null, props, null, null, null, null);
					long elementId = MAutoLib.findObjectID(finder, session);
					// The variables are JavaScript expressions stored by name; element is defined
					// in terms of mWebElement, so both entries are needed.
					session.getScriptContext().put("mWebElement", "MAutomationUtils.getCache().getItem(" + elementId + ");");
					session.getScriptContext().put("element", "mWebElement.element;");
				} else {
					String css = focused.getPropertyValue("css");
					if (css != null) {
						// If the focused element has no css value, no element variable is defined,
						// and the console opens without it.
						session.getScriptContext().put("element", "document.querySelector('" + css + "');");
					}
				}
			} catch (Exception e) {
				_log.warn("Cannot add script context", e);
			}
		} else
			session = device.openScriptSession(null, null, 0);
		new ScriptConsoleDialog(session).setVisible(true);
	}

	public void act(ActionEvent ae, ConnectedDevice device, FocusedElement focused) {
		this.device = device;
		this.focused = focused;
		act(ae);
	}

	public Icon getIcon() {
		return icon;
	}

}
