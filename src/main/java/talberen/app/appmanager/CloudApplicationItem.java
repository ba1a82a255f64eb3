package talberen.app.appmanager;

import com.experitest.talberen.applications.ApplicationType;

/**
 * The CloudApplicationItem is a representation of a cloud application
 * its mainly used by the ApplicationUtils.chooseCloudApplication method
 * to return the ApplicationType object that matches the user
 * choice.
 *
 */
class CloudApplicationItem {

    private final ApplicationType application;

    public CloudApplicationItem(ApplicationType application) {
        this.application = application;
    }

    @Override
    public String toString() {
        return application != null ? ("<html>" + application.getPackageName()
                + " <font color=\"Gray\">" + application.getLabel() + "</font></html>") : "";
    }

    public ApplicationType getApplication() {
        return application;
    }

}
