/*
 * Shows a message, the cursor coordinates, the selection size in pixels and as a percentage of the
 * image, and the color under the cursor, all fed through the ImageSelectionListener callbacks
 * mouseChange, taskStart and taskEnd. The components are field initializers, so they exist before
 * the constructor body runs. The constructor then creates the timers and builds either the full
 * layout, which ends hidden until setShow(true), or a one-label layout for reflection. taskStart
 * and taskEnd drive the busy timer, whose listener is given this panel and shares busyIconIndex
 * and busyIcons with it.
 */
package talberen.app.statusbar;

import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.ImageSelectionListener;
import talberen.lnf.LnfConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Represents the status bar showing messages, cursor coordinates, selection
 * size and the color under the cursor.
 */
public class StatusPanel extends JPanel implements ImageSelectionListener {

    /** Height of the status bar. */
    static final int HEIGHT = 16;

    /**
     * Constructs the status bar.
     * @param forReflection true, if the status bar is only provided for Java's
     *            reflection
     */
    public StatusPanel(boolean forReflection) {
        // Non-repeating, so each start fires the listener at most once, 5000 ms later.
        messageTimer = new Timer(5000, new MessageTimeoutListener(this));
        messageTimer.setRepeats(false);
        // Both timers are created before either build path, so taskStart and taskEnd can use them
        // in reflection mode too.
        busyIconTimer = new Timer(30, new BusyIconListener(this));
        if (forReflection) {
            buildForReflection();
        } else {
            // Any exception leaves the components added so far in place, and the final
            // setShow(false) in initialize is then skipped.
            try {
                initialize();
            } catch (Exception ex) {
                // initialization failures are ignored
            }
        }
    }

    /**
     * Call this to either show or hide this status bar.
     * @param show true to show this status bar
     */
    public void setShow(boolean show) {
        // statusAnimationLabel is not toggled here; its visibility is governed only by taskStart
        // and taskEnd.
        messageLabel.setVisible(show);
        cordLabel.setVisible(show);
        dimLabel.setVisible(show);
        perLabel.setVisible(show);
        colorLabel.setVisible(show);
        mainPanel.setVisible(show);
        coordPanel.setVisible(show);
        dimPanel.setVisible(show);
        colorPanel.setVisible(show);
    }

    /**
     * Sets the given message.
     * @param msg the message
     */
    public void setMessage(String msg) {
        // The foreground and icon are reset on every call. A space is prepended, so "Saved"
        // displays as " Saved".
        messageLabel.setForeground(LnfConfig.getInstance().getForegroundColor());
        messageLabel.setText(" " + msg);
        messageLabel.setIcon(null);
    }

    /** Clears the current message. */
    public void clearMessage() {
        // Only the text is cleared; the foreground and icon set by setMessage remain.
        messageLabel.setText("");
    }

    /**
     * Handles updating the status line based on mouse position and selection.
     * @param x horizontal position of the cursor
     * @param y vertical position of the cursor
     * @param area current selection size
     * @param color image color under the mouse cursor
     * @param selection does this action make a selection
     * @param imageDim Dimension of total image.
     */
    @Override
    public void mouseChange(int x, int y, Dimension area, int color, boolean selection,
            Dimension imageDim) {
        // Coordinates update on every call, whether or not a selection is being made.
        cordLabel.setText(Messages.getString("statusPanel.XY", new Object[] { x, y }));
        // When selection is false, dimLabel and perLabel keep whatever text they last had.
        if (selection) {
            if (area == null) {
                dimLabel.setText(Messages.getString("statusPanel.W0H0"));
            } else {
                dimLabel.setText(Messages.getString("statusPanel.WH", new Object[] { area.width, area.height }));
            }

            if (area == null || imageDim == null) {
                perLabel.setText(Messages.getString("statusPanel.WH%"));
            } else {
                // Example: a 50x25 area in a 200x100 image gives w = h = 0.25 and shows 25 and 25;
                // a third truncates to 33. An image width of 0 makes w Infinity, which the int
                // cast turns into Integer.MAX_VALUE, or NaN when the area width is also 0, which
                // casts to 0.
                double w = area.getWidth() / imageDim.getWidth();
                double h = area.getHeight() / imageDim.getHeight();
                perLabel.setText(Messages.getString("statusPanel.W%H%", new Object[] { (int)(w * 100), (int)(h * 100) }));
            }
        }
        // Radix 16 keeps the sign, so an int with the high bit set, such as 0xFFFF0000, prints as
        // -10000, while 0xFF0000 prints as FF0000.
        colorLabel.setText(Messages.getString("statusPanel.C", new Object[] { Integer.toString(color, 16).toUpperCase() }));

        // new Color(int) reads only the low 24 RGB bits and forces alpha to 255, so the swatch is
        // always opaque.
        colorPanel.setBackground(new Color(color));
    }

