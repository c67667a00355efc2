/*
 * Callbacks for deleting a photo by id and for reacting once it is deleted.
 */
package com.vellarex.tzy_dk.ui.user.album;

public interface AlbumPreviewViewer {

    void deletePhoto(String id);

    void onDeletePhoto();

}
