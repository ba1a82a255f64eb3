package talberen.panels;

import talberen.actions.BaseAction;
import talberen.lnf.LnfConfig;
import talberen.lnf.LookAndFeelConfig;

import com.experitest.utils.Messages;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * JTextField with a search glass in the right border and a textual prompt
 * in the background while the prompt is required. If there is at least one character in the
 * text field, the search glass changes to a delete sign, and pressing the ESCAPE key or
 * clicking on the delete sign empties the text field.
 */
public final class SearchTextField extends JTextField {
    private final static int   IMAGE_INSET_MULTIPLIER = 4;
    //The fonts and colors we use
    private static final Font  SEARCH_PROMPT_FONT        = UIManager.getFont("TextField.font");
    private static final Color SEARCH_PROMPT_FOREGROUND  = LnfConfig.getInstance().getForegroundColor();
    private static final Color SEARCH_PROMPT_BACKGROUND  = LnfConfig.getInstance().getLineColor();
    //Instance specific resources
    Action        m_CleanFilterAction;    //pressing ESCAPE calls this
    private boolean m_PromptRequired;     //true or false, depending on if the user has typed text into the field or not
    private int m_RightMargin;            //some distance in pixels from the right border to the right border of the image
    private Rectangle m_ImageRect;        //the location of the image relative to the field coordinates
    private Rectangle m_ButtonRect;       //the location of the button relative to the field coordinates
    private String PromptText;      //The text that should be shown when the text field is empty
    private Image SearchImage;     //The image for the virgin or cleared field
    private Image DeleteImage;     //The image when at least one character is in the field


    /////////////////////////////PUBLIC
    //////////////////////////////

    public SearchTextField() {
        super();
        injectResources();
        initEventHandling();
    }



    /////////////////////////////PRIVATE
    // INITIALIZATION
    //////////////////////////////


    /**
     * Calculates the distance of the search and delete images from the outline of the field
     */
    void initRightMargin() {
        Insets margin =  getMargin();
        m_RightMargin = (2*IMAGE_INSET_MULTIPLIER)*margin.right +  //keep the image well away from the inner text
                SearchImage.getWidth(null);
        setMargin(new Insets(margin.top, margin.left, margin.bottom, m_RightMargin));

    }

