/*
 * Base adapter keeping a shared item list plus an optional loading row after the last item, whose
 * presence follows loadingMode. That row sits at index items.size(), so mode changes notify that
 * one position as removed, inserted or changed. addAll either replaces the list or appends a
 * sublist, and add inserts only at an existing index whose item has a different id.
 */
package com.beldevia.whitelabel.adapters;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.beldevia.whitelabel.models.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter holding a list of items, with an optional loading row after the last item.
 */
public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<Item> items = new ArrayList<>();

    // 0 means no loading row is shown
    protected int loadingMode = 0;
    protected boolean isLoadingVisible;
    protected boolean reachedEnd;

    public void setLoadingMode(int loadingMode) {
        // Setting the same mode again does nothing and sends no notice.
        if (loadingMode == this.loadingMode) return;

        Log.i("SETLOADINGMODE", "m:" + loadingMode);

        int oldLoadingMode = this.loadingMode;
        this.loadingMode = loadingMode;

        // With 5 items: going from 0 to 2 inserts row 5, from 2 to 0 removes row 5, and from 2 to
        // 3 changes row 5.
        if (loadingMode == 0)
            notifyItemRemoved(items.size());
        else if (oldLoadingMode == 0)
            notifyItemInserted(items.size());
        else
            notifyItemChanged(items.size());
    }

    @Override
    public int getItemCount() {
        // Any nonzero mode adds exactly one row after the items.
        return items.size() + (loadingMode == 0 ? 0 : 1);
    }

    public void reset() {
        items.clear();

        isLoadingVisible = false;
        reachedEnd = false;
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        // NO_POSITION is skipped; any other position outside the list throws from the list's
        // remove.
        if (items.size() > 0 && pos != RecyclerView.NO_POSITION) {
            items.remove(pos);
            notifyItemRangeRemoved(pos, 1);
        }
    }

    public void addAll(List<Item> items, int first, int last) {
        if (items.size() == 0) return;

        // When first and last are both 1, the whole incoming list replaces the current one.
        // Otherwise subList(first, last) is appended: with 10 items and first 2, last 5, three
        // items are added and rows 10 to 12 are notified.
        if (first == 1 && last == 1) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            List<Item> toAdd = items.subList(first, last);

            this.items.addAll(toAdd);
            notifyItemRangeInserted(this.items.size() - toAdd.size(), toAdd.size());
        }
    }

    public void add(Item item, int position) {
        // Insertion happens only before an existing item; an empty list or a position at or past
        // the end does nothing.
        if (items.size() == 0 || position >= items.size()) return;
        Item entry = items.get(position);
        // Insertion is skipped when the item already at that position has an equal id, so
        // repeating the same add does not duplicate it.
        if (item.getId() != entry.getId()) {
            items.add(position, item);
            notifyItemInserted(position);
        }
    }

}
