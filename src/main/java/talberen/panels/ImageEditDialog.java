/*
 * Lets the user choose a region of a scene image for an image holder. The constructor builds the
 * toolbar, canvas and buttons, lays them out, loads the holder's scene with its stored rectangle
 * already selected, and then attaches the zoom, OK and cancel listeners. The listeners set
 * isCancel and close the dialog. getSelectedImage crops the scene image using the drawn box, or
 * the canvas's auto-selected element when the box is missing or too small, and records a reference
 * point in selectedPoint.
 */
package talberen.panels;

import com.experitest.image.ImageHolder;
import com.experitest.image.ImageUtils;
import com.experitest.talberen.model.Scene;
import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.ApprovableDialog;
import talberen.ScenePanel;
import talberen.SelectionState;
import talberen.SelectionTool;
import talberen.actions.BaseAction;
import talberen.app.widget.infra.ToolBar;
import talberen.app.widget.infra.ToolbarButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.MatteBorder;

/**
 * Dialog to perform image editing.
 */
public class ImageEditDialog extends ApprovableDialog {

    public ScenePanel canvasPanel;
    /**
     * Stays null until getSelectedImage returns a crop. It then holds the inset crop origin for
     * auto-selections, or the selected box's raw start point for a drawn box.
     */
    public Point selectedPoint = null;
    /**
     * The image of the scene loaded by setCanvas; every crop in getSelectedImage is cut from it.
     */
    BufferedImage sceneImage;
    /**
     * The holder's rectangle shifted by the canvas scene offset, as scrolled into view by
     * setCanvas.
     */
    Rectangle rec = null;
    private JButton cancelButton;
    private JScrollPane canvasScroll;
    private ToolBar toolBar;
    private ToolbarButton zoomOneToOneButton;
    private ToolbarButton zoomOneToTwoButton;
    private ToolbarButton zoomOneToFourButton;

    /**
     * The order matters: the layout places the components that initComponents created, and event
     * handling attaches listeners to those same buttons.
     */
    public ImageEditDialog(Frame frame, boolean modal, ImageHolder imageHolder) {
        super(frame,
                modal);
        initComponents();
        buildLayout(imageHolder);
        initEventHandling();
    }

    private void initComponents() {
        setTitle(Messages.getString("imageEdit.Dialog.title"));

        zoomOneToOneButton = new ToolbarButton();
        zoomOneToOneButton.setIcon(BaseAction.createImageIcon("/talberen/resources/zoom-in1.1"));
        zoomOneToOneButton.setFocusable(false);

        zoomOneToTwoButton = new ToolbarButton();
        zoomOneToTwoButton.setIcon(BaseAction.createImageIcon("/talberen/resources/zoom-in1.2"));
        zoomOneToTwoButton.setFocusable(false);

        zoomOneToFourButton = new ToolbarButton();
        zoomOneToFourButton.setIcon(BaseAction.createImageIcon("/talberen/resources/zoom-in1.4"));
        zoomOneToFourButton.setFocusable(false);

        toolBar = new ToolBar();
        toolBar.setOpaque(false);
        toolBar.setBorder(BorderFactory.createEmptyBorder());
        toolBar.setFloatable(false);
        toolBar.setRollover(true);

        toolBar.add(zoomOneToOneButton);
        toolBar.add(zoomOneToTwoButton);
        toolBar.add(zoomOneToFourButton);

        // The canvas receives this dialog, and the zoom listeners later reach the canvas through
        // the public canvasPanel field.
        canvasPanel = new ScenePanel(true, this);
        canvasScroll = new JScrollPane(canvasPanel);
        canvasScroll.setBorder(new MatteBorder(1, 0, 0, 0, LINE_BORDER.getLineColor()));
        canvasScroll.setViewportBorder(EMPTY_BORDER);
        canvasScroll.getVerticalScrollBar().setUnitIncrement(16);

        cancelButton = new JButton(Messages.getString("cancel.Action.text"));
    }

    private void buildLayout(ImageHolder imageHolder) {
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(DIALOG_BORDER);
        contentPane.setLayout(new BorderLayout());
        FormLayout layout;

        layout = new FormLayout("default:grow", "default, default:grow");
        JPanel panel = new JPanel(layout);
        panel.setBorder(LINE_BORDER);
        panel.setBackground(CONTENT_BACKGROUND);
        panel.add(toolBar, CC.xy(1, 1));
        panel.add(canvasScroll, CC.xy(1, 2));
        contentPane.add(panel, BorderLayout.CENTER);

        FormLayout buttonLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        // Grouping columns 2 and 4 gives the OK and Cancel buttons equal widths.
        buttonLayout.setColumnGroups(new int[][]{{2, 4}});
        JPanel buttonPanel = new JPanel(buttonLayout);
        buttonPanel.setBorder(BUTTONS_BORDER);
        buttonPanel.add(okButton, CC.xy(2, 1));
        buttonPanel.add(cancelButton, CC.xy(4, 1));
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        // Minimum and preferred sizes are both 450 by 400. setCanvas loads the scene before pack
        // computes the dialog's size.
        this.setMinimumSize(new Dimension(450, 400));
        this.setPreferredSize(new Dimension(450, 400));
        setCanvas(imageHolder);
        pack();
        setResizable(true);
        setLocationRelativeTo(getOwner());
    }

