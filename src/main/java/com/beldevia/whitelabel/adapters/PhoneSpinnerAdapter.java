/*
 * Feeds a spinner with phone number strings. The closed view and the dropdown rows are both built
 * by getCustomView from the language_item layout, which puts the string into its CheckedTextView.
 * The list is stored by reference and read on every call, and item ids are plain positions.
 */
package com.beldevia.whitelabel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.beldevia.whitelabel.R;

import java.util.List;

public class PhoneSpinnerAdapter extends BaseAdapter {
    private final List<String> phones;
    private final Context context;

    public PhoneSpinnerAdapter(Context context, List<String> items) {
        this.context = context;
        this.phones = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row is reused when given; a new one is inflated only when none exists.
        if (null == convertView) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.language_item, parent, false);
        } else {
            view = convertView;
        }

        // The row layout must contain a CheckedTextView with this id.
        CheckedTextView phoneText = view.findViewById(R.id.language_text);

        phoneText.setText(phones.get(position));
        return view;
    }

    @Override
    public int getCount() {
        return phones.size();
    }

    @Override
    public Object getItem(int position) {
        return phones.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Positions inside the list are enabled, and any position past the end reports disabled.
        if (position < phones.size()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the spinner ask isEnabled for each position.
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
