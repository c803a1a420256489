/*
 * Gives typed access to the nav_header_home layout: the profile avatar with its fallback image,
 * the user name, distance with its unit, ride count and points. Besides the views, it carries one
 * bindable variable, a HomeActivityViewModel. Subclasses store it through setViewModel, and
 * callers read it back through getViewModel. Instances come from the static inflate and bind
 * overloads, which all reach the data binding runtime with R.layout.nav_header_home. Those without
 * a component use DataBindingUtil.getDefaultComponent().
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel;
import com.beldevia.whitelabel.views.AvatarDraweeView;
import com.beldevia.whitelabel.views.TextView_;

public abstract class NavHeaderHomeBinding extends ViewDataBinding {
    @NonNull
    public final TextView_ distanceCount;
    @NonNull
    public final LinearLayout distanceLayout;
    @NonNull
    public final TextView_ distanceUomTv;
    @NonNull
    public final TextView_ points;
    @NonNull
    public final LinearLayout pointsLayout;
    @NonNull
    public final AvatarDraweeView profileAvatar;
    @NonNull
    public final RelativeLayout profileAvatarLayout;
    @NonNull
    public final ImageView profileNoAvatar;
    @NonNull
    public final TextView_ ridesCount;
    @NonNull
    public final TextView_ userName;
    /**
     * View model for the header. It is null until setViewModel is called and is shared with
     * subclasses through protected access.
     */
    @Bindable
    protected HomeActivityViewModel mViewModel;
    /**
     * Stores the views passed by the subclass in declaration order; mViewModel stays null here.
     */
    protected NavHeaderHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView_ distanceCount, LinearLayout distanceLayout, TextView_ distanceUomTv,
            TextView_ points, LinearLayout pointsLayout, AvatarDraweeView profileAvatar,
            RelativeLayout profileAvatarLayout, ImageView profileNoAvatar, TextView_ ridesCount,
            TextView_ userName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.distanceCount = distanceCount;
        this.distanceLayout = distanceLayout;
        this.distanceUomTv = distanceUomTv;
        this.points = points;
        this.pointsLayout = pointsLayout;
        this.profileAvatar = profileAvatar;
        this.profileAvatarLayout = profileAvatarLayout;
        this.profileNoAvatar = profileNoAvatar;
        this.ridesCount = ridesCount;
        this.userName = userName;
    }

    /**
     * Each subclass decides whether storing a model affects pending bindings.
     */
    public abstract void setViewModel(@Nullable HomeActivityViewModel viewModel);

    @Nullable
    public HomeActivityViewModel getViewModel() {
        // Returns the last model set, or null if none was set.
        return mViewModel;
    }

    @NonNull
    public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, keeping the parent and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.nav_header_home, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates nav_header_home; the runtime chooses the concrete class for that layout.
        return ViewDataBinding.<NavHeaderHomeBinding>inflateInternal(inflater, R.layout.nav_header_home, root, attachToRoot, component);
    }

    @NonNull
    public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate: the overload below uses a null parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.nav_header_home, null, false, component)
     */
    @NonNull
    @Deprecated
    public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<NavHeaderHomeBinding>inflateInternal(inflater, R.layout.nav_header_home, null, false, component);
    }

    @NonNull
    public static NavHeaderHomeBinding bind(@NonNull View view) {
        // Binds a view already inflated from nav_header_home, using the default component.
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
    public static NavHeaderHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the runtime's binding for the view, cast to this type.
        return (NavHeaderHomeBinding)bind(component, view, R.layout.nav_header_home);
    }
}
