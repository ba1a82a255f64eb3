/*
 * Filename filter that accepts any name ending in ".xml", ignoring case, so "Test.XML" passes; the
 * directory is not checked.
 */
package talberen.scriptbuilder;

import java.io.File;
import java.io.FilenameFilter;

class XmlFileFilter implements FilenameFilter {
    final ScenarioManager manager;

    XmlFileFilter(ScenarioManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean accept(File directory, String fileName) {
        return fileName.toLowerCase().endsWith(".xml");
    }
}
