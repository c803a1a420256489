package com.beldevia.whitelabel.vectorchildfinder;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Loads a vector drawable resource into an ImageView as a VectorDrawableCompat, so that the paths
 * of a named group can be recoloured afterwards. A resource that is not a vector is set on the
 * view as it is, and then has no groups.
 */
public class VectorChildFinder {

    private final VectorDrawableCompat vectorDrawable;

    public VectorChildFinder(Context context, int vectorRes, ImageView imageView) {
        vectorDrawable = VectorDrawableCompat.create(context.getResources(), vectorRes, context.getTheme());
        if (imageView != null) {
            if (vectorDrawable != null) {
                imageView.setImageDrawable(vectorDrawable);
            } else {
                imageView.setImageResource(vectorRes);
            }
        }
    }

    /**
     * The paths inside the first group with this name (nested groups included), or null when the
     * resource is not a vector or has no such group.
     */
    public List<VectorDrawableCompat.VFullPath> findGroupChildren(String groupName) {
        if (vectorDrawable == null) return null;
        VectorDrawableCompat.VGroup group = vectorDrawable.findGroup(groupName);
        return group == null ? null : group.getPaths();
    }
}
