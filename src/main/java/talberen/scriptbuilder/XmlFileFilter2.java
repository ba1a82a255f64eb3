/*
 * Filename filter that accepts names ending in ".xml" in any letter case, such as "run.Xml",
 * whatever the directory.
 */
package talberen.scriptbuilder;

import java.io.File;
import java.io.FilenameFilter;

class XmlFileFilter2 implements FilenameFilter {
    final ScenarioManager manager;

    XmlFileFilter2(ScenarioManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean accept(File directory, String fileName) {
        return fileName.toLowerCase().endsWith(".xml");
    }
}
