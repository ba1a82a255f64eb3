package com.experitest.lcmt.ui.components.buttons;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/** A label that acts as a button: a click fires an action; while the mouse is over it the rollover label is shown. */
public class LabelButton extends JPanel {
	private final EventListenerList actionListeners = new EventListenerList();
	private JLabel label;
	private JLabel rolloverLabel;

	public LabelButton(JLabel label, JLabel rolloverLabel) {
		super(new BorderLayout());
		setOpaque(false);
		setLabel(label, rolloverLabel);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (isEnabled()) {
					ActionEvent ae = new ActionEvent(LabelButton.this, ActionEvent.ACTION_PERFORMED, "click");
					for (ActionListener l : actionListeners.getListeners(ActionListener.class)) {
						l.actionPerformed(ae);
					}
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				show(LabelButton.this.rolloverLabel != null ? LabelButton.this.rolloverLabel : LabelButton.this.label);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				show(LabelButton.this.label);
			}
		});
	}

	public void setLabel(JLabel label, JLabel rolloverLabel) {
		this.label = label;
		this.rolloverLabel = rolloverLabel;
		setCursor(label == null ? Cursor.getDefaultCursor() : Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		show(label);
	}

	private void show(JLabel l) {
		removeAll();
		if (l != null) {
			add(l, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}

	public void addActionListener(ActionListener l) {
		if (l != null) {
			actionListeners.add(ActionListener.class, l);
		}
	}

	public void removeActionListener(ActionListener l) {
		actionListeners.remove(ActionListener.class, l);
	}
}
