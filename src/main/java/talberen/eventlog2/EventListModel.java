package talberen.eventlog2;

import javax.swing.ListModel;

/** The device events as shown in the log view: an event passes when its text contains the search text. */
class EventListModel extends FilteredListModel<ListModel> {

	EventListModel(ListModel events) {
		super(events);
	}

	boolean passFilter(int index, String preparedFilter) {
		Object event = delegated.getElementAt(index);
		return event != null && event.toString().toLowerCase().contains(preparedFilter);
	}
}
