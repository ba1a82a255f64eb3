/*
 * View side of the applications table: row selection, change notifications, and filling or
 * clearing rows.
 */
package talberen.app.applications;

public interface ApplicationTableView {
   int getSelectedAppRow();

   void selectApplication(int row);

   void notifyApplicationModified();

   void notifyApplicationVersionModified();

   void fillTable();

   void clearTable();
}
