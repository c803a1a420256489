package com.beldevia.whitelabel.models;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * A fixed entry of the payments list (not from the server): id (also the adapter's item id),
 * title and icon resources, and the screen class opened when it is tapped.
 */
public class PaymentType {
    private final int id;
    @StringRes
    private final int name;
    @DrawableRes
    private final int icon;
    private final Class<?> link;

    public PaymentType(int id, @StringRes int name, @DrawableRes int icon, Class<?> link) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.link = link;
    }

    public int getId() {
        return id;
    }

    @StringRes
    public int getName() {
        return name;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    public Class<?> getLink() {
        return link;
    }
}
