/*
 * Supplies photo-source choices to a list or spinner. Each row shows a title from names and the
 * icon at the same index of icons. getView reuses a row view it is given and fills it again, so
 * each row matches its position.
 */
package com.beldevia.whitelabel.adapters;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldevia.whitelabel.R;

/**
 * Picker rows for the photo source: a name with its icon. The icons run parallel to the names, so
 * both arrays need the same order.
 */
public class PhotoSelectionAdapter extends BaseAdapter {

    private final String[] names;
    private final TypedArray icons;

    public PhotoSelectionAdapter(String[] names, TypedArray icons) {
        this.names = names;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because the rows have no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_photo_spinner_item, parent, false);
        } else {
            view = convertView;
        }
        TextView title = view.findViewById(R.id.title);
        ImageView icon = view.findViewById(R.id.icon_image);
        title.setText(names[position]);
        // getResourceId returns 0 when the entry at this index is not a resource.
        icon.setImageResource(icons.getResourceId(position, 0));
        return view;
    }
}
