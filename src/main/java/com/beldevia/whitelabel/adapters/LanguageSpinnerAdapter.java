/*
 * Supplies spinner rows for a list of languages, using the same layout for the closed spinner and
 * its drop-down. Each row is a CheckedTextView showing languages[position]. When the parallel
 * imgid array is present, the row also shows a flag drawable scaled to a fixed width while keeping
 * its aspect ratio.
 */
package com.beldevia.whitelabel.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;

import com.beldevia.whitelabel.R;

public class LanguageSpinnerAdapter extends BaseAdapter {

    private final String[] languages;
    private final Integer[] imgid;
    private final Context context;

    public LanguageSpinnerAdapter(final Context context, final String[] languages, final Integer[] imgid) {
        this.context = context;
        this.languages = languages;
        this.imgid = imgid;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(final int position, View convertView, final ViewGroup parent) {
        View mySpinner;

        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            mySpinner = layoutInflater.inflate(R.layout.language_item, parent,
                    false);
        } else {
            mySpinner = convertView;
        }

        final CheckedTextView itemLanguage = mySpinner.findViewById(R.id.language_text);
        itemLanguage.setText(languages[position]);

        // A null or empty imgid array means text-only rows; when present, it must be at least as
        // long as languages.
        if (imgid != null && imgid.length > 0) {
            final Drawable drawable = ContextCompat.getDrawable(context, imgid[position]);
            final int flagWidth = context.getResources().getDimensionPixelSize(R.dimen.settings_language_flag_width);
            // Height follows the drawable's aspect ratio; e.g. a width of 60px and a 30x20
            // intrinsic size give 60*20/30 = 40px. The float factor stops the division from
            // truncating early.
            final int flagHeight = (int) (1.0f * flagWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());

            drawable.setBounds(0, 0, flagWidth, flagHeight);
            // setCompoundDrawables uses the bounds set above; the existing right drawable (index
            // 2) is passed back so the flag does not remove it.
            itemLanguage.setCompoundDrawables(drawable, null, itemLanguage.getCompoundDrawables()[2], null);
        }
        return mySpinner;
    }

    public int getCount() {
        return languages.length;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position.
        return false;
    }

    public Object getItem(final int position) {
        return languages[position];
    }

    public long getItemId(final int position) {
        return position;
    }

    @Override
    public boolean isEnabled(final int position) {
        return position < languages.length;
    }

}
