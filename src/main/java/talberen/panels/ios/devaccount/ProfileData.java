/*
 * Plain holder for a profile file, a certificate file, a password and a validity flag.
 */
package talberen.panels.ios.devaccount;

import java.io.File;

public class ProfileData {
	public File profileFile = null;
	public File certificateFile = null;
	public String password = null;
	public boolean valid = false;
}
