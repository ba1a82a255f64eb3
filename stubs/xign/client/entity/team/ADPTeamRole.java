/* Stand-in for the Apple developer portal client library (xign.client): see README, "Stand-ins". */
package xign.client.entity.team;

public enum ADPTeamRole {
	TEAM_ADMIN, TEAM_AGENT, TEAM_MEMBER
}
