/*
 * Hosts a custom tab strip, with headers placed left to right in a white row and an area on the
 * right for extra controls. Only the active tab's content is shown, in the centre holder. Tabs are
 * kept in a list in insertion order, and each PanelTab carries its header, its content and an
 * active flag. selectTab walks that list, marks the tab with the matching header as active and
 * swaps its content into the holder. Every TabHeader built here calls back into selectTab and
 * removeTab.
 */
package talberen.app.devicepanel;

import com.experitest.image.devicelist.DeviceListManager;

import talberen.app.gui.swing.device.action.Action;
import talberen.app.devicetabs2.PanelTab;
import talberen.app.uiutils.Theme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class TabbedPanel extends JPanel {

	private static final long serialVersionUID = -181138116553983489L;
	private static final Color tabHeaderColor = new Color(0xcc, 0xcd, 0xda);
	private AtomicBoolean locked = new AtomicBoolean(false);
	/**
	 * List order is header order: new tabs are appended, and index-based selection follows this
	 * order.
	 */
	private List<PanelTab> tabs = new LinkedList<PanelTab>();
	private JPanel tabHeaderPanel = new JPanel();
	private JPanel tabHeaderExtraPanel = new JPanel();
	private JPanel tabHolder = new JPanel();
	private Logger log = Logger.getLogger(TabbedPanel.class);

	public TabbedPanel() {
		this.initializePane();
	}

	public List<PanelTab> getTabs() {
		return tabs;
	}

	public void initializePane() {
		setLayout(new BorderLayout());

		tabHolder.setLayout(new BorderLayout());

		tabHeaderPanel.setLayout(new BoxLayout(tabHeaderPanel, BoxLayout.X_AXIS));
		tabHeaderExtraPanel.setLayout(new BoxLayout(tabHeaderExtraPanel, BoxLayout.X_AXIS));

		tabHeaderPanel.setBackground(Color.WHITE);
		tabHeaderExtraPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		tabHeaderExtraPanel.setBackground(Color.WHITE);


		JPanel tabHeaders = new JPanel(new BorderLayout());
		// The inner 2-pixel rule lies directly under the headers, and the outer 10-pixel white
		// band adds a gap below that rule.
		tabHeaders
				.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 10, 0, Color.WHITE),
															  BorderFactory.createMatteBorder(0, 0, 2, 0, Theme.BORDER_COLOR)
				));
		tabHeaders.setMinimumSize(new Dimension(60, 100));

		tabHeaders.add(tabHeaderPanel, BorderLayout.CENTER);
		tabHeaders.add(tabHeaderExtraPanel, BorderLayout.EAST);
		add(tabHeaders, BorderLayout.NORTH);
		add(tabHolder, BorderLayout.CENTER);

		tabHeaders.setBackground(Color.WHITE);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Theme.DEFAULT_BORDER_COLOR),
													 BorderFactory.createEmptyBorder(20, 10, 10, 10)
		));
		setBackground(Color.WHITE);

	}

	public void addExtraTabComponent(final JComponent component) {
		component.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				component.setBackground(Color.WHITE);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				// An extra component becomes light gray only after the pointer first leaves it,
				// and turns white while the pointer is over it.
				component.setBackground(new Color(239, 239, 242));
			}
		});

		this.tabHeaderExtraPanel.add(component);
	}

	public PanelTab getActiveTab() {
		for (PanelTab tab : this.tabs) {
			if (tab.isActive()) {
				return tab;
			}
		}
		return null;
	}

	/**
	 * Exceptions are logged rather than thrown, and the tab object is returned either way.
	 */
	public synchronized PanelTab addTab(String title, Icon icon, final JComponent component, final Action closeAction,
										boolean closable, boolean isEnabled) {
		PanelTab tab = new PanelTab();
		tab.setClosable(closable);
		tab.setEnabled(isEnabled);
		try {

			// The holder is cleared first so that the new component becomes its only content.
			tabHolder.removeAll();
			tabHolder.setLayout(new BorderLayout());

			tabs.add(tab);

			final TabHeader tabHeader = createTabHeader(tab, title, icon, closeAction, closable);

			tab.setTitle(title);
			tab.setHeader(tabHeader);
			tab.setContent(component);
			tab.setActive(true);

			// This loop also clears the new tab's active flag. The active state is set again by
			// the selectTab call further down.
			for (PanelTab otherTab : this.tabs) {
				otherTab.setActive(false);
			}

			this.tabHeaderPanel.add(tabHeader);
			this.tabHolder.add(component, BorderLayout.CENTER);

			this.selectTab(tabHeader);
		} catch (Exception e) {
			log.error("Exception while adding tab", e);
		} finally {
			this.locked.set(false);
		}
		return tab;
	}

	public void removeTab(PanelTab tab) {
		// The device's model is taken out of the device list table before the header and the
		// content are removed.
		DeviceListManager.getInstance().getView().getPanel().getTable().removeModel(tab.getDevice());

		this.tabHeaderPanel.remove(tab.getHeader());
		this.tabHolder.removeAll();
		this.tabHolder.revalidate();
		this.tabs.remove(tab);
		// The last tab in the list is shown, not a neighbour. For example, with A, B and C open,
		// removing A shows C. If no tabs remain, the holder stays empty.
		if (CollectionUtils.isNotEmpty(this.tabs)) {
			this.showTab(this.tabs.get(this.tabs.size() - 1));
		}
	}

	public void showTab(PanelTab tab) {
		this.selectTab(tab.getHeader());
	}

	public PanelTab getTabByHeader(TabHeader header) {
		for (PanelTab tab : tabs) {
			if (tab.getHeader() == header) {
				return tab;
			}
		}
		return null;
	}

	/**
	 * Headers are matched by reference. If none matches, every tab ends up inactive and the holder
	 * keeps its old content.
	 */
	public void selectTab(JPanel selectedNewTab) {
		for (PanelTab tab : tabs) {
			JPanel tabHeader = tab.getHeader();
			if (tabHeader == selectedNewTab) {
				tab.setActive(true);
				tabHeader.setBackground(Theme.BORDER_COLOR);

				this.tabHolder.removeAll();
				this.tabHolder.add(tab.getContent());
				this.tabHolder.revalidate();
				this.tabHolder.repaint();
			} else {
				tab.setActive(false);
				tab.getHeader().setBackground(Color.WHITE);

				tabHeader.setBackground(Color.WHITE);
				// Inactive tabs also lose any border on their content and on their header.
				tab.getContent().setBorder(null);
				tabHeader.setBorder(null);
			}
		}
	}

	/**
	 * Any failure is logged as a warning and reported as false. For example, index 3 with three
	 * tabs raises an out-of-range exception, and the call returns false.
	 */
	public boolean selectTab(int tabIndex) {
		try {
			PanelTab panelTab = tabs.get(tabIndex);
			this.selectTab(panelTab.getHeader());
			return true;
		} catch (Exception ex) {
			log.warn("Cannot select tab by index", ex);
			return false;
		}

	}

	private TabHeader createTabHeader(PanelTab tab, String tabTitle, Icon icon, final Action closeAction,
									  boolean closable) {
		return new TabHeader(this, tab, tabTitle, icon, closeAction, closable);
	}
}
