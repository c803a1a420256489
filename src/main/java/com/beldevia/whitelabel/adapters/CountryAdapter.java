/*
 * Backs a country picker with three parallel string arrays from resources: country codes, display
 * names and phone prefixes, all read at the same position. getView shows each row as the name plus
 * "(+prefix)" with a flag looked up from the code, and it recycles rows through a ViewHolder
 * stored in the view's tag. The three arrays must have equal lengths and the same order, because
 * the count comes from the codes alone.
 */
package com.beldevia.whitelabel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.helpers.CountryHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CountryAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> countryCodes;
    private final List<String> countryNames;
    private final List<String> countryPhoneCodes;
    private boolean isDarkMode;

    public CountryAdapter(final Context context) {
        this.context = context;
        this.countryCodes = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.country_codes)));
        this.countryNames = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.country_names)));
        this.countryPhoneCodes = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.phone_code)));
    }

    @Override
    public int getCount() {
        return countryCodes.size();
    }

    @Override
    public Object getItem(final int position) {
        return countryCodes.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    public int indexOf(final String countryCode) {
        if (countryCode == null) {
            return -1;
        }

        // Upper-cases the query with Locale.ROOT, so lowercase input such as "de" matches a stored
        // upper-case code; -1 means null input or not found.
        return countryCodes.indexOf(countryCode.toUpperCase(Locale.ROOT));
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.view_country_spinner_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.flag = convertView.findViewById(R.id.country_flag);
            viewHolder.name = convertView.findViewById(R.id.country_name_tv);

            // The tag keeps the holder so that recycled rows skip findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For example, the name "France" with the prefix "33" shows "France (+33)"; the plus sign
        // is added here, not stored in the array.
        String value = countryNames.get(position) + " (+" + countryPhoneCodes.get(position) + ")";
        viewHolder.name.setText(value);
        viewHolder.flag.setImageDrawable(CountryHelper.getCountryFlag(context, countryCodes.get(position)));

        return convertView;
    }

    private static class ViewHolder {

        private ImageView flag;
        private TextView name;

    }
}
