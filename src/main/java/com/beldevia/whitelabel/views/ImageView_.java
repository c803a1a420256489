/*
 * Image view that recolors a vector drawable by filling the paths inside the group named
 * "paths_to_change" with the app's primary color. The source comes from index 0 of the
 * CustomImageView attributes or from setVectorSource. forceRefresh reapplies the attribute source
 * so that a changed primary color takes effect.
 */
package com.beldevia.whitelabel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.vectorchildfinder.VectorChildFinder;
import com.beldevia.whitelabel.vectorchildfinder.VectorDrawableCompat;

import java.util.List;

public class ImageView_ extends AppCompatImageView {

    /**
     * -1 means no attribute source. setVectorSource does not update this field, so forceRefresh
     * reapplies only the inflated resource.
     */
    private int vectorSource = -1;
    Context mContext;

    public ImageView_(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public ImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    public ImageView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context, attrs);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    public void forceRefresh() {
        if (vectorSource != 0 && vectorSource != -1 && mContext != null) {
            setVectorSource(vectorSource);
        }
    }

    private void init(final Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomImageView);

            vectorSource = a.getResourceId(0, -1);
            if (vectorSource != -1) {
                setVectorSource(vectorSource);
            }

            a.recycle();
        }
    }

    public void setVectorSource(int resId) {
        // The finder is given this view as its target. When it returns a null list, nothing is
        // recolored.
        VectorChildFinder vector = new VectorChildFinder(this.mContext, resId, this);
        List<VectorDrawableCompat.VFullPath> paths = vector.findGroupChildren("paths_to_change");
        if (paths != null) {
            for(VectorDrawableCompat.VFullPath path : paths) {
                path.setFillColor(Util.Companion.getPrimaryColor());
            }
        }
    }
}
