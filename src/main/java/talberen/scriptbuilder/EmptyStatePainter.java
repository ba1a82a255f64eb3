/*
 * Draws blue placeholder hints onto empty device, application and command views. The four draw
 * methods share three flags. drawNoDeviceHint records whether device rows exist and whether one is
 * selected, and drawSelectDeviceHint records a second selection flag. The command and application
 * hints read those flags, so their output depends on the first two methods having run during
 * earlier paints. Until drawNoDeviceHint has seen rows, hasRows stays false and the later hints
 * draw nothing.
 */
package talberen.scriptbuilder;

import com.experitest.config.AppConstants;

import talberen.actions.BaseAction;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.ImageIcon;

public class EmptyStatePainter {

	private static EmptyStatePainter instance = new EmptyStatePainter();

	public static EmptyStatePainter getInstance() {
		return instance;
	}

	/**
	 * Written only by drawNoDeviceHint and read as a gate by the other three methods.
	 */
	private boolean hasRows = false;
	private boolean rowSelectedA = false;
	private boolean rowSelectedB = false;

	public void drawNoDeviceHint(Graphics g, int rowCount, int selectedRow) {

		if (selectedRow == -1) {
			rowSelectedA = false;
		} else {
			rowSelectedA = true;
		}

		// With zero rows, the icon and the "add device" text are drawn and the later hints are
		// switched off.
		if (rowCount == 0) {
			hasRows = false;

			Graphics2D g2 = (Graphics2D) g;
			g2.setFont(new Font(g2.getFont().getName(), g2.getFont().getStyle(), 16));
			g2.setColor(Color.BLUE);
			Image emptyImage = BaseAction.createImageIcon("/talberen/resources/ico_mobile_gesture").getImage();

			g2.drawImage(emptyImage, 45, 5, null);
			g2.drawString("Add new device to get started...", 10, 40);

		} else {
			hasRows = true;
		}
	}

	public void drawSelectDeviceHint(Graphics g, int rowCount, int selectedRow) {
		if (selectedRow == -1) {
			rowSelectedB = false;
		} else {
			rowSelectedB = true;
		}

		// Shows nothing until the device table has rows.
		if (!hasRows) {
			return;
		}

		if (rowCount == 0) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setFont(new Font(g2.getFont().getName(), g2.getFont().getStyle(), 16));
			g2.setColor(Color.BLUE);
			g2.drawString("Select a device to view the available applications...", 10, 40);

		}
	}

	public void drawCommandHint(Graphics g, int rowCount, int selectedRow) {

		if (!hasRows) {
			return;
		}

		// In device mode, a selection in both tables is required before the command hint appears.
		if (AppConstants.deviceMode && (!rowSelectedA || !rowSelectedB)) {
			return;
		}


		// A table with zero or one row counts as empty for this hint.
		if (rowCount == 0 || rowCount == 1) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.BLUE);
			final ImageIcon emptyIcon = BaseAction.createImageIcon("/talberen/resources/ico_mobile_gesture");

			g2.setFont(new Font(g2.getFont().getName(), g2.getFont().getStyle(), 16));

			// When a row is selected, a shorter hint is drawn further right, with the icon at
			// x=400 and the text at x=300.
			if (selectedRow != -1) {
				g2.drawImage(emptyIcon.getImage(), 400, 5, null);
				g2.drawString("Select the command", 300, 40);
				return;
			}

			g2.drawImage(emptyIcon.getImage(), 45, 25, null);
			g2.drawString("Start recording or select the first row", 10, 65);


		}

	}


	public void drawApplicationHint(Graphics g, boolean bundleSelected) {

		// Appears only when devices exist and the second table has no selection.
		if (!hasRows || rowSelectedB) {
			return;
		}

		if (!bundleSelected) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setFont(new Font(g2.getFont().getName(), g2.getFont().getStyle(), 16));
			g2.setColor(Color.BLUE);
			g2.drawString("Select application to view the capabilities", 10, 40);
			return;
		}
	}

}
