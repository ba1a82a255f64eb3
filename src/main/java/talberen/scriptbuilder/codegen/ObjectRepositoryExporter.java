/*
 * Builds an XML object repository in memory and writes it to the given file as indented UTF-8. Of
 * the root's four sections, only Objects gets content: fixed global and dynamic entries, then one
 * zone entry per model zone with that zone's elements nested inside it, then a device entry. Each
 * entry is a RepositoryObject turned into a DOM element of the same Document. Failures are
 * rethrown unchanged.
 */
package talberen.scriptbuilder.codegen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.experitest.image.ImageElement;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ElementZone;

public class ObjectRepositoryExporter {

    /**
     * The file is opened only after the whole tree is built, so a failure while reading the model
     * leaves it untouched.
     */
    public static void export(File f) {
        try {
            Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            d.setDocumentURI("http://www.mercury.com/qtp/ObjectRepository");
            // The prefix is part of the plain element name, so the xmlns attribute added next is
            // what declares it in the written XML.
            Element e = d.createElement("qtpRep:ObjectRepository");
            e.setAttribute("xmlns:qtpRep", "http://www.mercury.com/qtp/ObjectRepository");
            d.appendChild(e);
            Element objects = d.createElement("qtpRep:Objects");
            e.appendChild(objects);
            e.appendChild(d.createElement("qtpRep:CheckpointsAndOutputs"));
            e.appendChild(d.createElement("qtpRep:Parameters"));
            e.appendChild(d.createElement("qtpRep:Metadata"));
            // Global entries pass null for the child list and carry a micclass property equal to
            // their type.
            objects.appendChild(new RepositoryObject("STUtils", "Globals", null, new QtpProperty("micclass", false, false, "STRING", "STUtils")).toElement(d));
            objects.appendChild(new RepositoryObject("STConfig", "TestConfig", null, new QtpProperty("micclass", false, false, "STRING", "STConfig")).toElement(d));
            objects.appendChild(new RepositoryObject("STDynamic", "TEXT", null, new QtpProperty("micclass", false, false, "STRING", "STDynamic"), new QtpProperty("STName", false, false, "STRING", "TEXT")).toElement(d));
            objects.appendChild(new RepositoryObject("STDynamic", "NATIVE", null, new QtpProperty("micclass", false, false, "STRING", "STDynamic"), new QtpProperty("STName", false, false, "STRING", "NATIVE")).toElement(d));
            objects.appendChild(new RepositoryObject("STDynamic", "WEB", null, new QtpProperty("micclass", false, false, "STRING", "STDynamic"), new QtpProperty("STName", false, false, "STRING", "WEB")).toElement(d));
            objects.appendChild(new RepositoryObject("STDynamic", "ANY", null, new QtpProperty("micclass", false, false, "STRING", "STDynamic"), new QtpProperty("STName", false, false, "STRING", "ANY")).toElement(d));
            // The double cast views the model's list as zones without a check, so a non-zone item
            // fails here with a ClassCastException that the catch rethrows.
            for (ElementZone z : (ArrayList<ElementZone>) (ArrayList) ElementModel.getInstance().getZones()) {
                String zoneName = z.getName();
                ArrayList<ImageElement> elements = z.getElements();
                ArrayList<RepositoryObject> subObjects = new ArrayList<RepositoryObject>();
                for (ImageElement element : elements) {
                    // Only the first image's file name, not its path, is exported, and with no
                    // images the value stays empty.
                    String imagePath = "";
                    if (element.getImages().size() > 0) {
                        imagePath = element.getImages().get(0).getFile().getName();
                    }
                    // image holds the name from above only when hasImageFile() is true, and False
                    // otherwise. native is True if any of the four native flags is set. Example: a
                    // web element Login in zone Main with image login.png gives STName Login,
                    // ContainingZone Main, web True, text False, native False and image login.png.
                    subObjects.add(new RepositoryObject("STElement", element.getName(), null, new QtpProperty("STName", false, false, "STRING", element.getName()), new QtpProperty("ContainingZone", false, false, "STRING", z.getName()), new QtpProperty("web", false, false, "STRING", element.isWeb() ? "True" : "False"), new QtpProperty("version", true, true, "STRING", ""), new QtpProperty("text", false, false, "STRING", element.isText() ? "True" : "False"), new QtpProperty("native", false, false, "STRING", (element.isNativeClass() || element.isNativeLabel() || element.isNativeCheckbox() || element.isNativeImage()) ? "True" : "False"), new QtpProperty("micclass", false, false, "STRING", "STElement"), new QtpProperty("image", false, false, "STRING", element.hasImageFile() ? imagePath : "False")));
                }
                // The zone is appended only after all its elements are collected, and it passes
                // that list, possibly empty, instead of null.
                objects.appendChild(
                        new RepositoryObject("STZone", zoneName, subObjects, new QtpProperty("STName", false, false, "STRING", zoneName), new QtpProperty("name", false, false, "STRING", zoneName), new QtpProperty("micclass", false, false, "STRING", "STZone")
                        ).toElement(d));
            }
            objects.appendChild(new RepositoryObject("STDevice", "ActiveDevice", null, new QtpProperty("micclass", false, false, "STRING", "STDevice"), new QtpProperty("STName", false, false, "STRING", "ActiveDevice")).toElement(d));
            DOMSource domSource = new DOMSource(d);
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
            StreamResult result = new StreamResult(writer);
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(domSource, result);
            writer.close();
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword only tells the compiler that this path
            // ends.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at runtime and the caught exception itself
        // is thrown.
        throw (T) thrown;
    }
}
