package talberen.app.components.collapsible;

import com.experitest.lcmt.ui.components.buttons.LabelButton;

import talberen.app.components.events.ExpandListener;
import talberen.app.uiutils.Theme;
import talberen.app.uiutils.UiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A component which represents a labeled, collapsible container panel.
 */
public class CollapsiblePanel extends JPanel {

	private static final long serialVersionUID = 3212322776368182064L;

	/** Collapsible panel state. */
	protected boolean isExpanded = true;

	/** Expandable panel component */
	private JPanel expandablePanel = new JPanel();

	private JPanel expandableContentPanel;

	/**
	 * Adds a new component item to list.
	 * 
	 * @param component
	 *            component to add.
	 */
	public void addComponentItem(Container component) {
		expandableContentPanel.add(component);
		expandableContentPanel.revalidate();
	}

	/**
	 * Removes all component items from list.
	 */
	public void clearAllItems() {
		expandableContentPanel.removeAll();
	}

	/** Expandable label. */
	private final JLabel expandCollapseButton;

	private JPanel titlePanel;


	private JLabel titleLabel =  new JLabel();


	private LabelButton helpButton = new LabelButton(null,null);

	private String lable = "";

	ExpandListener expandListener;

	private JPanel buttonPanel;
	
	/**
	 * Constructs a new component instance.
	 */
	public CollapsiblePanel() {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0, 0, 7, 0, Color.WHITE),
				BorderFactory.createLineBorder(Theme.DEFAULT_BORDER_COLOR, 1, false)));

		// create title panel
		titlePanel = new JPanel(new BorderLayout());		
		titlePanel.add(titleLabel,BorderLayout.WEST);
		// create expand/collapse label

		expandCollapseButton = new JLabel(UiUtils.createImageIcon("/talberen/resources/collapse_up"));
		expandCollapseButton.setBackground(Theme.PANEL_BACKGROUND);

		ExpandToggleListener listener = new ExpandToggleListener(this);
		expandCollapseButton.addMouseListener(listener);
		JPanel centerPanel = new JPanel((new BorderLayout(3, 0)));
		centerPanel.setOpaque(false);
		centerPanel.add(expandCollapseButton, BorderLayout.EAST);
		if (helpButton!=null)
			centerPanel.add(helpButton, BorderLayout.WEST);
		titlePanel.add(centerPanel, BorderLayout.EAST);
		setTitlePanelBorder(false);
		titlePanel.setBackground(Theme.PANEL_BACKGROUND);
		titlePanel.addMouseListener(listener);


		add(titlePanel, BorderLayout.NORTH);
		add(expandablePanel, BorderLayout.CENTER);

		// create expandable panel

		expandablePanel.setLayout(new BoxLayout(expandablePanel, BoxLayout.Y_AXIS));
		expandableContentPanel = new JPanel();				
		expandableContentPanel.setLayout(new BoxLayout(expandableContentPanel, BoxLayout.Y_AXIS));		

		expandablePanel.add(expandableContentPanel);


		createButtonPanel();	

		expandablePanel.add(buttonPanel);

		doExpand(isEnabled());
	}

	public void setTitlePanelBorder(boolean mouseIn)
	{
		if (mouseIn &&  this.isEnabled())
		{
			titlePanel.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createMatteBorder(1, 1, 1, 1, Theme.DEFAULT_BORDER_COLOR),                    		                        
					BorderFactory.createEmptyBorder(5 - 1, 5 - 1, 5 - 1, 5 - 1)));

		}
		else
		{
			titlePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		}
	}

	/**
	 * Sets the collapsible panel expanded or collapsed.
	 * 
	 * @param expanded
	 *            true if expanded, false otherwise.
	 */
	public void doExpand(boolean expanded) {
		this.isExpanded = expanded;
		ImageIcon icon = isExpanded ?	UiUtils.loadIcon("/talberen/resources/collapse_up",isEnabled(), true) : 
			UiUtils.loadIcon("/talberen/resources/expand_down",isEnabled(), true);
			expandCollapseButton.setIcon(icon);		
			expandablePanel.setVisible(expanded);
	}

	/**
	 * Sets the collapsible panel expanded or collapsed.
	 * 
	 * @param expanded
	 *            true if expanded, false otherwise.
	 */
	public void expand(boolean expanded) {
		if (isEnabled())
			doExpand(expanded);

	}

	@Override
	public void removeAll() {
		// intentionally does not remove the panel's children
	}
	/**
	 * Sets this component enabled or not.
	 * 
	 * @param b
	 *            true to set this component enabled, false otherwise.
	 */
	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);


		titlePanel.setBackground(b ? Theme.PANEL_BACKGROUND : Color.WHITE);
		doExpand(isExpanded);
		setTitle(lable);
	}


	public void setTitle(String name)
	{
		setTitle(name, isEnabled() ? toHex(Color.black) :toHex( Theme.BORDER_COLOR_LIGHT));
	}

	public void setHelpButton(String tooltip, Icon icon, ActionListener listener)
	{

		JLabel label = new JLabel(icon);
		label.setBackground(Color.WHITE);
		helpButton.setLabel(label, null);
		helpButton.addActionListener(listener);
		helpButton.setToolTipText(tooltip);
	}

	private void setTitle(String name, String color)
	{
		this.lable = name;

		titleLabel.setText("<html><b><font color=" + "\"" + color + "\"" + ">"
				+ name + "</font></b></html>");
	}

	/**
	 * Convert a color into 6 digits hex string
	 * @param color The Color.
	 * @return The hex string.
	 */
	public static String toHex(Color color) {
		return String.format("#%02x%02x%02x", color.getRed(),
				color.getGreen(), color.getBlue());
	}

	public void setExpandListener(ExpandListener listener)
	{
		expandListener = listener;
	}



	public void addButton(Container button) {
		buttonPanel.add(button);
	}

	private JPanel createButtonPanel() {
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(Theme.PANEL_BACKGROUND);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		buttonPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		buttonPanel
		.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		return buttonPanel;
	}


	public void removeButtons() {
		buttonPanel.removeAll();
		
	}

}
