/*
 * Connects to a cloud server on a worker thread, then applies the outcome to a server properties
 * dialog on the Swing event thread. On success it fills in the user name, refreshes the session,
 * can report success, and either offers a project choice or closes the dialog. On failure it can
 * show the error and, for expired or temporary accounts, open the server's web page in a browser.
 * The wait dialog is closed in done() in every case, and earlier whenever a message box is about
 * to appear.
 */
package talberen;

import com.experitest.cloudserver.api.CloudServerProjectInfo;
import com.experitest.image.agent.cloudserver.CloudAccountError;
import com.experitest.image.agent.cloudserver.CloudConnection;
import com.experitest.image.agent.cloudserver.CloudConnectionStatus;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.talberen.ServerSession;
import com.experitest.utils.Messages;

import java.awt.Desktop;
import java.net.URI;
import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import lombok.SneakyThrows;

class CloudServerLoginWorker extends SwingWorker<Void, Void> {

    /**
     * The three flags pick which branches run: whether success or failure messages appear, and
     * whether a successful login goes on to the project step or closing of the dialog.
     */
    public CloudServerLoginWorker(final CloudServerPropertiesDialog dialog, ServerSession data, ProgressDialog2 waitDialog, boolean showSuccess, boolean showFailure, boolean selectProject) {
        this.dialog = dialog;
        this.data = data;
        this.waitDialog = waitDialog;
        this.showSuccessMessage = showSuccess;
        this.showFailureMessage = showFailure;
        this.selectProject = selectProject;
    }

    /**
     * SneakyThrows lets the checked exceptions of invokeAndWait escape undeclared; SwingWorker
     * keeps them for get().
     */
    @Override
    @SneakyThrows
    protected Void doInBackground() {
        String title = Messages.getString("cloudServerProperties.InfoDialog.title");


        // The connect call blocks, which is why it runs here rather than on the event thread.
        CloudConnection cr = CloudReservations.getInstance().connect(this.data, true);
        // invokeAndWait holds this method until the UI work ends, so done() only disposes the wait
        // dialog afterwards.
        SwingUtilities.invokeAndWait(() -> { // the dialogs are Swing's, so they change on the event thread
            if (cr.isConnected()) {
                dialog.userTextField.setText(data.getUserName());

                CloudReservations.getInstance().refreshSession();

                if (showSuccessMessage) {
                    // The progress dialog is closed first so it is gone before the modal message
                    // shows.
                    waitDialog.dispose();

                    DialogUtils.showMessage(Messages.getString("cloudServerProperties.InfoDialog.message1"), title, dialog);
                }

                if (selectProject) {
                    if (cr.getStatus() == CloudConnectionStatus.NEED_TO_SELECT_PROJECT) {
                        // The credentials are valid, so the login fields are locked while a project is selected.
                        dialog.passwordField.setEnabled(false);
                        dialog.userTextField.setEnabled(false);
                        dialog.urlTextField.setEnabled(false);

                        Collection<CloudServerProjectInfo> projects = cr.getProjects();
                        CloudServerProjectInfo selectedProject = cr.getSelectedProject();
                        // The combo box lists the projects in the collection's iteration order,
                        // and a null selected project leaves the model's default choice.
                        dialog.cmbProject.setModel(new DefaultComboBoxModel(projects.toArray()));
                        if (selectedProject != null) {
                            dialog.cmbProject.setSelectedItem(selectedProject);
                        }

                        dialog.needToShowProject = true;
                        dialog.updateProjectVisibility();
                    } else {
                        // With no project to choose, the dialog is marked neither cancelled nor
                        // disconnected and then closed.
                        dialog.isCancel = false;
                        dialog.isDisconnected = false;
                        dialog.dispose();
                    }
                }
            } else {
                if (showFailureMessage) {
                    waitDialog.dispose();

                    String message = cr.getErrorMessage();

                    // An empty error text falls back to a generic failure message.
                    if (message.equals(""))
                        message = Messages.getString("cloudServerProperties.InfoDialog.message2");


                    DialogUtils.showErrorMessage(message, title, dialog);

                    CloudAccountError ca = cr.getAccountError();
                    if (ca == CloudAccountError.ACCOUNT_EXPIRED || ca == CloudAccountError.ACCOUNT_TEMPORARY) {
                        // Without a host or with port 0 there is no URL to open, so the lambda
                        // ends after the error message.
                        if (data.getHost() == null || data.getPort() == 0)
                            return;
                        String protocol = data.isSecure() ? "https://" : "http://";
                        String url = protocol + data.getHost() + ":" + data.getPort();
                        Desktop desktop;
                        if (Desktop.isDesktopSupported())
                            desktop = Desktop.getDesktop();
                        else
                            desktop = null;
                        if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
                            try
                            {
                                desktop.browse(new URI(url));
                            }
                            catch (Exception ex)
                            {
                                // A failed browser launch is only logged, since the error was
                                // already shown.
                                CloudServerPropertiesDialog.log.warn("Cannot open web page in browser", ex);
                            }
                        }
                    }
                }
            }
        });
        return null;
    }

    @Override
    protected void done() {
        // Runs on the event thread after doInBackground ends, even if it threw, so the wait dialog
        // also closes when no message was shown.
        waitDialog.dispose();

        super.done();
    }

    private final ServerSession data;
    private ProgressDialog2 waitDialog;
    private boolean showSuccessMessage = false;
    private boolean showFailureMessage = false;
    private boolean selectProject = false;
    final CloudServerPropertiesDialog dialog;
}
