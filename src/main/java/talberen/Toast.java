/*
 * Shows a short message in a small dialog that is undecorated, non-modal and always on top, near
 * the bottom-right of the application frame, and fades it in and out by changing window opacity
 * when the screen supports translucency. The constructor stores the message and duration, and
 * initComponents builds the label and positions the window. fadeIn and fadeOut each start a Timer
 * ticking every 20 ms whose listener adjusts opacity. When the computed corner lies on no screen,
 * the toast moves to the bottom-right of the screen whose corner is nearest. display hands the
 * toast to a ToastRunnable on its own thread.
 */
package talberen;

import com.experitest.common.VersionInfo;
import com.experitest.image.DisplayDuration;
import talberen.app.controller.ApplicationController;
import talberen.lnf.LookAndFeelConfig;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.Timer;

public class Toast
      extends JDialog
{
   private static final long serialVersionUID = 1L;

   String msg;

   final DisplayDuration length;

   private static final int FADE_REFRESH_RATE = 20; // millis

   /**
    * Opacity that fadeOut starts from.
    */
   protected static final float MAX_OPACITY = 0.8f;

   protected static final float OPACITY_INCREMENT = 0.05f;

   public Toast(String msg, DisplayDuration length)
   {
      setDefaultLookAndFeelDecorated(true);
      this.msg = msg;
      this.length = length;
   }

   /**
    * Builds the message label and places the toast; it undecorates and sizes the window that
    * fadeIn later shows.
    */
   final void initComponents()
   {
      this.setLayout(new FlowLayout(FlowLayout.CENTER));
      this.getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
      // Window.setOpacity rejects decorated windows, so undecorating must come before the opacity
      // calls here and in the fades.
      this.setUndecorated(true);
      this.setModal(false);
      this.setAlwaysOnTop(true);

      GraphicsDevice defaultScreenDevice =
                                         GraphicsEnvironment.getLocalGraphicsEnvironment()
                                               .getDefaultScreenDevice();

      // Translucency support decides whether opacity is used at all; fadeIn and fadeOut check it
      // again.
      boolean isTranslucencySupported =
                                      defaultScreenDevice
                                            .isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT);
      // Warn if shaped windows aren't supported.
      if (!defaultScreenDevice
            .isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT))
      {
         VersionInfo.getLogger(this).warn("Shaped windows are not supported");
      }

      // Set the window to be not opaque.
      if (isTranslucencySupported)
      {
         this.setOpacity(0.5f);
      }
      else
      {
         System.out.println("Translucency is not supported.");
      }

      JLabel message = new JLabel();
      message.setFont(new Font("Dialog", Font.BOLD, 12));
      message
            .setText("<html><body> <font color='black'>" + this.msg
                     + "</font></body></html>");
      this.add(message);
      this.pack();

      // Places the toast 50 px inside the frame's bottom-right corner; e.g. a frame at x 100 that
      // is 800 wide, with a 200-wide toast, gives x = 100 + 800 - 250 = 650, and y is found the
      // same way.
      this.setLocationRelativeTo(ApplicationController.getInstance()
            .getFrame());
      int x =
            ApplicationController.getInstance().getFrame().getX()
                  + ApplicationController.getInstance().getFrame().getWidth()
                  - (this.getWidth() + 50);
      int y =
            ApplicationController.getInstance().getFrame().getY()
                  + ApplicationController.getInstance().getFrame().getHeight()
                  - (this.getHeight() + 50);
      // The point is moved if it lies on no screen.
      this.setLocation(getOnScreenLocation(new Point(x, y), this.getSize()));
   }

   /**
    * Starts fully transparent and lets the timer listener raise the opacity every tick; without
    * translucency the timer never starts and the toast simply appears.
    */
   public void fadeIn()
   {
      final Timer timer = new Timer(FADE_REFRESH_RATE, null);
      timer.setRepeats(true);
      timer.addActionListener(new FadeInListener(this, timer));
      if (GraphicsEnvironment.getLocalGraphicsEnvironment()
            .getDefaultScreenDevice()
            .isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT))
      {
         this.setOpacity(0.0f);
         timer.start();
      }
      this.setVisible(true);
   }

   /**
    * Without translucency the toast closes at once; otherwise it starts at MAX_OPACITY and the
    * listener lowers it on each tick.
    */
   public void fadeOut()
   {
      if (!GraphicsEnvironment.getLocalGraphicsEnvironment()
            .getDefaultScreenDevice()
            .isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT))
      {
         this.setVisible(false);
         this.dispose();
         return;
      }
      final Timer timer = new Timer(FADE_REFRESH_RATE, null);
      timer.setRepeats(true);
      timer.addActionListener(new FadeOutListener(this, timer));
      this.setOpacity(MAX_OPACITY);
      timer.start();
   }

   /**
    * Runs the toast through a ToastRunnable on a new thread, so this call returns immediately.
    */
   public void display()
   {
      new Thread(new ToastRunnable(this)).start();
   }

   /*
    * Toast Demo
    */
   public static void main(String[] args)
   {
      new LookAndFeelConfig();
      new ToastDemoFrame().setVisible(true);
   }

   public static Toast makeToast(String msg, DisplayDuration length)
   {
      final Toast toast = new Toast(msg, length);
      return toast;
   }

   /**
    * Keeps a point that lies on any screen. Otherwise it places the toast 40 px from the right and
    * 60 px from the bottom of the nearest screen; e.g. bounds 0,0 1920x1080 and a 200x50 toast
    * give (1680, 970).
    */
   private static Point getOnScreenLocation(Point point, Dimension size)
   {
      if (isLocationInScreenBounds(point))
      {
         return point;
      }
      else
      {
         GraphicsDevice currentScreen = getcurrentScreen(point);
         Rectangle bounds = new Rectangle();
         bounds.setRect(currentScreen.getDefaultConfiguration().getBounds());

         return new Point((int)(bounds.getX() + bounds.getWidth()
                                - size.getWidth() - 40),
                          (int)(bounds.getY() + bounds.getHeight()
                                - size.getHeight() - 60));

      }
   }

   /**
    * Picks the screen whose top-left corner lies closest to the point by straight-line distance.
    * The first device seeds the search, ties keep the earlier device, and an empty device list
    * gives null.
    */
   private static GraphicsDevice getcurrentScreen(Point point)
   {
      GraphicsDevice[] screenDevices =
                                     GraphicsEnvironment
                                           .getLocalGraphicsEnvironment()
                                           .getScreenDevices();
      Rectangle rect1 = new Rectangle();
      Rectangle rect2 = new Rectangle();

      GraphicsDevice dev1 = null;
      for (GraphicsDevice dev : screenDevices)
      {
         if (dev1 == null)
         {
            dev1 = dev;
            rect1.setRect(dev1.getDefaultConfiguration().getBounds());

            rect1.setRect(rect1.x, rect1.y, rect1.width, rect1.height);
         }
         else
         {
            rect2.setRect(dev.getDefaultConfiguration().getBounds());

            double d1 =
                      Math.sqrt(Math.pow(rect2.getX() - point.getX(), 2)
                                + Math.pow(rect2.getY() - point.getY(), 2));

            double d2 =
                      Math.sqrt(Math.pow(rect1.getX() - point.getX(), 2)
                                + Math.pow(rect1.getY() - point.getY(), 2));

            if (d1 < d2)
            {
               dev1 = dev;
               rect1.setRect(rect2);
            }
         }
      }

      return dev1;
   }

   /**
    * Tests only the single point, the toast's top-left corner, against each screen's bounds.
    */
   private static boolean isLocationInScreenBounds(Point point)
   {
      GraphicsDevice[] screenDevices =
                                     GraphicsEnvironment
                                           .getLocalGraphicsEnvironment()
                                           .getScreenDevices();
      Rectangle rect = new Rectangle();
      for (int i = 0; i < screenDevices.length; ++i)
      {
         rect.setRect(screenDevices[i].getDefaultConfiguration().getBounds());
         rect.setRect(rect.x, rect.y, rect.width, rect.height);
         if (rect.contains(point.getX(), point.getY()))
         {
            return true;
         }
      }

      return false;
   }
}
