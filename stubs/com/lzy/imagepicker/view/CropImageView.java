/* Stand-in for ImagePicker (com.lzy.widget:imagepicker), not served here: a small working replacement written from this project's callers. */
package com.lzy.imagepicker.view;

/**
 * Only the crop frame shape is used by the project (ImagePicker.setStyle); the crop itself is
 * done by ImageGridActivity without a crop screen, so there is no view here.
 */
public final class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
