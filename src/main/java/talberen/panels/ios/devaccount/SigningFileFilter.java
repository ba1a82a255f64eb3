package talberen.panels.ios.devaccount;

/** Chooser filter for a certificate (.p12) or a provisioning profile (.mobileprovision). */
class SigningFileFilter extends ExtensionFileFilter {
	SigningFileFilter(Object owner, String extension) {
		super(owner, extension);
	}

	@Override
	public String getDescription() {
		return (".p12".equals(extension) ? "Signing certificate" : "Provisioning profile") + " (*" + extension + ")";
	}
}
