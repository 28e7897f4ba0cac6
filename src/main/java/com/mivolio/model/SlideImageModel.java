package com.mivolio.model;

import rd.s_2;

/**
 * Plain holder, not a Realm model. imageUrl starts as "", never null.
 */
public final class SlideImageModel {

    private String imageUrl = "";

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        s_2.f(imageUrl, "imageUrl");
        this.imageUrl = imageUrl;
    }

}
