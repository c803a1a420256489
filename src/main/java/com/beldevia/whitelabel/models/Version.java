/*
 * Holds version data: an API version string, an int update code, a region URL and two feedback
 * option lists. The two list fields are public as well as wrapped by getters and setters, so they
 * can be read or replaced directly.
 */
package com.beldevia.whitelabel.models;

import java.util.List;

public class Version {
    private String apiVersion;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int update;
    public List<FeedbackReportProblem> feedbackReportProblems;
    public List<FeedbackImprovement> feedbackImprovements;
    private String regionUrl;

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public List<FeedbackReportProblem> getFeedbackReportProblems() {
        return feedbackReportProblems;
    }

    public void setFeedbackReportProblems(List<FeedbackReportProblem> feedbackReportProblems) {
        this.feedbackReportProblems = feedbackReportProblems;
    }

    public List<FeedbackImprovement> getFeedbackImprovements() {
        return feedbackImprovements;
    }

    public void setFeedbackImprovements(List<FeedbackImprovement> feedbackImprovements) {
        this.feedbackImprovements = feedbackImprovements;
    }

    public String getRegionUrl() {
        return regionUrl;
    }

    public void setRegionUrl(String regionUrl) {
        this.regionUrl = regionUrl;
    }

}
