/*
 * Runnable wrapper that calls the text area's showSuggestion when it runs.
 */
package talberen;

class ShowSuggestionTask implements Runnable {
    final SuggestionTextArea textArea;

    ShowSuggestionTask(SuggestionTextArea textArea) {
        this.textArea = textArea;
    }

    @Override
    public void run() {
        textArea.showSuggestion();
    }
}
