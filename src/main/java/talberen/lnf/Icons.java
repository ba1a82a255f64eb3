/*
 * Exposes the platform's file separator, read once from system properties when the class loads.
 */
package talberen.lnf;

public class Icons
{
    public static final String FILE_SEPARATOR = System.getProperty("file.separator");

    public static void main(String[] args)
    {}
}
