package com.ws.wuse.model;

/**
 * One image of an album. As in AlbumBean, the field is public and the accessors read and write it.
 */
public class ImageBean {

    public ImageBean() {
    }

    public ImageBean(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String imagePath;
}
