package talberen;

/**
 * Component information.
 */
public class ActivityInfo implements Comparable {
	private String packageName = null;
	private String activityName = null;

	// Gets package name.
	public String getPackageName() {
		return packageName;
	}

	// Sets package name.
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	// Gets activity name.
	public String getActivityName() {
		return activityName;
	}

	// Sets activity name.
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	// Returns a string representation of the object.
	@Override
	public String toString() {
		return packageName + "/" + activityName;
	}

	// Indicates whether some other object is "equal to" this one.
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ActivityInfo that = (ActivityInfo) o;

		if (activityName != null ? !activityName.equals(that.activityName) : that.activityName != null) return false;
		if (packageName != null ? !packageName.equals(that.packageName) : that.packageName != null) return false;

		return true;
	}

	// Returns a hash code value for the object.
	@Override
	public int hashCode() {
		int result;
		result = (packageName != null ? packageName.hashCode() : 0);
		result = 31 * result + (activityName != null ? activityName.hashCode() : 0);
		return result;
	}

	public int compareComponents(ActivityInfo that) {
		int ret = this.getPackageName().compareTo(that.getPackageName());
		if (ret == 0) {
			ret = this.getActivityName().compareTo(that.getActivityName());
		}
		return ret;
	}

	// Compares this object with the specified object for order.
	@Override
	public int compareTo(Object o) {
		return compareComponents((ActivityInfo) o);
	}
}