    private void initEventHandling() {

        zoomOneToTwoButton.addActionListener(new ZoomOneToTwoListener(this));
        zoomOneToOneButton.addActionListener(new ZoomOneToOneListener(this));
        zoomOneToFourButton.addActionListener(new ZoomOneToFourListener(this));

        // Among the attached listeners, only the cancel listener sets this to true; the OK
        // listener sets it back to false.
        isCancel = false;
        cancelButton.addActionListener(new CancelListener(this));
        getOkButton().addActionListener(new OkListener(this));
    }

    private void setCanvas(ImageHolder imageHolder) {

        // A holder whose scene key has no scene falls back to the default scene rather than
        // failing.
        Scene scene = SceneManager.getInstance().getScene(imageHolder.getSceneKey());
        if (scene == null) {
            scene = SceneManager.getInstance().getDefaultScene();
        }

        sceneImage = scene.getImage();
        canvasPanel.sceneChanged(scene);

        // The holder's position is shifted by the canvas scene offset; for example, a holder at
        // (10, 20) with offset (5, 5) starts the box at (15, 25).
        int startX = imageHolder.getX();
        startX += canvasPanel.getSceneOffset().x;

        int startY = imageHolder.getY();
        startY += canvasPanel.getSceneOffset().y;

        canvasPanel.getSelectedBox().setStartPoint(new Point(startX, startY));
        // The end point adds the holder's size to the shifted start, so a 30 by 40 holder starting
        // at (15, 25) ends at (45, 65).
        canvasPanel.getSelectedBox().setEndPoint(new Point(startX + imageHolder.getWidth(),
                startY + imageHolder.getHeight()));
        canvasPanel.getSelectedBox().setState(SelectionState.INITIAL_DRAW);

        rec = new Rectangle(startX, startY, imageHolder.getWidth(),
                imageHolder.getHeight());
        canvasPanel.scrollRectToVisible(rec);
    }

    public Point getSelectedPoint() {
        return selectedPoint;
    }

    /**
     * Tries three sources in turn: the drawn box when it is present and at least 2 pixels across
     * each way, otherwise the auto-selected element, and otherwise null.
     */
    public BufferedImage getSelectedImage() {

        SelectionTool selectionBox = canvasPanel.getSelectionBox();

        // no selection has been made
        if ((selectionBox.getStartPoint() == null) || (selectionBox.getEndPoint() == null) || (selectionBox.getStartPoint().equals(selectionBox.getEndPoint()))) {

            // no auto-selection has been made
            Rectangle autoSelectedElement = canvasPanel.getAutoSelectedElement();
            // With no drawn box and no auto-selected element there is nothing to crop, so null is
            // returned and selectedPoint keeps its earlier value.
            if (autoSelectedElement == null) {
                return null;
            }

            // use the auto-selection
            Point startPoint = new Point(autoSelectedElement.x + 1,
                    autoSelectedElement.y + 1);
            // The element is inset by one pixel on each side: x 10 with width 20 gives start 11
            // and end 29, and the crop width is 29 + 1 - 11 = 19.
            Point endPoint = new Point(autoSelectedElement.x + autoSelectedElement.width - 1,
                    autoSelectedElement.y + autoSelectedElement.height - 1);
            BufferedImage autoCropped = ImageUtils.cropImage(sceneImage, new Rectangle(startPoint.x, startPoint.y, endPoint.x + 1 - startPoint.x, endPoint.y + 1 - startPoint.y));
            selectedPoint = new Point(startPoint.x, startPoint.y);
            return autoCropped;
        }

        Point startPoint = selectionBox.getStartPoint() != null ? selectionBox.getStartPoint() : new Point(
                -1,
                -1);
        // A box whose span is under 2 in either direction counts as too small, e.g. (10,10) to
        // (11,30). Any box drawn up or left also counts, since its differences are negative.
        Point endPoint = selectionBox.getEndPoint() != null ? selectionBox.getEndPoint() : new Point(
                1,
                1);

        // selection area is too small
        if ((endPoint.x - startPoint.x < 2) || (endPoint.y - startPoint.y < 2)) {

            // no auto-selection has been made
            final Rectangle autoSelectedElement = canvasPanel.getAutoSelectedElement();
            if (autoSelectedElement == null) {
                return null;
            }

            // use auto-selection
            startPoint = new Point(autoSelectedElement.x + 1,
                    autoSelectedElement.y + 1);
            endPoint = new Point(autoSelectedElement.x + autoSelectedElement.width - 1,
                    autoSelectedElement.y + autoSelectedElement.height - 1);

            BufferedImage cropped = ImageUtils.cropImage(sceneImage, new Rectangle(startPoint.x, startPoint.y, endPoint.x + 1 - startPoint.x, endPoint.y + 1 - startPoint.y));
            selectedPoint = new Point(startPoint.x, startPoint.y);
            return cropped;
        }

        // use selection
        startPoint = new Point(startPoint.x + 1,
                startPoint.y + 1);
        endPoint = new Point(endPoint.x - 1,
                endPoint.y - 1);

        // The drawn box is also inset by one pixel per side: (10,10) to (40,30) becomes (11,11) to
        // (39,29), a 29 by 19 crop.
        BufferedImage realCropped = ImageUtils.cropImage(sceneImage, new Rectangle(startPoint.x, startPoint.y, endPoint.x + 1 - startPoint.x, endPoint.y + 1 - startPoint.y));
        // Unlike the auto-selection branches, this stores the selected box's start point before
        // the one-pixel inset.
        selectedPoint = canvasPanel.getSelectedBox().getStartPoint();
        return realCropped;
    }
}
