/*
 * Persists a popup button's history list to a properties file and restores it. setPopupDataFile
 * must be called first. It stores the file and then either creates it and writes the current list,
 * or reads the existing one. It then registers a FilePersister, so each later list change rewrites
 * the whole file. Items are stored under the keys "0", "1", ... as their toString() text and
 * rebuilt through E's String constructor, so E must round-trip through that pair.
 */
package talberen.popup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public class FilePopup<E extends Serializable> extends PopupButton<E> {
    private static final long serialVersionUID = 6917525860423578349L;
    private static Logger _log = Logger.getLogger(FilePopup.class);
    private final Class<E> eClass;

    protected File _dataFile;

    public FilePopup(ImageIcon value, int maxSize, Class<E> eClass) {
        super(value, maxSize);
        this.eClass = eClass;
    }

    public void setPopupDataFile(File dataFile) {
        _dataFile = dataFile;
        if (!dataFile.exists()) {
            try {
                dataFile.createNewFile();
                writeListToFile();
            } catch (Exception e) {
                _log.error("Failed to create data file", e);
            }
        } else {
            readListFromFile();
        }
        this.list.addRefreshListener(new FilePersister(this));
    }

    @SuppressWarnings("unchecked")
    protected void writeListToFile() {
        FileOutputStream fOut = null;
        try {
            Properties output = new Properties();

            for (int i = 0; i < this.list.getItems().size(); i++) {
                output.put(String.valueOf(i), this.list.getItems().get(i).toString());
            }

            fOut = new FileOutputStream(_dataFile);
            output.store(fOut, "");
        } catch (Exception excpetion) {
            _log.error("Failed to write data file", excpetion);
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (Exception fe) {
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected void readListFromFile() {
        FileInputStream fIn = null;
        try {
            Properties rak = new Properties();
            fIn = new FileInputStream(_dataFile);
            rak.load(fIn);

            ArrayList array = new ArrayList();

            // Reads keys from "0" upward and stops at the first gap, so a file with keys 0, 1 and
            // 3 loads only two items.
            for (int i = 0; rak.containsKey(String.valueOf(i)); i++) {
                array.add(i, eClass.getConstructor(String.class).newInstance(rak.getProperty(String.valueOf(i))));
            }
            // Reached only if every item converted, so one bad entry leaves the current list
            // untouched.
            this.list.setList(array);

        } catch (Exception exception) {
            _log.error("Failed to load data file", exception);
        } finally {
            try {
                if (fIn != null) {
                    fIn.close();
                }
            } catch (Exception fe) {
            }
        }
    }
}
