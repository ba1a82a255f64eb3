package talberen;

/** Renders the keystore paths of the APK signing dialog. */
class KeystorePathRenderer extends PathListRenderer {
	private static final long serialVersionUID = 1L;
}
