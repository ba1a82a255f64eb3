/*
 * On/off toggle drawn as a colored knob inside a bordered slider, optionally linked to other
 * switches and to an Action. Every change goes through switchState: it flips switchOn, tags the
 * change with an event id, notifies the registered SlidingListener instances and rebuilds the
 * child components. Linked switches pass the id along, and a switch ignores an event that carries
 * its own current id. This stops two mutually registered switches from bouncing a change back and
 * forth. Clicks on the slider or the knob flip the state and then run the action.
 */
package talberen.app.devicetabs2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import talberen.app.gui.swing.device.action.Action;
import talberen.app.uiutils.Theme;

public class SlidingSwitch extends JPanel implements SlidingListener {

	private static final long serialVersionUID = 1551802706956775680L;

	private static final Color SWITCH_ON_COLOR = new Color(78, 145, 6);

	private String title;
	private PanelMode view;
	/**
	 * Starts true only so that the switchState call in the constructor flips it; a new switch
	 * shows OFF.
	 */
	private boolean switchOn = true;
	Action action;
	private List<SlidingListener> slidingListeners = new LinkedList<SlidingListener>();
	/**
	 * Id of the latest change: a random UUID for a local change, or the id received from another
	 * switch.
	 */
	private String slidingEventId;

	public SlidingSwitch(String title, Action action, PanelMode view) {
		
		this.title = title;
		this.action = action;
		this.view = view;
		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(85, 20));
		switchState(null);
		setBackground(Theme.PANEL_BACKGROUND);
	}

	/**
	 * Final, so the call made from the constructor cannot reach a subclass override. Listeners are
	 * notified before the components are rebuilt.
	 */
	final void switchState(String slidingEventId) {
		switchOn = !switchOn;
		this.slidingEventId = slidingEventId != null ? slidingEventId : UUID.randomUUID().toString();
		notifySlidingListeners();
		this.removeAll();

		final JPanel slider = new JPanel(new BorderLayout());
		slider.addMouseListener(new SlidingSwitchClickHandler(this));
		slider.setBackground(Color.WHITE);
		slider.setBorder(BorderFactory.createLineBorder(SWITCH_ON_COLOR));

		final JLabel knob = new JLabel(switchOn ? "ON" : "OFF",
				SwingConstants.CENTER);
		knob.setOpaque(true);
		knob.setToolTipText(this.title);
		knob.setFont(Theme.SMALL_FONT);
		knob.addMouseListener(new SlidingSwitchLabelHandler(this));

		final JLabel placeholder = new JLabel(" ");
		placeholder.setBackground(Color.WHITE);
		knob.setForeground(Color.WHITE);
		// NORMAL mode shows the title on the left, with the knob beside a blank placeholder: on
		// puts the knob left of the blank, off puts it right. Any other mode shows only the knob
		// and caps the size at 24 by 24.
		if (this.view == PanelMode.NORMAL) {
			if (switchOn) {
				knob.setBackground(SWITCH_ON_COLOR);
				slider.add(knob, BorderLayout.CENTER);
				slider.add(placeholder, BorderLayout.EAST);
				slider.setBorder(BorderFactory.createLineBorder(SWITCH_ON_COLOR));
			} else {
				knob.setBackground(Theme.DEFAULT_BORDER_COLOR);
				slider.add(placeholder, BorderLayout.WEST);
				slider.add(knob, BorderLayout.CENTER);
				slider.setBorder(BorderFactory.createLineBorder(Theme.DEFAULT_BORDER_COLOR));
			}
			final JLabel title = new JLabel(this.title);
			title.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			title.setFont(Theme.DEFAULT_FONT);
			add(title, BorderLayout.WEST);
		} else {
			knob.setFont(new Font("Verdana", Font.BOLD, 9));
			if (switchOn) {
				knob.setBackground(SWITCH_ON_COLOR);
				slider.add(knob, BorderLayout.CENTER);
			} else {
				knob.setBackground(Theme.DEFAULT_BORDER_COLOR);
				slider.add(knob, BorderLayout.CENTER);
			}
			this.setMaximumSize(new Dimension(24, 24));
		}
		this.add(slider, BorderLayout.CENTER);
		revalidate();
	}

	/**
	 * Example: A is clicked, takes new id X and notifies B. B sets switchOn to false, and
	 * switchState(X) flips it to true, adopts X and notifies A. A's id is already X, so A stops.
	 * Both end ON.
	 */
	@Override
	public void stateChanged(String eventId, boolean state) {
		if (! this.slidingEventId.equalsIgnoreCase(eventId)){
			switchOn = !state;
			switchState(eventId);
		}
	}
	
	public void addSlidingListener(SlidingListener sl){
		this.slidingListeners.add(sl);
	}
	
	private void notifySlidingListeners(){
		for (SlidingListener sl : this.slidingListeners){
			sl.stateChanged(this.slidingEventId, this.switchOn);
		}
	}
	
	/**
	 * Flips only on a mismatch, under a new random id, so listeners are notified just as for a
	 * click.
	 */
	public void synchronizeWithState(boolean state){
		if (switchOn != state){
			switchState(null);
		}
	}
}
