package com.beldevia.whitelabel.models;

import androidx.annotation.DrawableRes;

/**
 * A row of the alternative payments list: icon resource, title and the link opened on tap.
 */
public class PaymentModel {
    @DrawableRes
    private final int imageId;
    private final String title;
    private final String link;

    public PaymentModel(@DrawableRes int imageId, String title, String link) {
        this.imageId = imageId;
        this.title = title;
        this.link = link;
    }

    @DrawableRes
    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
