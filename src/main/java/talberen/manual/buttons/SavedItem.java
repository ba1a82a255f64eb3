/*
 * Record of what is saved per menu item; Gson writes the three fields by reflection, so their
 * names become the JSON property names.
 */
package talberen.manual.buttons;

class SavedItem 
{
	private Object key;
	private String title;
	private String toolTip;
	
	public SavedItem(Object key, String title, String toolTip) {
		this.key = key;
		this.title = title;
		this.toolTip = toolTip;
	}
	
	public Object getKey() {
		return key;
	}
	public String getTitle() {
		return title;
	}
	public String getToolTip() {
		return toolTip;
	}
}
