/* Stand-in for ImagePicker (com.lzy.widget:imagepicker), not served here: a small working replacement written from this project's callers. */
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * The picker's settings, shared by every screen (one instance per process). The callers set them
 * before starting {@link com.lzy.imagepicker.ui.ImageGridActivity}, which reads them. The picking
 * itself is handed on to the system's image picker.
 */
public class ImagePicker {

    /** Result code of ImageGridActivity when images were picked. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Result extra: an ArrayList of {@link com.lzy.imagepicker.bean.ImageItem}. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker instance;

    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean crop = true;
    private boolean showCamera = true;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    /**
     * Only the ratio of focusWidth to focusHeight is used here, since ImageGridActivity crops
     * without a crop screen; in the library these two size the crop frame drawn on screen.
     */
    private int focusWidth = 280;
    private int focusHeight = 280;
    private int outPutX = 800;
    private int outPutY = 800;
    private boolean saveRectangle = false;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    /** Crop the picked image (single mode only). */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isCrop() {
        return crop;
    }

    /**
     * Kept as set; the system picker that this replacement hands on to decides itself whether
     * it offers a camera.
     */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public int getOutPutY() {
        return outPutY;
    }

    /** True: the crop is saved as a rectangle even with the circle style. */
    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }
}
