package talberen.panels.ios.devaccount;

/** Chooser filter for exported developer profiles (.developerprofile). */
class DeveloperProfileFileFilter extends ExtensionFileFilter {
	DeveloperProfileFileFilter(Object owner, String extension) {
		super(owner, extension);
	}

	@Override
	public String getDescription() {
		return "Apple developer profile (*" + extension + ")";
	}
}
