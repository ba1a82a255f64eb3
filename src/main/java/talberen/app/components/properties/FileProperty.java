package talberen.app.components.properties;

/** A file chosen by the user. */
public class FileProperty extends Property {

	public FileProperty() {
	}

	public FileProperty(String name, java.io.File value) {
		super(name, value);
	}

	public java.io.File getFile() {
		return (java.io.File) getValue();
	}

	public void setFile(java.io.File value) {
		setValue(value);
	}
}
