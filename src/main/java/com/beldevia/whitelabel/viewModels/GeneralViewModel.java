/*
 * Base class for the app's view models: the constructor pulls the web service, Gson, user manager
 * and storage from the App singleton so subclasses can issue requests at once. Subclasses report
 * progress as integer states and error strings through two private events exposed as read-only
 * LiveData. It also keeps paging bookkeeping (index, loadingId, itemsCount, hasReachedEnd) that
 * clear() resets together.
 */
package com.beldevia.whitelabel.viewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.core.LiveDataManager;
import com.beldevia.whitelabel.core.SingleLiveEvent;
import com.beldevia.whitelabel.core.StorageService;
import com.beldevia.whitelabel.core.UserManager;
import com.beldevia.whitelabel.models.FeedbackImprovement;
import com.beldevia.whitelabel.network.BeldeviaAPI;

import java.util.List;

public abstract class GeneralViewModel extends ViewModel {

    /**
     * Private so that only setState and setStateManual can post to it; the UI reads it through
     * getState as LiveData.
     */
    private final SingleLiveEvent<Integer> state = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> errorMessages = new SingleLiveEvent<>();

    protected BeldeviaAPI webService;
    /**
     * Starts at 1 and only clear() changes it, adding one each time.
     */
    protected int loadingId = 1;
    protected int index = 1;

    protected SingleLiveEvent<LiveDataManager> items = new SingleLiveEvent<>();
    protected SingleLiveEvent<List<FeedbackImprovement>> feedbackImprovements = new SingleLiveEvent<>();
    protected LiveDataManager liveDataManager = new LiveDataManager();
    protected static final int LOAD_COUNT = 10;
    protected int itemsCount = 0;
    protected UserManager userManager;
    protected StorageService storage;
    protected Gson gson;
    protected List itemsList;
    protected boolean isLoading;
    protected boolean hasReachedEnd;

    protected void setState(int state) {
        this.state.setValue(state);
    }

    protected void setFeedbackImprovements(List<FeedbackImprovement> feedbackImprovements) {
        this.feedbackImprovements.setValue(feedbackImprovements);
    }

    public SingleLiveEvent<List<FeedbackImprovement>> getFeedbackImprovements() {
        return feedbackImprovements;
    }

    /**
     * Lets outside callers post the fixed state 23, since setState itself is protected.
     */
    public void setStateManual() {
        state.setValue(23);
    }

    protected void setError(String error) {
        errorMessages.setValue(error);
    }

    public LiveData<Integer> getState() {
        return state;
    }

    /**
     * True once itemsCount is non-zero; clear() sets itemsCount to 0, so this returns false right
     * after a clear.
     */
    public boolean hasData(){
        return itemsCount != 0;
    }

    /**
     * set that live data is empty and increase loading id
     * that's way we load new data.
     */
    protected void clear() {
        // Only the items event gets a new empty manager; the liveDataManager field is left as it
        // was.
        items.setValue(new LiveDataManager());
        index = 1;
        loadingId++;
        hasReachedEnd = false;
        itemsCount = 0;
    }

    public LiveData<LiveDataManager> getItems() {
        return items;
    }

    public LiveData<String> getErrorMessages() {
        return errorMessages;
    }

    public GeneralViewModel() {
        // Requires App's instance to exist before any view model is built; each dependency is
        // fetched once here and reached by subclasses through the protected fields.
        webService = App.Companion.getInstance().getWebService();
        gson = App.Companion.getInstance().getDefaultGson();
        userManager = App.Companion.getInstance().getUserManager();
        storage = App.Companion.getInstance().getStorage();
    }
}
