/*
 * Callback reporting the index of the item the user selected.
 */
package com.beldevia.whitelabel.listeners;

public interface OnSelectListener {
    void onSelect(int position);
}
