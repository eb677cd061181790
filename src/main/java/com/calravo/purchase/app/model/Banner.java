/*
 * Data holder for one banner's texts and image.
 */
package com.calravo.purchase.app.model;

/** A banner: title, description and an image whose width/height ratio is imgScale (1 when missing). */
public class Banner {
    private String title;
    private String description;
    private String imgUrl;
    private float imgScale = 1f;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public float getImgScale() {
        return imgScale;
    }

    public void setImgScale(float imgScale) {
        // Zero, negative values and NaN all fail the > 0 test, so setImgScale(0), setImgScale(-2)
        // and setImgScale(Float.NaN) each leave 1. A width divided by imgScale therefore never
        // divides by zero.
        this.imgScale = imgScale > 0 ? imgScale : 1f;
    }
}
