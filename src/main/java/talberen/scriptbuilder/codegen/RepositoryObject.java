/*
 * Turns an object with a class, a name, optional properties and optional children into a
 * "qtpRep:Object" DOM element. Children are converted recursively, so one toElement call on the
 * root emits the whole tree.
 */
package talberen.scriptbuilder.codegen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class RepositoryObject {

    QtpProperty[] properties;
    ArrayList<RepositoryObject> objects;
    String name;
    String clazz;

    /**
     * With no property arguments, varargs yields an empty array, not null, so the Properties and
     * BasicIdentification elements are still written but empty; only an explicit null array skips
     * them.
     */
    public RepositoryObject(String clazz, String name, ArrayList<RepositoryObject> list, QtpProperty...properties) {
        super();
        this.clazz = clazz;
        this.name = name;
        this.properties = properties;
        this.objects = list;
    }

    public Element toElement(Document d) {
        Element e = d.createElement("qtpRep:Object");
        e.setAttribute("Class", clazz);
        e.setAttribute("Name", name);
        if (properties != null) {
            Element properties = d.createElement("qtpRep:Properties");
            e.appendChild(properties);
            for (QtpProperty prop : this.properties) {
                properties.appendChild(prop.toElement(d));
            }
            // Each property is listed again by name as an identification reference, in the same
            // order as under Properties.
            Element idEle = d.createElement("qtpRep:BasicIdentification");
            e.appendChild(idEle);
            for (QtpProperty prop : this.properties) {
                Element propRef = d.createElement("qtpRep:PropertyRef");
                idEle.appendChild(propRef);
                propRef.setTextContent(prop.name);
            }
        }
        Element comments = d.createElement("qtpRep:Comments");
        e.appendChild(comments);
        Element comment = d.createElement("qtpRep:Comment");
        comments.appendChild(comment);
        comment.setAttribute("Name", "miccommentproperty");
        Element lastTimeCoordinate = d.createElement("qtpRep:LastUpdateTime");
        e.appendChild(lastTimeCoordinate);
        // The current clock is read on every call, so converting the same tree twice gives
        // different text; day and month names follow the default locale.
        lastTimeCoordinate.setTextContent(new SimpleDateFormat("E, MMM dd, yyyy HH:mm:ss").format(new Date()));
        Element children = d.createElement("qtpRep:ChildObjects");
        e.appendChild(children);

        // A null child list counts as empty, and the ChildObjects element is still written.
        if (objects != null) {
            for (RepositoryObject obj : objects) {
                children.appendChild(obj.toElement(d));
            }
        }
        return e;
    }
}
