/*
 * Holds a list of items together with a start index, an end index and a state code taken from
 * States, so a caller can say which part of the list changed and in what way. Every overload of
 * setLiveData ends in the four-argument form, which replaces all four fields at once. The other
 * setters each change a single field and only assign it.
 */
package com.beldevia.whitelabel.core;

import androidx.lifecycle.LiveData;

import com.beldevia.whitelabel.models.Item;

import java.util.ArrayList;
import java.util.List;

public class LiveDataManager extends LiveData {


    private List<Item> listData;
    private int startIndex;
    private int endIndex;
    private int state;

    public LiveDataManager() {
        listData = new ArrayList<>();
        startIndex = 0;
        endIndex = 0;
        state = States.STATE_NONE;
    }

    /**
     * Starts with both indices at 0 and the state at States.STATE_NONE.
     */
    public LiveDataManager(List list) {
        setLiveData(list, States.STATE_NONE);
    }

    public void setLiveData(List list, int state) {
        setLiveData(list, 0, 0, state);
    }

    /**
     * A single-position change: start and end are both set to index.
     */
    public void setLiveData(List list, int index, int state) {
        setLiveData(list, index, index, state);
    }

    /**
     * Resolves to the three-argument overload with index 0 and state 0. Both indices become 0 and
     * the state becomes States.STATE_NONE, whatever it was before.
     */
    public void setLiveData(List list) {
        setLiveData(list, 0, 0);
    }

    /**
     * The raw List is stored as the List<Item> field unchecked, so its element type is not
     * verified here.
     */
    public void setLiveData(List list, int startIndex, int endIndex, int state) {
        this.listData = list;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.state = state;
    }


    public List<Item> getListData() {
        return listData;
    }

    public void setListData(List<Item> listData) {
        this.listData = listData;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * Moves only startIndex and the state; endIndex keeps whatever value it had before.
     */
    public void changeState(int index, int state) {
        this.startIndex = index;
        this.state = state;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
