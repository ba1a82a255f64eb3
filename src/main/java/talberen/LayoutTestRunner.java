/*
 * Runs a layout test off the Swing event thread and reports the outcome in a dialog.
 * doInBackground calls fetchTestResults, which returns rule results grouped by relation. done then
 * runs on the event thread, sorts relations into passed and failed, and shows an information or
 * warning message.
 */
package talberen;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

class LayoutTestRunner extends SwingWorker {
    final LayoutDialog frame;
    LayoutTestRunner(LayoutDialog par){
        frame = par;

    }

    /**
     * Returns null when no test data is set, which done treats as nothing to report; the dialog's
     * test elements are set up from the same data before testLayout runs.
     */
    protected Map<String, Map<String, ?>> fetchTestResults() {
        if(frame.layoutTestData == null) return null;
        frame.initLayoutTestElements(frame.layoutTestData);
        return frame.layoutTestData.testLayout();
    }

    @Override
    public void done() {
        try {
            Map<String, Map<String, ?>> summary = (Map<String, Map<String, ?>>) get();
            if(summary == null) return;
            StringBuilder result = new StringBuilder();
            StringBuilder nonPassedTests = new StringBuilder();
            StringBuilder passedTests = new StringBuilder();
            boolean ok = true;
            String name;
            for(Map.Entry<String, Map<String, ?>> relRes :  summary.entrySet()) {
                relRes.getValue().remove("Layout_elements");
                // The "Layout" entry supplies the display name and, like "Layout_elements", is
                // removed so it is not checked as a rule below.
                name = (String) relRes.getValue().remove("Layout");
                result.append("Relation ").append(relRes.getKey()).append(" = ").append(relRes.getValue()+"\n");
                boolean res = true;
                // a relation passes only if every rule result is "true"
                for(Map.Entry<String, ?> relRule : relRes.getValue().entrySet()) {
                    if("Layout_elements".equals(relRule.getKey().toString())) continue;
                    // Boolean.valueOf accepts only "true" in any case, so values such as "false",
                    // "yes" or "1" fail the relation.
                    if(!Boolean.valueOf(relRule.getValue().toString())) {
                        ok = false;
                        res = false;
                    }
                }
                if(res) {
                    passedTests.append(' ').append(name);
                } else {
                    nonPassedTests.append(' ').append(name);
                }
            }
            // ok stays true only if no rule failed, so an empty summary also reports success.
            if(ok) {
                JOptionPane.showMessageDialog(frame.getContentPane(), result.toString(), "Success: all tests passed for Layout test '"+frame.layoutTestData.getName()+"'", JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(frame.getContentPane(), "Tests that passed: "+ passedTests.toString()+"\n Tests that didn't pass: "+nonPassedTests.toString()+"\n\n" + result.toString(), "Not all tests passed for Layout test '"+frame.layoutTestData.getName()+"'", JOptionPane.WARNING_MESSAGE);
            }
        } catch (InterruptedException ignore) {}
        catch (java.util.concurrent.ExecutionException e) {
            // A failure thrown inside testLayout arrives here wrapped by get().
            frame.showError("Error Running Test", e);
        }
    }

    @Override
    protected Object doInBackground() {
        return fetchTestResults();
    }
}
