/* Stand-in for ImagePicker (com.lzy.widget:imagepicker), not served here: a small working replacement written from this project's callers. */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** One picked image, as handed back to the caller. */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Absolute path of a readable file holding the image. */
    public String path;

    public ImageItem() {
    }

    public ImageItem(String path) {
        this.path = path;
    }

    /**
     * Unlike the library's ImageItem, equals is not overridden, so items compare by identity, not
     * by path.
     */
    @Override
    public String toString() {
        return "ImageItem{path='" + path + "'}";
    }
}
