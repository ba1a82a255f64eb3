/*
 * Opens a report picked from the report list through ViewResultAction. The summary entry,
 * recognized by its lowercased name matching a message string, opens the index.html beside it, or
 * index.pdf when index.html is not a regular file; any other entry opens as it is.
 */
package talberen.scriptbuilder;

import com.experitest.utils.Messages;
import talberen.popup.SelectionListener;

import java.io.File;

class ReportOpenListener implements SelectionListener {
    final ScriptBuilder2 builder;

    ReportOpenListener(ScriptBuilder2 builder) {
        this.builder = builder;
    }

    public void openReport(ScenarioFile reportFile) {
        if (reportFile.getName().toLowerCase().equals(Messages.getString("scriptBuilder2.SummaryReport.lowercase"))) {
            File htmlReport = new File(reportFile.getAbsoluteFile().getParentFile(), "index.html");
            File pdfReport = new File(reportFile.getAbsoluteFile().getParentFile(), "index.pdf");
            ViewResultAction.getInstance().launch(htmlReport.isFile() ? htmlReport : pdfReport);
        } else {
            ViewResultAction.getInstance().launch(reportFile);
        }

    }

    @Override
    public void onItemSelected(Object file) {
        // The list holds the ScenarioFile entries added by ReportListFiller; any other item type
        // makes this cast throw ClassCastException.
        this.openReport((ScenarioFile) file);
    }
}
