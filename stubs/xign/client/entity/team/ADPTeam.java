/* Stand-in for the Apple developer portal client library (xign.client): see README, "Stand-ins". */
package xign.client.entity.team;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/** A developer team as the portal lists it: id, name, program memberships and the signed-in member's roles. */
public class ADPTeam {
	public static class Membership {
		public final String name;

		public Membership(String name) {
			this.name = name;
		}
	}

	public static class TeamMember {
		public final Set<ADPTeamRole> roles = EnumSet.noneOf(ADPTeamRole.class);
	}

	public String teamId;
	public String name;
	public final List<Membership> memberships = new ArrayList<>();
	public final TeamMember currentTeamMember = new TeamMember();

	public ADPTeam(String teamId, String name) {
		this.teamId = teamId;
		this.name = name;
	}

	/** A team with no paid program membership uses Apple's free provisioning. */
	public boolean isFreeProvisioningProgram() {
		return memberships.isEmpty();
	}

	public Membership bestMembership() {
		return memberships.isEmpty() ? new Membership("Free Provisioning") : memberships.get(0);
	}
}