    /** Starts the indeterminate progress bar. */
    public void startProgress() {
        // Indeterminate mode animates without a known completion value.
        progressBar.setIndeterminate(true);
    }

    /** Stops the progress bar from updating. */
    public void stoptProgress() {
        progressBar.setIndeterminate(false);
    }

    /** Indicates that the current task has ended. */
    @Override
    public void taskEnd() {
        // The timer is stopped before the idle icon is set and the label hidden; calling this with
        // no task running just reapplies the idle state.
        busyIconTimer.stop();
        statusAnimationLabel.setIcon(idleIcon);
        statusAnimationLabel.setVisible(false);
    }

    /** Indicate a new action has started. */
    @Override
    public void taskStart() {
        // The guard means a second taskStart while running neither resets to frame 0 nor restarts
        // the timer, and one taskEnd stops the animation however many starts preceded it.
        if (!busyIconTimer.isRunning()) {
            statusAnimationLabel.setIcon(busyIcons[0]);
            statusAnimationLabel.setVisible(true);
            busyIconIndex = 0;
            busyIconTimer.start();
        }
    }

    /** This method is called from within the constructor to initialize the form. */
    private void initialize() {
        setBorder(BorderFactory.createEmptyBorder());
        setLayout(new BorderLayout());
        // The bar is HEIGHT + 2 = 18 pixels tall, 200 wide by default.
        setMinimumSize(new Dimension(200, HEIGHT + 2));
        setPreferredSize(new Dimension(200, HEIGHT + 2));
        setSize(new Dimension(200, HEIGHT + 2));

        // FlowLayout lays out children at their preferred sizes, so the fixed sizes below keep
        // each field at a constant width as its text changes.
        FlowLayout mainPanelFlowLayout = new FlowLayout(FlowLayout.LEFT, 2, 2);
        mainPanelFlowLayout.setAlignOnBaseline(true);
        mainPanel.setLayout(mainPanelFlowLayout);
        mainPanel.setName("mainPanel");
        add(mainPanel, BorderLayout.CENTER);

        messagePanel.setName("messagePanel");
        messagePanel.setLayout(new BorderLayout());
        messagePanel.setMinimumSize(new Dimension(300, 16));
        messagePanel.setPreferredSize(new Dimension(300, 16));
        messagePanel.setSize(new Dimension(300, 16));

        messageLabel.setName("messageLabel");
        messageLabel.setFont(LnfConfig.getInstance().getFont());
        messageLabel.setMinimumSize(new Dimension(300, 16));
        messageLabel.setPreferredSize(new Dimension(300, 16));
        messageLabel.setSize(new Dimension(300, 16));

        messagePanel.add(messageLabel, BorderLayout.CENTER);

        mainPanel.add(messagePanel);

        coordPanel.setName("coordPanel");
        coordPanel.setLayout(new BorderLayout());
        coordPanel.setMinimumSize(new Dimension(100, 16));
        coordPanel.setPreferredSize(new Dimension(100, 16));
        coordPanel.setSize(new Dimension(100, 16));

        cordLabel.setName("cordLabel");
        cordLabel.setFont(LnfConfig.getInstance().getStatusLabelFont());
        cordLabel.setForeground(LnfConfig.getInstance().getForegroundColor());
        cordLabel.setMinimumSize(new Dimension(100, 16));
        cordLabel.setPreferredSize(new Dimension(100, 16));
        cordLabel.setSize(new Dimension(100, 16));

        coordPanel.add(cordLabel, BorderLayout.CENTER);

        mainPanel.add(coordPanel);

        dimPanel.setName("dimPanel");
        dimPanel.setLayout(new BorderLayout());
        dimPanel.setMinimumSize(new Dimension(120, 16));
        dimPanel.setPreferredSize(new Dimension(120, 16));
        dimPanel.setSize(new Dimension(120, 16));

        dimLabel.setName("dimLabel");
        dimLabel.setFont(LnfConfig.getInstance().getStatusLabelFont());
        dimLabel.setForeground(LnfConfig.getInstance().getForegroundColor());
        dimLabel.setMinimumSize(new Dimension(120, 16));
        dimLabel.setPreferredSize(new Dimension(120, 16));
        dimLabel.setSize(new Dimension(120, 16));

        dimPanel.add(dimLabel, BorderLayout.CENTER);

        mainPanel.add(dimPanel);

        perPanel.setName("perPanel");
        perPanel.setLayout(new BorderLayout());
        perPanel.setMinimumSize(new Dimension(120, 16));
        perPanel.setPreferredSize(new Dimension(120, 16));
        perPanel.setSize(new Dimension(120, 16));

        perLabel.setName("perLabel");
        perLabel.setFont(LnfConfig.getInstance().getStatusLabelFont());
        perLabel.setForeground(LnfConfig.getInstance().getForegroundColor());
        perLabel.setMinimumSize(new Dimension(120, 16));
        perLabel.setPreferredSize(new Dimension(120, 16));
        perLabel.setSize(new Dimension(120, 16));

        perPanel.add(perLabel, BorderLayout.CENTER);

        mainPanel.add(perPanel);

        JPanel colorLabelPanel = new JPanel();
        colorLabelPanel.setName("colorLabelPanel");
        colorLabelPanel.setLayout(new BorderLayout());
        colorLabelPanel.setMinimumSize(new Dimension(100, 16));
        colorLabelPanel.setPreferredSize(new Dimension(100, 16));
        colorLabelPanel.setSize(new Dimension(100, 16));

        colorLabel.setName("colorLabel");
        colorLabel.setFont(LnfConfig.getInstance().getStatusLabelFont());
        colorLabel.setForeground(LnfConfig.getInstance().getForegroundColor());
        colorLabel.setMinimumSize(new Dimension(50, 16));
        colorLabel.setPreferredSize(new Dimension(50, 16));
        colorLabel.setSize(new Dimension(50, 16));

        colorLabelPanel.add(colorLabel, BorderLayout.CENTER);

        mainPanel.add(colorLabelPanel);

        JPanel colorPanelContainer = new JPanel();
        // The 2-pixel top and 1-pixel left inset place the 25x14 swatch inside the 16-pixel row.
        colorPanelContainer.setBorder(BorderFactory.createEmptyBorder(2, 1, 0, 0));
        colorPanelContainer.setLayout(new BorderLayout());
        colorPanelContainer.setOpaque(false);

        colorPanel.setName("colorPanel");
        colorPanel.setLayout(new BorderLayout());
        colorPanel.setMinimumSize(new Dimension(25, 14));
        colorPanel.setPreferredSize(new Dimension(25, 14));
        colorPanel.setSize(new Dimension(25, 14));

        colorPanelContainer.add(colorPanel, BorderLayout.CENTER);

        mainPanel.add(colorPanelContainer);

        // Added EAST of the whole bar rather than into mainPanel, so hiding mainPanel does not
        // hide it.
        statusAnimationLabel.setName("statusAnimationLabel");
        statusAnimationLabel.setIcon(idleIcon);
        statusAnimationLabel.setOpaque(false);
        statusAnimationLabel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        add(statusAnimationLabel, BorderLayout.EAST);

        // Load the frames of the busy animation.
        for (int i = 0; i < busyIcons.length; i++) {
            // Frames busy-icon0 through busy-icon14 are loaded, the count coming from the array
            // length.
            busyIcons[i] = BaseAction.createImageIcon("/talberen/resources/busyicons/busy-icon" + i);
        }
        // Initialization ends with the bar hidden; callers must call setShow(true) to display it.
        setShow(false);
    }

