/*
 * Lists every RelationRule and keeps a separate set of chosen rules, which select toggles and
 * getIDArray joins into a space-separated list of names.
 */
package talberen;

import com.experitest.image.layoutTest.RelationRule;

import java.util.EnumSet;

import javax.swing.AbstractListModel;

class RelationListModel extends AbstractListModel<RelationRule> {

	private static final long		serialVersionUID	= 6502109761095649555L;
	EnumSet<RelationRule>			selected			= EnumSet.noneOf(RelationRule.class);
	private EnumSet<RelationRule>	model				= EnumSet.allOf(RelationRule.class);
	final LayoutRuleDialog			owner;

	RelationListModel(LayoutRuleDialog owner) {
		this.owner = owner;
	}

	@Override
	public RelationRule getElementAt(int index) {
		// EnumSet iterates in ordinal order, so a rule's index here equals its ordinal, which
		// select relies on when it fires its change event.
		return model.toArray(new RelationRule[0])[index];
	}

	@Override
	public int getSize() {
		return model.size();
	}

	public void select(RelationRule rule) {
		if (selected.contains(rule)) {
			selected.remove(rule);
		} else {
			selected.add(rule);
		}
		fireContentsChanged(this, rule.ordinal(),	rule.ordinal());
	}

	public void setSelected(EnumSet<RelationRule> enumSet) {
		// The given set is kept by reference, not copied, so later changes to it show here.
		selected  = enumSet;
		fireContentsChanged(this, 0, model.size());
	}

	public void check(int i) {
		// Indices outside the range of rules are ignored.
		if (i >= 0 && i < RelationRule.values().length) {
			select(RelationRule.values()[i]);
		}
	}

	public String getIDArray() {
		StringBuilder sb = new StringBuilder();
		for (RelationRule rule : owner.relationsListModel.selected) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(rule.name());
		}
		return sb.toString();
	}
}
