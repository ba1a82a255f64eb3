package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Proxy;
import java.net.URI;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.proxy.ProxyRouter;
import com.experitest.talberen.ProxyConfiguration;

/** Proxy settings: the dialog's proxy is saved (restart asked for) and routes every host but the excluded ones. */
class ProxySettingsActionTest {
	@TempDir
	static Path home;

	@Test
	void proxyIsSavedAndRoutesAllButExcludedHosts() throws Exception {
		DialogDriver.openStudio(home);
		Properties before = (Properties) System.getProperties().clone();
		try {
			Thread job = DialogDriver.inBackground(() -> ProxySettingsAction.getInstance().act(null));
			JDialog dialog = DialogDriver.waitFor("Proxy Settings");
			DialogDriver.onEdt(() -> {
				DialogDriver.find(dialog, JCheckBox.class).get(0).doClick();
				List<JTextField> fields = DialogDriver.find(dialog, JTextField.class);
				fields.get(0).setText("proxy.test");
				fields.get(1).setText("3128");
				fields.get(2).setText("*.local, localhost");
				((ApprovableDialog) dialog).okButton.doClick();
			});
			assertEquals("Restart is required to apply the changes.", DialogDriver.answer("Restart is required", JOptionPane.OK_OPTION));
			job.join(5000);
			assertTrue(ProxySettingsAction.getInstance().isChanged());
			ProxyConfiguration saved = new ProxyConfiguration();
			saved.load();
			assertEquals("proxy.test:3128", saved.getHost() + ":" + saved.getPort());

			ProxyRouter router = ProxyRouter.getInstance();
			router.getConfiguration().load();
			assertEquals(new Proxy(Proxy.Type.HTTP, java.net.InetSocketAddress.createUnresolved("proxy.test", 3128)),
					router.select(new URI("http://cloud.example.com/")).get(0));
			assertEquals(Proxy.NO_PROXY, router.select(new URI("http://printer.local/")).get(0));
			assertEquals(Proxy.NO_PROXY, router.select(new URI("http://localhost:8889/")).get(0));
		} finally {
			System.setProperties(before);
		}
	}
}
