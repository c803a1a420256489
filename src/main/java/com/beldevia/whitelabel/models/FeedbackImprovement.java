package com.beldevia.whitelabel.models;

/**
 * A "what can we improve" choice of the ride review. isChecked is local selection state, not sent
 * by the server; Kotlin reads and writes it as the property isChecked.
 */
public class FeedbackImprovement {
    private String id;
    private String name;
    private String title;
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
