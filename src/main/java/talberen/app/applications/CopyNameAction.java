/*
 * Menu action that copies the selected application's name by handing the selected row to the
 * table's controller.
 */
package talberen.app.applications;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;

class CopyNameAction
  extends BaseAction
{
  final ApplicationsTable applicationsTable;

  CopyNameAction(ApplicationsTable applicationsTable, String name, String description)
  {
    super(name, description);
    this.applicationsTable = applicationsTable;
  }
  
  @Override
  public void act(ActionEvent event)
  {
    int i = applicationsTable.getSelectedAppRow();
    // The row index goes through as getSelectedAppRow returns it, and false leaves the version off
    // the copied name.
    applicationsTable.controller.copyName(i, false);
  }
}
