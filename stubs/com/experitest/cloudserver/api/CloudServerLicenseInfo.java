/* Stand-in for the cloud server API (com.experitest.cloudserver.api): what the in-memory stand-in cloud server
   (com.experitest.image.agent.cloudserver.CloudServer) answers with (see README, "Stand-ins"). */
package com.experitest.cloudserver.api;

/** The cloud server's answer on whether its own licence lets this client in. */
public enum CloudServerLicenseInfo {
	LICENSE_ACCESS_ALLOWED, LICENSE_ACCESS_DENIED_MANY_CLIENTS, LICENSE_ACCESS_DENIED_INCOMPATIBLE_VERSION,
	LICENSE_ACCESS_NONADMIN_WITHOUT_ADMIN_PACKAGE, LICENSE_ACCESS_DENIED_CANNOT_CHECK_LICENSE,
	LICENSE_ACCESS_DENIED_LICENSE_INVALID
}