    /**
     * Builds a minimal layout used when the panel is only created for
     * reflection.
     */
    private void buildForReflection() {
        // Only the coordinate label is placed. The other components still exist unplaced, so
        // setShow and mouseChange can still update them.
        setBorder(BorderFactory.createEmptyBorder());
        setLayout(new BorderLayout(0, 0));

        cordLabel.setName("coordLabel");
        add(cordLabel, BorderLayout.CENTER);
    }

    /**
     * These fields are declared after the methods but are initialized before the constructor body,
     * which relies on them.
     */
    JLabel messageLabel = new JLabel();

    JLabel cordLabel = new JLabel();

    JLabel dimLabel = new JLabel();

    JLabel perLabel = new JLabel();

    JLabel colorLabel = new JLabel();

    JPanel colorPanel = new JPanel();

    JProgressBar progressBar = new JProgressBar();

    JPanel mainPanel = new JPanel();

    JPanel messagePanel = new JPanel();

    JPanel coordPanel = new JPanel();

    JPanel dimPanel = new JPanel();

    JPanel perPanel = new JPanel();

    /**
     * Started nowhere in the shown code; only constructed and configured.
     */
    private final Timer messageTimer;

    private Timer busyIconTimer = null;

    /**
     * Loaded during field initialization, so it is available to both build paths and to taskEnd.
     */
    private final Icon idleIcon = BaseAction.createImageIcon("/talberen/resources/busyicons/idle-icon");

    /** Icons for displaying busy status. */
    final Icon busyIcons[] = new Icon[15];

    /**
     * Reset to 0 by taskStart together with showing busyIcons[0], so the animation restarts from
     * the first frame.
     */
    int busyIconIndex = 0; // Index of current icon

    JLabel statusAnimationLabel = new JLabel();
}