    /**
     * Initializes listeners
     */
    void initEventHandling() {
        final String k_ActionKey = "ESCAPE";
        m_CleanFilterAction = new ClearFilterAction(this);

        //the CleanFilterAction is already packed with functionality, so we pass null as event object on Eventual invocations
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), k_ActionKey);
        getActionMap().put(k_ActionKey, m_CleanFilterAction);

        addFocusListener(new PromptFocusListener(this));

        //both these events toggle the ImageButton update
        SearchFieldMouseHandler  mouseHandler = new SearchFieldMouseHandler(this);
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);        //vital cause we have to ask many times

        setPromptRequired(true);
    }

    /**
     * We have images for search and cancel and the text prompt
     * The Images must have equal size for the layout mechanism to work correct
     */
    void injectResources() {
        SearchImage = BaseAction.createImageIcon("/talberen/resources/searchglass").getImage();
        DeleteImage = BaseAction.createImageIcon("/talberen/resources/searchclear").getImage();
        PromptText = Messages.getString("searchTextField.prompt");
        assert null != SearchImage && null != PromptText;
        assert DeleteImage.getWidth(null) == SearchImage.getWidth(null); //mandatory for layout to work

        initRightMargin();
    }


    /////////////////////////////PRIVATE
    // FIELD LOGIC
    //////////////////////////////
    boolean isPromptRequired() {
        return m_PromptRequired;
    }

    void setPromptRequired(boolean b) {
        m_PromptRequired = b;
        repaint();
    }


    /////////////////////////////PROTECTED
    // FIELD LOOK 'n' FEEL
    //////////////////////////////


    /**
     * Paints the regular text field first, so that borders and focus decoration stay consistent.
     * If {@code isPromptRequired()} returns true, the gray prompt is painted on top of it.
     * Afterwards the delete image is painted if there is text, otherwise the search image.
     */
    @Override protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D)g;

        if (isPromptRequired()) {
            assert !hasText(getText());
            super.paintComponent(g2d);
            drawTextPrompt(g2d);

        } else {
            super.paintComponent(g);
        }

        if (hasText(getText()))
            drawImage(g2d, DeleteImage);
        else
            drawImage(g2d, SearchImage);
    }

    /**
     * Fills the clip rectangle with the prompt background color
     * @param g2d
     */
    @SuppressWarnings("unused")
    private void grayOutBackground(Graphics2D g2d) {
        //fill with gray
        final Rectangle r = g2d.getClipBounds();
        final Color colorOnEnter = g2d.getColor();
        g2d.setColor(SEARCH_PROMPT_BACKGROUND);
        g2d.fillRect(r.x, r.y, r.width, r.height); //fill the whole clip rect
        g2d.setColor(colorOnEnter);
    }

    /**
     * Invariant right margin  <br>
     * Eats up the empty space left of the right border <br>
     * updates the member variable that keeps track of the image
     */
    private void drawImage(Graphics2D g2d, Image image) {
        final int imageWidth = image.getWidth(null);
        final int imageHeight = image.getHeight(null);

        assert imageWidth < getWidth() && imageHeight < getHeight();

        final int x = getWidth() - IMAGE_INSET_MULTIPLIER*getMargin().left - imageWidth;
        final int y = (getHeight() - imageHeight) / 2;

        assert  m_RightMargin < x && 0 < y;
        m_ImageRect = new Rectangle(x, y, imageWidth, imageHeight);

        final Point mouseOverPos = getMousePosition();
        final boolean isEnlightedImage = (DeleteImage == image) && null != mouseOverPos && mouseOverImage(mouseOverPos.x);
        if (isEnlightedImage) {
            Paint oldPaint = g2d.getPaint();
            g2d.setPaint(SEARCH_PROMPT_BACKGROUND);
            g2d.fill(getImageButtonRect());
            g2d.setPaint(oldPaint);
        }
        g2d.drawImage(image, m_ImageRect.x, m_ImageRect.y, null);
    }



    /**
     * Returns the rectangle around the image in the current field coordinates.
     */
    final Rectangle getImageButtonRect() {
        m_ButtonRect = new Rectangle(getWidth() - m_RightMargin, 0, m_RightMargin, getHeight());
        return m_ButtonRect;
    }



    /**
     * Draws a string inset by the left inset to the current editor component instance
     * This is the part where we make use of the user visuals in the field such
     * as font and margin
     */
    private void drawTextPrompt(Graphics2D g2d) {
        final Font oldFont = g2d.getFont();
        final Color color = g2d.getColor();

        g2d.setFont(SEARCH_PROMPT_FONT);
        g2d.setColor(SEARCH_PROMPT_FOREGROUND);

        final FontMetrics fm = g2d.getFontMetrics(SEARCH_PROMPT_FONT);
        final int x = getInsets().left, y = fm.getAscent() + getInsets().top;

        if (null != LookAndFeelConfig.desktopHints)
            g2d.addRenderingHints(LookAndFeelConfig.desktopHints);
        g2d.drawString(PromptText, x, y);

        g2d.setFont(oldFont);
        g2d.setColor(color);
    }


    /////////////////////////////PRIVATE
    //UTIl
    //////////////////////////////

    /**
     * @pre x is in component coordinates
     * Is the current mouse position within the image button rect?
     */
    final boolean mouseOverImage(int x) {
        assert x < getWidth();
        return getImageButtonRect().x < x;
    }


    /**
     * Returns true if there is minimum 1 character in the text field
     */
    final boolean hasText(String s) {
        return null != s && !s.isEmpty();
    }

}
