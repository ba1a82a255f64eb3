/* Stand-in for the Apple developer portal client library (xign.client): see README, "Stand-ins". */
package xign.client.execption;

/** A refusal or failure reported by the Apple developer portal. */
public class AppleDeveloperPortalClientException extends Exception {
	public AppleDeveloperPortalClientException(String message) {
		super(message);
	}
}
