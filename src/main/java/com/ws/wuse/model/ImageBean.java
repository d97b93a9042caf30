package com.ws.wuse.model;

/**
 * One image of an album. As in AlbumBean, the field is public and the accessor reads it.
 */
public class ImageBean {

    public ImageBean(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String imagePath;
}
