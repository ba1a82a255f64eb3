/*
 * Declares what an applications table controller offers: filling and clearing rows, row-indexed
 * lookups and actions, selection listeners, and comparators for ordering rows. As an
 * ApplicationTableListener it also takes that listener's callbacks.
 */
package talberen.app.applications;

import com.experitest.talberen.applications.ApplicationSelectionListener;
import com.experitest.talberen.applications.ApplicationTableListener;
import com.experitest.talberen.applications.ApplicationType;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public interface ApplicationTableController extends ApplicationTableListener {
   void clearTable();

   void fillTable();

   void fireApplicationSelected();

   void refreshButtons();

   void showAppInfoDialog(int row);

   void extractLanguage(int row);

   /**
    * appendVersion chooses whether the copied name also carries the app version; CopyNameAction
    * passes false.
    */
   void copyName(int row, boolean appendVersion);

   void reinstrument(int row);

   void selectVersion(int row, String version);

   void addSelectionListener(ApplicationSelectionListener listener);

   int getRowCount();

   int getSelectedAppRow();

   /**
    * Takes a row object rather than a row index, unlike the int-row methods around it.
    */
   boolean acceptsRow(Object row);

   boolean isRowEnabled(int row);

   Object getValueAt(int rowIndex, int columnIndex);

   String getAppName(int rowIndex);

   String getAppKey(int rowIndex);

   String getAppDescription(int rowIndex);

   String[] getColumnNames();

   ApplicationType getSelectedApp();

   Map<String, String> getActionTexts();

   Map<String, List<String>> getAppVersions();

   Comparator<Object> getValueComparator();

   Comparator<ApplicationType> getDefaultComparator();

   Comparator<ApplicationType> getSortComparator();
}
