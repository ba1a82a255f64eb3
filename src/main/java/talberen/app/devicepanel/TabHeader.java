/*
 * Renders one tab's header as a fixed 150×22 bar with the title, an optional status icon on the
 * west and an optional close glyph on the east. Hovering over an inactive, enabled tab tints it,
 * and a single click asks the owning TabbedPanel to select it. The close glyph first checks a
 * reserved remote device: it refuses while that device is under debug and otherwise asks for
 * confirmation. It then runs the close action under a progress dialog and removes the tab. Every
 * background change passes through setBackground, so a header built for a disabled tab stays gray.
 */
package talberen.app.devicepanel;

import com.experitest.device.debug.mode.DebugModeManager;

import talberen.DialogUtils;
import talberen.app.gui.swing.device.action.Action;
import talberen.app.controller.ApplicationController;
import talberen.app.devicetabs2.PanelTab;
import talberen.app.uiutils.Theme;
import talberen.app.uiutils.UiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class TabHeader extends JPanel {

	private static final long serialVersionUID = 4841051981767124609L;
	private static final Color tabHeaderColor = new Color(0xcc, 0xcd, 0xda);
	private static final Dimension tabHeaderSize = new Dimension(150, 22);
	private JLabel labelIcon;

	/**
	 * Captured once at construction and used only by setBackground. The mouse handlers instead
	 * read tab.isEnabled() at event time.
	 */
	private final boolean isEnabled;

	public TabHeader(final TabbedPanel tabbedPanel,
					 final PanelTab tab,
					 final String text,
					 Icon icon, final Action action, boolean closable) {
		setLayout(new BorderLayout());
		this.isEnabled = tab.isEnabled();
		addMouseListener(new MouseAdapter() {

			@Override
			public void mouseEntered(MouseEvent e) {
				if (!tab.isActive() && tab.isEnabled()) {
					setBackground(Theme.PANEL_BACKGROUND);
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (!tab.isActive() && tab.isEnabled()) {
					setBackground(Color.WHITE);
				}
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a click count of 1 selects, so the second event of a double click, or a
				// click on the already active tab, does nothing.
				if (!tab.isActive() && tab.isEnabled() && e.getClickCount() == 1) {
					tabbedPanel.selectTab(TabHeader.this);
				}
			}
		});

		// When the header is built through TabbedPanel.addTab, the selectTab call made there
		// replaces this colour with the active or white background.
		setBackground(Color.BLUE);
		setForeground(UIManager.getDefaults().getColor("TabbedPane.foreground"));
		setPreferredSize(tabHeaderSize);
		setMaximumSize(tabHeaderSize);

		JLabel label = new JLabel(text);
		label.setFont(Theme.HEADER_FONT);
		label.setBackground(Color.BLUE);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		label.setForeground(UIManager.getDefaults().getColor("TabbedPane.foreground"));

		add(label, BorderLayout.CENTER);

		if (closable) {
			// The close image is loaded from the resource and scaled to 8×8 pixels each time a
			// header is constructed.
			final JLabel labelClose = new JLabel(UiUtils.resizeIcon(new ImageIcon(UiUtils.createBufferedImage
					("/talberen/resources/close.png")), 8, 8));
			labelClose.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

			add(labelClose, BorderLayout.EAST);
			labelClose.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					// On press the glyph gets a top padding of 4 instead of the hover value of 3,
					// so it drops one more pixel under the gray top rule as press feedback.
					Border border = BorderFactory
							.createCompoundBorder(BorderFactory.createEmptyBorder(4, 0, 0, 5), BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
					labelClose.setBorder(border);
				}

				@Override
				public void mouseEntered(MouseEvent e) {
					Border border = BorderFactory
							.createCompoundBorder(BorderFactory.createEmptyBorder(3, 0, 0, 5), BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
					labelClose.setBorder(border);
				}

				@Override
				public void mouseExited(MouseEvent e) {
					labelClose.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
				}

				@Override
				public void mouseClicked(MouseEvent e) {
					// The answer defaults to YES, so a local or unreserved device closes with no
					// prompt.
					int answer = JOptionPane.YES_OPTION;

					// remote devices held by this session need confirmation before their reservation is released
					if (tab.getDevice().getDeviceInfo().isRemote() && tab.getDevice().isReserved(false)) {
						// Returning here leaves the tab and its reservation untouched.
						if (DebugModeManager.getInstance().isUnderDebug(tab.getDevice())) {
							DialogUtils.showInfo("This device is under debug, please stop it's debugging " +
									"using the 'Stop Debug' button before releasing it", "Debug Status Alert");
							return;
						} else {
							// Closing the dialog window returns CLOSED_OPTION rather than YES, so
							// the tab stays open.
							answer = JOptionPane
									.showConfirmDialog(ApplicationController.getInstance().getFrame(),
													   "Closing the tab will release the device reservation " +
															   "from the cloud. \n Are you sure you want to release the device?",
													   "Release Device",
													   JOptionPane.YES_NO_OPTION,
													   JOptionPane.QUESTION_MESSAGE
							);
						}
					}
					if (answer == JOptionPane.YES_OPTION) {

						// The close action runs before the tab is removed. A null action skips the
						// release step but still removes the tab.
						if (action != null) {
							UiUtils.runWithProgressDialog("Releasing device", action);
						}
						tabbedPanel.removeTab(tab);
					}
				}
			});

		}
		if (icon != null) {
			this.labelIcon = new JLabel(icon);
			this.labelIcon.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

			add(this.labelIcon, BorderLayout.WEST);
			// The tab keeps this label so that status updates can change its icon. Without an
			// icon, setTabStatusIcon has no label and does nothing.
			tab.setLabel(this.labelIcon);
		}
	}

	@Override
	public void setBackground(Color bg) {
		// A disabled header ignores the requested colour and always paints gray.
		super.setBackground(this.isEnabled ? bg : Color.GRAY);
	}


	public void setTabStatusIcon(ImageIcon imageIcon) {
		if (this.labelIcon != null) {
			this.labelIcon.setIcon(imageIcon);
		}
	}
}
