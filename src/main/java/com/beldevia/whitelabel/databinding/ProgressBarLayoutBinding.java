/*
 * Gives typed access to the progress_bar_layout views: the FrameLayout at the root and the
 * ProgressBar inside it. Every static inflate and bind overload ends in the data binding runtime
 * with R.layout.progress_bar_layout. Where no component is given, the overload fills in
 * DataBindingUtil.getDefaultComponent(). The runtime supplies both views to the protected
 * constructor.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;

public abstract class ProgressBarLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrameLayout progressBarLayout;
    /**
     * Stores the two views in parameter order: the progress bar first, then the frame.
     */
    protected ProgressBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar progressBar, FrameLayout progressBarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.progressBarLayout = progressBarLayout;
    }

    @NonNull
    public static ProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and keeps the caller's parent and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.progress_bar_layout, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates progress_bar_layout and returns its binding, typed as this class.
        return ViewDataBinding.<ProgressBarLayoutBinding>inflateInternal(inflater, R.layout.progress_bar_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching, as passed on by the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.progress_bar_layout, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ProgressBarLayoutBinding>inflateInternal(inflater, R.layout.progress_bar_layout, null, false, component);
    }

    @NonNull
    public static ProgressBarLayoutBinding bind(@NonNull View view) {
        // Binds an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @NonNull
    @Deprecated
    public static ProgressBarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the view as progress_bar_layout and casts it to this type.
        return (ProgressBarLayoutBinding)bind(component, view, R.layout.progress_bar_layout);
    }
}
