/*
 * Swing delegate for sliders that draws the thumb from image icons, the track as a single line and
 * the ticks in the look-and-feel tick color, and fixes the thumb size and the horizontal preferred
 * size. installDefaults loads the four thumb images and the tick color at installation, and the
 * paint methods read them on each repaint. The overridden calculateContentRect and
 * calculateTickRect feed the basic delegate's layout. They move content 6 pixels down and place
 * the tick strip 2 pixels before the track's middle, which is where paintTrack draws its line.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSliderUI;

import talberen.actions.BaseAction;
import talberen.lnf.LnfConfig;

public class FlatSliderUI extends BasicSliderUI {

    /**
     * One image per orientation; the rollover variants are chosen while the slider owns focus, not
     * on mouse hover.
     */
    private ImageIcon horizontalThumbIcon;
    private ImageIcon verticalThumbIcon;
    private ImageIcon horizontalThumbRolloverIcon;
    private ImageIcon verticalThumbRolloverIcon;
    /**
     * Captured in installDefaults, so it follows the look-and-feel active when the delegate is
     * installed.
     */
    private Color tickColor;

    /**
     * createUI casts its component to JSlider before calling this constructor.
     */
    public FlatSliderUI(JSlider slider) {
        super(slider);
    }

    /**
     * Return a new instance of FlatSliderUI.  This method is required by
     * UIDefaults so that it can create ui delegates
     * for each JSlider component in an application.
     *
     * @param c a JSlider object
     * @return a new FlatSliderUI instance
     */

    public static ComponentUI createUI(JComponent c) {
        return new FlatSliderUI((JSlider) c);
    }

    @Override
    protected void installDefaults(JSlider slider) {
        super.installDefaults(slider);

        horizontalThumbIcon= BaseAction.createImageIcon("/talberen/resources/sliderThumbNormal");
        horizontalThumbRolloverIcon = BaseAction.createImageIcon("/talberen/resources/sliderThumbOver");
        verticalThumbIcon = BaseAction.createImageIcon("/talberen/resources/sliderThumbNormal-v");
        verticalThumbRolloverIcon = BaseAction.createImageIcon("/talberen/resources/sliderThumbOver-v");

        tickColor = UIManager.getColor("Slider.tickColor");

    }

    @Override
    public void paintThumb(Graphics g) {
        // Painting is shifted to the thumb rectangle's origin so the image lands at (1,1) inside
        // it; the shift is undone afterwards so later painting is not offset.
        Rectangle knobBounds = thumbRect;
        int w = knobBounds.width;
        int h = knobBounds.height;

        g.translate(knobBounds.x, knobBounds.y);

        ImageIcon icon = null;
        // 0 is JSlider.HORIZONTAL, so any other orientation uses the vertical images.
        if (0==slider.getOrientation()) {
            icon = slider.isFocusOwner() ? this.horizontalThumbRolloverIcon : this.horizontalThumbIcon;
        }
        else {
            icon = slider.isFocusOwner() ? this.verticalThumbRolloverIcon : this.verticalThumbIcon;
        }

        g.drawImage(icon.getImage(), 1, 1, null);
        // Revert context changes
        g.translate(-knobBounds.x, -knobBounds.y);
    }

    @Override
    public void paintTrack(Graphics g) {

        // Enabled sliders use the basic delegate's shadow color, and disabled ones use the
        // secondary color from the look-and-feel configuration.
        if (slider.isEnabled()) {
            g.setColor(getShadowColor());
        }
        else {
            g.setColor(LnfConfig.getInstance().getAlloySecondaryColor());
        }
        Rectangle trackBounds = trackRect;
        if (slider.getOrientation() == JSlider.HORIZONTAL) {
            // The line sits 2 pixels above the track's middle, matching calculateTickRect, and
            // runs trackBuffer plus 2 pixels past both ends so it reaches under the thumb at the
            // extremes. A 20-pixel-high track puts it at y=8.
            int cy = (trackBounds.height / 2) - 2;
            int cw = trackBounds.width;

            g.translate(trackBounds.x, trackBounds.y + cy);
            g.drawLine(-trackBuffer-2, 0, cw - 1 + trackBuffer + 2, 0);
            g.translate(-trackBounds.x, -(trackBounds.y + cy));
        }
        else {
            // A vertical line sits 2 pixels left of the middle and spans exactly the track height,
            // with no extension.
            int cx = (trackBounds.width / 2) - 2;
            int ch = trackBounds.height;

            g.translate(trackBounds.x + cx, trackBounds.y);
            g.drawLine(0, 0, 0, ch - 1);
            g.translate(-(trackBounds.x + cx), -trackBounds.y);
        }
    }

    @Override
    public void paintTicks( Graphics g ) {

        Rectangle tickBounds = tickRect;
        int w = tickBounds.width;
        int h = tickBounds.height;

        g.setColor( this.tickColor );
        int value = slider.getMinimum();
        int xPosition = 0;
        int minorTickSpacing = slider.getMinorTickSpacing();
        int majorTickSpacing = slider.getMajorTickSpacing();

        // Each kind of tick is drawn from the minimum up to and including the maximum, stepping by
        // its spacing; minor ticks come first so major ticks paint over them, and a spacing of 0
        // or less skips that kind. With minimum 0, maximum 100 and major spacing 25, major ticks
        // fall at 0, 25, 50, 75 and 100.
        if ( slider.getOrientation() == JSlider.HORIZONTAL ) {
            // Only y is shifted, because xPositionForValue already gives component x coordinates;
            // the shift is reverted after both loops.
            g.translate( 0, tickBounds.y );
            value = slider.getMinimum();
            if ( minorTickSpacing > 0 ) {
                while ( value <= slider.getMaximum() ) {
                    xPosition = xPositionForValue( value );
                    paintMinorTickForHorizSlider( g, tickBounds, xPosition );
                    value += slider.getMinorTickSpacing();
                }
            }
            if ( majorTickSpacing > 0 ) {
                value = slider.getMinimum();
                while ( value <= slider.getMaximum() ) {
                    xPosition = xPositionForValue( value );
                    paintMajorTickForHorizSlider( g, tickBounds, xPosition );
                    value += slider.getMajorTickSpacing();
                }
            }
            g.translate( 0, -tickBounds.y );
        }
        else {
            // Vertical ticks shift only x, since yPositionForValue supplies component y
            // coordinates.
            g.translate( tickBounds.x, 0 );
            value = slider.getMinimum();
            if ( minorTickSpacing > 0 ) {
                int yPosition = 0;

                while ( value <= slider.getMaximum() ) {
                    yPosition = yPositionForValue( value );
                    paintMinorTickForVertSlider( g, tickBounds, yPosition );
                    value += slider.getMinorTickSpacing();
                }
            }
            if ( majorTickSpacing > 0 ) {
                int yPosition = 0;
                value = slider.getMinimum();

                while ( value <= slider.getMaximum() ) {
                    yPosition = yPositionForValue( value );
                    paintMajorTickForVertSlider( g, tickBounds, yPosition );
                    value += slider.getMajorTickSpacing();
                }
            }
            g.translate( -tickBounds.x, 0 );
        }
    }

    /**
     * Returns a Dimension object representing the preferred size of the
     * horizontal slider.
     */
    @Override
    public Dimension getPreferredHorizontalSize() {
        // Fixed at 200x11 whatever the tick, label or thumb settings.
        return new Dimension(200,11);
    }

    @Override
    protected void calculateTickRect() {
        // The strip starts 2 pixels before the track's middle, where paintTrack draws its line, so
        // ticks hang from it; with tick painting off, the strip's height, or width when vertical,
        // is 0.
        if ( slider.getOrientation() == JSlider.HORIZONTAL ) {
            tickRect.x = trackRect.x;
            tickRect.y = trackRect.y + trackRect.height / 2 - 2;
            tickRect.width = trackRect.width;
            tickRect.height = slider.getPaintTicks() ? getTickLength() : 0;
        }
        else {
            tickRect.width = slider.getPaintTicks() ? getTickLength() : 0;
            tickRect.x = trackRect.x + trackRect.width / 2 - 2;
            tickRect.y = trackRect.y;
            tickRect.height = trackRect.height;
        }
    }

    @Override
    protected void calculateContentRect() {
        contentRect.x = focusRect.x + focusInsets.left;
        // Content starts 6 pixels below the top focus inset, and its height is not reduced by that
        // shift.
        contentRect.y = focusRect.y + focusInsets.top + 6;
        contentRect.width = focusRect.width - ( focusInsets.left + focusInsets.right );
        contentRect.height = focusRect.height - ( focusInsets.top + focusInsets.bottom );
    }

    @Override
    protected Dimension getThumbSize() {
        Dimension size = new Dimension();
        // The thumb is 11 pixels along the track and 26 across it in either orientation.
        if ( slider.getOrientation() == JSlider.VERTICAL ) {
            size.width = 26;
            size.height = 11;
        }
        else {
            size.width = 11;
            size.height = 26;
        }
        return size;
    }

}
