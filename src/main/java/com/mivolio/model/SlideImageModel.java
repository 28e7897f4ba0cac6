/*
 * Plain holder for one image URL, outside Realm, starting as "" and rejecting null in its setter.
 */
package com.mivolio.model;

import kotlin.jvm.internal.Intrinsics;

public final class SlideImageModel {

    private String imageUrl = "";

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        this.imageUrl = imageUrl;
    }

}
