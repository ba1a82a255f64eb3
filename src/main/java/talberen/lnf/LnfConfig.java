/*
 * Loads look-and-feel settings from a classpath properties file layered over built-in defaults,
 * and turns them into Color and Font fields on one shared instance. getInstance fills the static
 * defaults table and then constructs the object once. The constructor loads the file, picks a font
 * family from two priority keys, then reads each color and font key through getColor and getFont.
 * Colors are stored as "red,green,blue" strings; a key missing from both the file and the defaults
 * ends up as white or as the decoder's default font. The getters return values computed at
 * construction, so later changes to the properties do not affect them.
 */
package talberen.lnf;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import org.apache.log4j.Logger;

/**
 * The object is itself the property table: getProperty checks loaded entries first, then the
 * defaults passed to super.
 */
public class LnfConfig
        extends Properties
{
    /**
     * Property keys; color values are "r,g,b" strings read by getColor, and font values are
     * strings read by Font.decode through getFont.
     */
    public static final String FONT_FIRST_PRIORITY = "font.first.priority";
    public static final String FONT_SECOND_PRIORITY = "font.second.priority";

    public static final String FOREGROUND_COLOR = "foreground.color";
    public static final String DISABLED_FOREGROUND_COLOR = "disabledForeground.color";
    public static final String OK_COLOR = "ok.color";
    public static final String WARNING_COLOR = "warning.color";
    public static final String MINOR_COLOR = "minor.color";
    public static final String MAJOR_COLOR = "major.color";
    public static final String CRITICAL_COLOR = "critical.color";
    public static final String BORDER_COLOR = "border.color";
    public static final String DESKTOP_COLOR = "desktop.color";
    public static final String HIGHLIGHT_COLOR = "highlight.color";
    public static final String ROLLOVER_COLOR = "rollover.color";
    public static final String SELECTED_ITEM_COLOR = "selected.item.color";
    public static final String ALLOY_PRIMARY_COLOR = "alloy.primary.color";
    public static final String ALLOY_SECONDARY_COLOR = "alloy.secondary.color";
    public static final String ALLOY_DESKTOP_COLOR = "alloy.desktop.color";
    public static final String ALLOY_SELECTION_COLOR = "alloy.selection.color";
    public static final String ALLOY_HIGHLIGHT_COLOR = "alloy.highlight.color";
    public static final String ALLOY_ROLLOVER_COLOR = "alloy.rollover.color";
    public static final String NAVIGATION_COLOR = "navigation.color";
    public static final String MENU_BACKGROUND_COLOR = "menu.background.color";

    public static final String NAVIGATION_SELECTION_COLOR = "navigation.selection.color";
    public static final String TREE_BORDER_COLOR = "tree.border.color";
    public static final String MAIN_SPLIT_COLOR = "main.split.color";
    public static final String STATUS_COLOR = "status.color";

    public static final String MESSAGE_BACKGROUND = "message.background";
    public static final String MESSAGE_INNER_BACKGROUND = "message.inner.background";


    /**
     * LINE_COLOR has no entry in initDefaults, so the line color is white unless the loaded file
     * sets it.
     */
    public static final String LINE_COLOR = "line.color";
    public Color getLineColor()
    {
        return lineColor;
    }

    public static final String LABEL_FONT = "label.font";
    public static final String MENU_FONT = "menu.font";
    public static final String TABBED_PANE_FONT = "tabbedPane.font";
    public static final String COMBO_BOX_FONT = "comboBox.font";

    public static final String TABLE_FONT = "table.font";
    public static final String TABLE_BG_COLOR = "table.backgroundColor";
    public static final String TABLE_SELECTION_BACKGROUND = "table.selectionBackground";
    public static final String DEFAULT_BORDER_COLOR = "default.borderColor";
    public static final String TABLE_HEADER_FONT  = "tableHeader.font";
    public static final String TABLE_HEADER_BG_COLOR = "tableHeader.backgroundColor";

    public static final String TITLE_PANEL_GRADIENT_TOP = "titlePanel.gradient.top";
    public static final String TITLE_PANEL_GRADIENT_MID = "titlePanel.gradient.mid";
    public static final String TITLE_PANEL_GRADIENT_BOTTOM = "titlePanel.gradient.bottom";

    public static final String STATUS_LABEL_FONT = "status.label.font";

    public static final String TOOLBAR_BG_COLOR = "toolbar.backgroundColor";

    public static final String HEADER_FONT = "header.font";


    /**
     * Static, so the family chosen by the constructor replaces this shared value. initDefaults
     * copies it into both priority defaults, and it stays SansSerif when neither priority family
     * is installed.
     */
    private static String fontFamily = "SansSerif";

    private Color foreGroundColor;
    private Color disabledForegroundColor;
    private Color borderColor;
    private Font font;
    private Font headerFont;



    private Color alloyPrimaryColor;
    private Color alloySecondaryColor;
    private Color alloyDesktopColor;
    private Color alloySelectionColor;
    private Color alloyRolloverColor;
    private Color alloyHighlightColor;

    private Color menuBackgound;
    private Font menuFont;
    private Font labelFont;
    private Font tabbedPaneFont;
    private Font comboBoxFont;
    private Font tableFont;

    private Color tableBgColor;
    private Color tableSelBackground;
    private Color defaultBorderColor;

    private Font tableHeaderFont;
    private Color tableHeaderBgColor;

    private Color titlePanelGradientTop;
    private Color titlePanelGradientMid;
    private Color titlePanelGradientBottom;

    private Font statusLabelFont;

    private Color toolbarBackgroundColor;
    private Color lineColor;

    /**
     * Resource name the constructor looks up at the classpath root.
     */
    private static String _fileName = "lnf-conf.properties";

    /**
     * Created lazily by getInstance and returned on every later call.
     */
    private static LnfConfig _Instance = null;

    private static Logger logger = Logger.getLogger(LnfConfig.class);

    /**
     * Static fallback table passed as the parent Properties of the instance, filled by
     * initDefaults.
     */
    private static Properties defaults = new Properties();

    public Color getAlloyPrimaryColor()
    {
        return alloyPrimaryColor;
    }

    public Color getAlloySecondaryColor()
    {
        return alloySecondaryColor;
    }

    public Color getAlloyHighlightColor()
    {
        return alloyHighlightColor;
    }

    public Color getAlloySelectionColor()
    {
        return alloySelectionColor;
    }

    /**
     * @return Returns the alloyDesktopColor.
     */
    public Color getAlloyDesktopColor()
    {
        return alloyDesktopColor;
    }

    /**
     * @return Returns the alloyRolloverColor.
     */
    public Color getAlloyRolloverColor()
    {
        return alloyRolloverColor;
    }

    /**
     * @return Returns the foreGroundColor.
     */
    public Color getForegroundColor()
    {
        return foreGroundColor;
    }

    /**
     * @return Returns the disabledForegroundColor.
     */
    public Color getDisabledForegroundColor()
    {
        return disabledForegroundColor;
    }

    /**
     * @return Returns the borderColor.
     */
    public Color getBorderColor()
    {
        return borderColor;
    }

    /**
     * Parses "r,g,b"; for example "56,59,98" gives Color(56,59,98). Tokens after the third are
     * ignored, so "1,2,3,4" gives (1,2,3). Any failure yields white: a missing key makes
     * StringTokenizer throw on null, "10,20" runs out of tokens, " 59" fails parseInt because of
     * the space, and a component outside 0 to 255 makes the Color constructor throw.
     */
    private Color getColor(String prop)
    {
        try
        {
            String colorString = this.getProperty(prop);
            StringTokenizer st = new StringTokenizer(colorString, ",");
            int red = Integer.parseInt(st.nextToken());
            int green = Integer.parseInt(st.nextToken());
            int blue = Integer.parseInt(st.nextToken());

            return new Color(red, green, blue);
        }
        catch (Exception e)
        {
            return Color.WHITE;
        }
    }

    /**
     * Decodes a string such as "Arial-BOLD-12" with Font.decode. For a missing key getProperty
     * returns null, and Font.decode then returns a plain 12-point Dialog font, so this method
     * never returns null.
     */
    private Font getFont(String prop)
    {
        String fontString = this.getProperty(prop);
        Font fnt = Font.decode(fontString);

        return fnt;
    }

    /**
     * @return Returns the font.
     */
    public Font getFont()
    {
        return font;
    }

    public Font getHeaderFont()
    {
        return headerFont;
    }

    /**
     * Fills the shared defaults table; getInstance runs it right before the first construction.
     * Both font priorities default to the current fontFamily. Border, menu background, table,
     * title panel, toolbar and line colors, and every font key except the two priorities, have no
     * default, so they come out as white or the decoder's default font unless the file supplies
     * them.
     */
    static void initDefaults()
    {
        defaults.setProperty(FONT_FIRST_PRIORITY, fontFamily);
        defaults.setProperty(FONT_SECOND_PRIORITY, fontFamily);
        defaults.setProperty(FOREGROUND_COLOR, "56,59,98");
        defaults.setProperty(DISABLED_FOREGROUND_COLOR, "156,159,198");
        defaults.setProperty(OK_COLOR, "54,159,2");
        defaults.setProperty(WARNING_COLOR, "211,159,245");
        defaults.setProperty(MINOR_COLOR, "246,205,0");
        defaults.setProperty(MAJOR_COLOR, "254,154,119");
        defaults.setProperty(CRITICAL_COLOR, "210,80,72");


        defaults.setProperty(DESKTOP_COLOR, "255,255,255");

        defaults.setProperty(HIGHLIGHT_COLOR, "244,244,244");
        defaults.setProperty(ROLLOVER_COLOR, "201,201,201");
        defaults.setProperty(SELECTED_ITEM_COLOR, "211,211,211");
        defaults.setProperty(ALLOY_DESKTOP_COLOR, "230,234,238");
        defaults.setProperty(ALLOY_HIGHLIGHT_COLOR, "214,220,226");
        defaults.setProperty(ALLOY_PRIMARY_COLOR, "198,206,215");
        defaults.setProperty(ALLOY_SECONDARY_COLOR, "170,182,196");
        defaults.setProperty(ALLOY_SELECTION_COLOR, "148,163,180");
        defaults.setProperty(ALLOY_ROLLOVER_COLOR, "246,205,80");

        defaults.setProperty(NAVIGATION_COLOR, "229,236,248");
        defaults.setProperty(NAVIGATION_SELECTION_COLOR, "168,192,232");

        defaults.setProperty(STATUS_COLOR, "245,248,252");

        defaults.setProperty(MESSAGE_BACKGROUND, "170,170,180");
        defaults.setProperty(MESSAGE_INNER_BACKGROUND, "150,150,160");

        defaults.setProperty(TREE_BORDER_COLOR, "144,141,141");
        defaults.setProperty(MAIN_SPLIT_COLOR, "82,105,150");
    }


    /**
     * Order matters here: the file is loaded before any key is read, so its values override the
     * defaults, and keys absent from it fall through to the defaults parent.
     */
    private LnfConfig(Properties defaults)
    {
        super(defaults);
        InputStream is = null;

        try
        {
            is = LnfConfig.class.getResourceAsStream("/" + _fileName);
            // When the root lookup finds nothing, a second lookup goes through the class loader
            // with a different path. If both return null, only the defaults apply, and lookup
            // exceptions are logged and printed rather than rethrown.
            if (is == null)
            {
                is = getClass().getClassLoader().getResourceAsStream("/../" + _fileName);
            }
        }
        catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            System.err.println(e.getMessage());
        }

        // A read error is logged, and construction continues with any entries read before the
        // error plus the defaults.
        if (is != null)
        {
            try
            {
                super.load(is);
            }
            catch (IOException e)
            {
                logger.error(e.getMessage(), e);
                System.err.println(e.getMessage());
            }
        }

        // Both priorities resolve through the file first, then through the defaults.
        String firstPrioFont = getProperty(LnfConfig.FONT_FIRST_PRIORITY);
        String secondPrioFont = getProperty(LnfConfig.FONT_SECOND_PRIORITY);

        String fonts[] = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getAvailableFontFamilyNames();
        boolean firstFound = false;
        boolean secondFound = false;
        // Compares exactly and case-sensitively against every installed family name. The loop
        // never stops early, so both flags get their final answer. Example: if the first priority
        // is not installed and the second is, the second wins.
        for (int i = 0; i < fonts.length; i++)
        {
            if (fonts[i].equals(firstPrioFont))
                firstFound = true;
            if (fonts[i].equals(secondPrioFont))
                secondFound = true;
        }

        if (firstFound)
        {
            LnfConfig.fontFamily = firstPrioFont;
        }
        else if (secondFound)
        {
            LnfConfig.fontFamily = secondPrioFont;
        }

        // The base font is plain 11-point in the chosen family, independent of any font key.
        font = new Font(fontFamily, Font.PLAIN, 11);
        headerFont = getFont(LnfConfig.HEADER_FONT);

        // Each remaining field reads one key through getColor or getFont. Neither of them returns
        // null, so every field holds a usable value: white or the default font when the key is
        // missing.
        foreGroundColor = getColor(LnfConfig.FOREGROUND_COLOR);
        disabledForegroundColor = getColor(LnfConfig.DISABLED_FOREGROUND_COLOR);
        borderColor = getColor(LnfConfig.BORDER_COLOR);

        alloyDesktopColor = getColor(LnfConfig.ALLOY_DESKTOP_COLOR);
        alloyHighlightColor = getColor(LnfConfig.ALLOY_HIGHLIGHT_COLOR);
        alloyPrimaryColor = getColor(LnfConfig.ALLOY_PRIMARY_COLOR);
        alloySecondaryColor = getColor(LnfConfig.ALLOY_SECONDARY_COLOR);
        alloySelectionColor = getColor(LnfConfig.ALLOY_SELECTION_COLOR);
        alloyRolloverColor = getColor(LnfConfig.ALLOY_ROLLOVER_COLOR);

        menuBackgound = getColor(LnfConfig.MENU_BACKGROUND_COLOR);
        menuFont = getFont(LnfConfig.MENU_FONT);
        labelFont = getFont(LnfConfig.LABEL_FONT);
        tabbedPaneFont = getFont(LnfConfig.TABBED_PANE_FONT);

        comboBoxFont = getFont(LnfConfig.COMBO_BOX_FONT);
        tableFont = getFont(LnfConfig.TABLE_FONT);
        tableBgColor = getColor(LnfConfig.TABLE_BG_COLOR);
        tableSelBackground = getColor(LnfConfig.TABLE_SELECTION_BACKGROUND);
        defaultBorderColor = getColor(LnfConfig.DEFAULT_BORDER_COLOR);

        tableHeaderFont  = getFont(LnfConfig.TABLE_HEADER_FONT);
        tableHeaderBgColor = getColor(LnfConfig.TABLE_HEADER_BG_COLOR);

        titlePanelGradientTop = getColor(LnfConfig.TITLE_PANEL_GRADIENT_TOP);
        titlePanelGradientMid = getColor(LnfConfig.TITLE_PANEL_GRADIENT_MID);
        titlePanelGradientBottom = getColor(LnfConfig.TITLE_PANEL_GRADIENT_BOTTOM);

        statusLabelFont = getFont(LnfConfig.STATUS_LABEL_FONT);

        toolbarBackgroundColor = getColor(LnfConfig.TOOLBAR_BG_COLOR);

        lineColor = getColor(LnfConfig.LINE_COLOR);
    }

    /**
     * Built fresh on each call from the border color. BORDER_COLOR has no default, so without a
     * file entry this is a white 1-pixel line.
     */
    public Border getLineBorder()
    {
        return BorderFactory.createLineBorder(getBorderColor(), 1);
    }

    /**
     * Same 1-pixel width; only the color differs, being the darker() shade of the border color.
     */
    public Border getBoldLineBorder()
    {
        return BorderFactory.createLineBorder(getBorderColor().darker(), 1);
    }

    /**
     * Lazily creates the single instance. The defaults are filled first because the constructor
     * reads them through its parent table.
     */
    public static LnfConfig getInstance()
    {
        if (_Instance == null)
        {
            initDefaults();
            _Instance = new LnfConfig(defaults);
        }
        return _Instance;
    }


    /**
     * Returns the alloy desktop color, not a value read from the DESKTOP_COLOR key.
     */
    public Color getDesktopColor()
    {
        return this.getAlloyDesktopColor();
    }

    public Color getMenuBackgroundColor()
    {
        return menuBackgound;
    }

    public Font getMenuFont()
    {
        return this.menuFont;
    }

    public Font getLabelFont()
    {
        return this.labelFont;
    }

    public Font getTabbedPaneFont()
    {
        return this.tabbedPaneFont;
    }

    public Font getComboBoxFont()
    {
        return this.comboBoxFont;
    }

    public Font getTableFont()
    {
        return this.tableFont;
    }

    /**
     * Returns the Color field typed as Object, so callers that need Color methods must cast.
     */
    public Object getTableBgColor()
    {
        return tableBgColor;
    }

    public Color getTableSelectionBackground()
    {
        return this.tableSelBackground;
    }

    public Color getDefaultBorderColor()
    {
        return this.defaultBorderColor;
    }

    public Font getTableHeaderFont()
    {
        return this.tableHeaderFont;
    }

    public Color getTableHeaderBackgroundColor()
    {
        return this.tableHeaderBgColor;
    }

    public Color getTitlePanelGradientTop()
    {
        return this.titlePanelGradientTop;
    }

    public Color getTitlePanelGradientMid()
    {
        return this.titlePanelGradientMid;
    }

    public Color getTitlePanelGradientBottom()
    {
        return this.titlePanelGradientBottom;
    }

    public Font getStatusLabelFont()
    {
        return this.statusLabelFont;
    }

    public Color getToolbarBackgroundColor()
    {
        return this.toolbarBackgroundColor;
    }
}
