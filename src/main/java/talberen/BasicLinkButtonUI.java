package talberen;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalButtonUI;

class BasicLinkButtonUI
  extends MetalButtonUI
{
  public BasicLinkButtonUI() {}
  
  private static final BasicLinkButtonUI sharedInstance = new BasicLinkButtonUI();
  
  public static ComponentUI createUI(JComponent b)
  {
    return sharedInstance;
  }
  
  protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
    ConnectivityLink link = (ConnectivityLink)c;
    ButtonModel model = link.getModel();
    
    if (model.isEnabled()) {
      if (model.isPressed()) {
        link.setForeground(link.getActiveLinkColor());
      } else if (link.isLinkVisited()) {
        link.setForeground(link.getVisitedLinkColor());
      } else {
        link.setForeground(link.getLinkColor());
      }
    }
    else {
      if (link.getDisabledLinkColor() != null) {
        link.setForeground(link.getDisabledLinkColor());
      }
    }
    
    super.paintText(g, c, textRect, text);
    

    boolean underline = false;
    int linkBehavior = link.getLinkBehavior();
    if (linkBehavior == 1)
    {
      if (model.isRollover()) {
        underline = true;
      }
    }
    else if (linkBehavior == 0) {
      underline = true;
    } else if (linkBehavior == 3) {
      underline = true;
    }
    
    if (!underline) return;
    FontMetrics fm = g.getFontMetrics();
    
    int x = textRect.x + getTextShiftOffset();
    int y = textRect.y + fm.getAscent() + fm.getDescent() + getTextShiftOffset();
    y--;
    if (model.isEnabled())
    {

      g.setColor(link.getForeground());
      g.drawLine(x, y, x + textRect.width - 1, y);
    } else {
      Color dimmer = link.getBackground().brighter();
      g.setColor(dimmer);
      g.drawLine(x, y, x + textRect.width - 1, y);
    }
  }
}
