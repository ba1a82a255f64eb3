package talberen.app.toolbar;

/**
 * Kinds of toolbar button that ButtonManager groups and handles together.
 */
public enum ButtonType
{
	SPLIT_VIEW;
}
