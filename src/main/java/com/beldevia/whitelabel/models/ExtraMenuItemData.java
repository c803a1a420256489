package com.beldevia.whitelabel.models;

import java.io.Serializable;

/**
 * An extra drawer entry of a fleet (Fleet.leftMenuIcons): name is the title, optionally starting
 * with an emoji used as its icon, and url is opened when the entry is tapped. Serializable because
 * Fleet is.
 */
public class ExtraMenuItemData implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
