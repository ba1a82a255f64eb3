package talberen.scriptbuilder;

/**
 * Receives an approval decision.
 */
public interface ApprovalListener {
	void approve(boolean approve);
}
