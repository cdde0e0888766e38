// Replacement for EasyPhotos' Photo (com.huantansheng.easyphotos.models.album.entity.Photo): one picked
// image, known by its file path.
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {

    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
