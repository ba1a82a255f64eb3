package com.experitest.image.layoutTest;

import java.awt.Rectangle;
import java.util.EnumSet;

/** How elements stand to each other on the screen; a rule holds for a list when it holds for each next pair. */
public enum RelationRule {
	LEFT_OF("rel_left"), RIGHT_OF("rel_right"), ABOVE("rel_above"), BELOW("rel_below"),
	ALIGN_LEFT("rel_align_left"), ALIGN_RIGHT("rel_align_right"), ALIGN_TOP("rel_align_top"), ALIGN_BOTTOM("rel_align_bottom"),
	CENTER_HORIZONTAL("rel_center_h"), CENTER_VERTICAL("rel_center_v"), SAME_WIDTH("rel_same_width"),
	SAME_HEIGHT("rel_same_height"), INSIDE("rel_inside"), NOT_OVERLAPPING("rel_no_overlap");

	/** Pixels two edges may differ by and still count as aligned. */
	public static final int TOLERANCE = 3;
	private final String icon;

	RelationRule(String icon) {
		this.icon = icon;
	}

	/** Name of the rule's icon in the studio resources. */
	public String icon() {
		return icon;
	}

	/** True if the rule holds between a and b (a is the earlier element). */
	public boolean holds(Rectangle a, Rectangle b) {
		switch (this) {
		case LEFT_OF:
			return a.x + a.width <= b.x + TOLERANCE;
		case RIGHT_OF:
			return b.x + b.width <= a.x + TOLERANCE;
		case ABOVE:
			return a.y + a.height <= b.y + TOLERANCE;
		case BELOW:
			return b.y + b.height <= a.y + TOLERANCE;
		case ALIGN_LEFT:
			return Math.abs(a.x - b.x) <= TOLERANCE;
		case ALIGN_RIGHT:
			return Math.abs(a.x + a.width - b.x - b.width) <= TOLERANCE;
		case ALIGN_TOP:
			return Math.abs(a.y - b.y) <= TOLERANCE;
		case ALIGN_BOTTOM:
			return Math.abs(a.y + a.height - b.y - b.height) <= TOLERANCE;
		case CENTER_HORIZONTAL:
			return Math.abs(a.getCenterX() - b.getCenterX()) <= TOLERANCE;
		case CENTER_VERTICAL:
			return Math.abs(a.getCenterY() - b.getCenterY()) <= TOLERANCE;
		case SAME_WIDTH:
			return Math.abs(a.width - b.width) <= TOLERANCE;
		case SAME_HEIGHT:
			return Math.abs(a.height - b.height) <= TOLERANCE;
		case INSIDE:
			return b.contains(a);
		default:
			return !a.intersects(b);
		}
	}

	/** True if the rule holds for each next pair of the elements (all must have been found). */
	public boolean holds(ElementRule[] elements) {
		if (elements.length < 2) {
			return false;
		}
		for (int i = 0; i + 1 < elements.length; i++) {
			Rectangle a = elements[i].getBounds(), b = elements[i + 1].getBounds();
			if (a == null || b == null || !holds(a, b)) {
				return false;
			}
		}
		return true;
	}

	/** The rules that hold for the elements as they are found now. */
	public static EnumSet<RelationRule> suggest(ElementRule[] elements) {
		EnumSet<RelationRule> s = EnumSet.noneOf(RelationRule.class);
		for (RelationRule r : values()) {
			if (r.holds(elements)) {
				s.add(r);
			}
		}
		return s;
	}
}
