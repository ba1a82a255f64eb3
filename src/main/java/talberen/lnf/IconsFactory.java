/*
 * Subclass of Icons that holds a string-keyed ImageIcon cache map and a static instance field,
 * with a private constructor and an empty main.
 */
package talberen.lnf;

import java.util.HashMap;

import javax.swing.ImageIcon;

public class IconsFactory
        extends Icons
{

    private IconsFactory()
    {
        iconCache = new HashMap<String, ImageIcon>();
    }

    private HashMap<String, ImageIcon> iconCache = new HashMap<String, ImageIcon>();
    private static IconsFactory instance = null;

    public static void main(String[] args)
    {}

}
