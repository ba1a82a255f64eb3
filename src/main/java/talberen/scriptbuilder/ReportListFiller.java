/*
 * Rebuilds the report button's popup list from the report files known to ViewResultAction,
 * wrapping each one in a ScenarioFile and adding them in reverse order. A summary entry for
 * index.html in the reports root directory is appended last, and only when that file exists.
 */
package talberen.scriptbuilder;

import com.experitest.image.agent.report.ReportDirectories;
import com.experitest.image.agent.report.Report;
import com.experitest.utils.Messages;
import talberen.Fillable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Holds the builder only to reach its reportButton and to construct ScenarioFile entries.
 */
class ReportListFiller implements Fillable {
   final ScriptBuilder2 builder;

   ReportListFiller(ScriptBuilder2 builder) {
      this.builder = builder;
   }

   @Override
   public void fill() {
      // Clearing first keeps repeated fills from stacking duplicate entries.
      this.builder.reportButton.resetList();
      ArrayList reports = ViewResultAction.getInstance().getListOfFiles();
      ArrayList reportFiles = new ArrayList();
      Iterator reportIterator = reports.iterator();

      while(reportIterator.hasNext()) {
    	 Report report = (Report)reportIterator.next();
         File location = new File(report.location);
         reportFiles.add(new ScenarioFile(this.builder, location, report.name));
      }

      // Newest reports first
      Collections.reverse(reportFiles);
      Iterator fileIterator = reportFiles.iterator();

      while(fileIterator.hasNext()) {
         ScenarioFile reportFile = (ScenarioFile)fileIterator.next();
         this.builder.reportButton.addToList(reportFile);
      }

      File reportsRoot = ReportDirectories.getRootDirectory();
      // The display name comes from the message bundle, while the file is always index.html under
      // the reports root.
      ScenarioFile summary = new ScenarioFile(this.builder, new File(reportsRoot, "index.html"), Messages.getString("scriptBuilder2.SummaryReport.fileName"));
      if(summary.exists()) {
         this.builder.reportButton.addToList(summary);
      }

   }
}
