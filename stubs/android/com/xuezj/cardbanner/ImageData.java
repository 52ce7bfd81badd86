/*
 * Stand-in for com.xuezj.cardbanner.ImageData (the CardBanner widget library, served by no
 * registry here): one banner page, the image handed to the CardImageLoader.
 */
package com.xuezj.cardbanner;

public class ImageData {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
