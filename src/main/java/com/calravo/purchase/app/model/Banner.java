package com.calravo.purchase.app.model;

/** 活动横幅：标题、描述和图片（imgScale 为图片宽高比） */
public class Banner {

    private String title;

    private String description;

    private String imgUrl;

    // 缺省为 1，宽高比为 0 会使图片高度溢出
    private float imgScale = 1;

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
        if (imgScale > 0) {
            this.imgScale = imgScale;
        }
    }
}
