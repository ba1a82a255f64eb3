/*
 * Holds an image object together with a display name and selected, locked and hidden flags.
 */
package talberen;

import com.experitest.image.ImageObject;

class ImageObjectItem {
    public ImageObjectItem(ImageObject obj,
                           String name,
                           boolean selected) {
        this.element = obj;
        this.name = name;
        this.selected = selected;
    }

    /**
     * Runs the three-argument constructor first, then sets locked, which otherwise stays false.
     */
    public ImageObjectItem(ImageObject obj,
                           String name,
                           boolean selected,
                           boolean locked) {
        this(obj, name, selected);
        this.locked = locked;
    }

    public ImageObject element;
    public String name;
    /**
     * Both constructors overwrite this initializer, because each one sets selected from its
     * argument.
     */
    public boolean selected = true;
    public boolean locked = false;
    /**
     * Neither constructor sets hidden, so it starts false.
     */
    public boolean hidden = false;

}
