package com.beldevia.whitelabel.models;

/**
 * A problem category offered by the report-a-problem screen. The id is sent back as categoryId,
 * and order sorts the categories; it is 0 when the server sends none.
 */
public class FeedbackReportProblem {
    private String id;
    private String name;
    private int order;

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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
