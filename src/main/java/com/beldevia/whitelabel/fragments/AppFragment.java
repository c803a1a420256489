/*
 * Base fragment for the app's screens: it tracks a display name shown in the host activity's
 * toolbar, shifts its root view under the toolbar, forwards navigation, floating-button and
 * loading-dialog calls to the hosting activity or app, and gives subclasses empty hooks to
 * override. Lifecycle callbacks share a few flags: onCreateAnimation marks a placeholder exit
 * animation, onDestroyView waits for it before calling onDestroyViewAfterAnimation, and
 * onViewCreated can cancel that pending call. A string name survives through onSaveInstanceState
 * and is restored in onActivityCreated via restoreState.
 */
package com.beldevia.whitelabel.fragments;

import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.activities.AppActivity;
import com.beldevia.whitelabel.activities.GenericActivity;
import com.beldevia.whitelabel.activities.HomeActivity;
import com.beldevia.whitelabel.dialogs.LoadingDialog;
import com.beldevia.whitelabel.launchers.Launcher;
import com.beldevia.whitelabel.network.NetworkReceiverListener;
import com.beldevia.whitelabel.util.StringUtils;
import com.beldevia.whitelabel.views.FabProvider;

import java.util.Locale;

@SuppressWarnings("ALL")
public class AppFragment extends Fragment implements FabProvider.IFabHost, NetworkReceiverListener {

    RecyclerView recyclerView;
    private View view;
    /**
     * Text shown in the toolbar; isStringName tells whether it came from setName(String) rather
     * than a string resource.
     */
    private String name = "";
    private int nameRes;
    private boolean isStringName;
    /**
     * Bundle received in onCreate, merged back into each later save until restoreState clears it.
     */
    private Bundle savedState;
    /**
     * Last value passed to setUserVisibleHint; onCreateAnimation reads it to choose the exit
     * animation.
     */
    private boolean isVisibleChildFragment;
    private boolean isChildFragmentInAnimation;
    /**
     * Set by onViewCreated so that a destroy callback still pending from an earlier onDestroyView
     * does nothing.
     */
    private boolean cancelDelayedDestroy;
    private boolean isAlive;
    /**
     * True until the first onDestroyView, so subclasses can tell a first display from a return to
     * this screen.
     */
    private boolean isInitialNavigation = true;
    private Bundle args;
    private FabProvider fabProvider;
    private boolean isFabVisible = true;
    private HomeActivity homeActivity;

    public AppActivity getAppActivity() {
        if (getActivity() instanceof AppActivity)
            return ((AppActivity) getActivity());
        return null;
    }

    public String getExternalName() {
        return StringUtils
                .insertWhitespace(getClass().getSimpleName()
                        .replace("Fragment", "Page"));
    }

    /**
     * Takes the simple class name without "Fragment", runs it through insertWhitespace, turns
     * spaces into underscores and lower-cases it with the root locale, so the result does not
     * change with the device language.
     */
    public String getLoggerName() {
        return StringUtils
                .insertWhitespace(getClass().getSimpleName()
                        .replace("Fragment", ""))
                .replace(" ", "_")
                .toLowerCase(Locale.ROOT);
    }

    public boolean isAlive() {
        return isAlive;
    }

    protected void setAlive(boolean isAlive) {
        this.isAlive = isAlive;
    }

    public String getName() {
        return name;
    }

    public int getNameRes() {
        return nameRes;
    }

    public void updateToolbarBackButton(int resId) {
        if (getActivity() instanceof GenericActivity) {
            ((GenericActivity) getActivity()).updateToolbarBackButton(resId);
        }
    }

    /**
     * A name set here is a plain string, so it is the one kind saved in onSaveInstanceState; the
     * resource id is reset to 0.
     */
    public void setName(String name) {
        this.name = name;
        nameRes = 0;
        isStringName = true;
        if (getActivity() instanceof GenericActivity) {
            ((GenericActivity) getActivity()).updateToolbar();
        }
    }

    /**
     * Resolves the text right away through getString, so the fragment must be attached to a
     * context when this is called; such names are not saved with the state.
     */
    protected void setName(int nameRes) {
        this.name = getString(nameRes);
        this.nameRes = nameRes;
        isStringName = false;
        if (getActivity() instanceof GenericActivity) {
            ((GenericActivity) getActivity()).updateToolbar();
        }
    }

    protected void setAction(int actionTextId) {
        setAction(getResources().getString(actionTextId));
    }

    protected void setAction(String actionText) {
        if (getActivity() instanceof GenericActivity) {
            ((GenericActivity) getActivity()).setAction(actionText);
        }
    }

    protected App getApp() {
        return App.Companion.getInstance();
    }

    protected int getHeaderOffset() {
        return getApp().getActivity().getToolbarOffset(0);
    }

    public boolean inflateHeaderExtras(LayoutInflater inflater, ViewGroup headerExtras) {
        headerExtras.removeAllViews();
        return false;
    }

    public float getHeaderElevation() {
        return -1.0f;
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        isAlive = true;
        // A retained instance keeps its fields, such as the name and savedState, across
        // configuration changes; the fragment also registers itself as the app's connection
        // listener, receiving onInternetUnavailable and onCacheUnavailable.
        setRetainInstance(true);
        getApp().setInternetFragmentConnectionListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstance) {
        isAlive = true;
        super.onViewCreated(view, savedInstance);
        this.view = view;
        // Moves the root view down by the toolbar offset the app activity reports; setHeaderShift
        // only does this for frame or linear layout parameters.
        int offset = getHeaderOffset();
        setHeaderShift(offset);
        // A retained fragment can get a new view within 300 ms of losing its old one, and this
        // flag stops that old delayed callback.
        cancelDelayedDestroy = true;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            onOrientationChange(Configuration.ORIENTATION_LANDSCAPE);
        recyclerView = view.findViewById(R.id.recycler_view);
        // A fragment that is a floating-button client builds its own provider only when the
        // activity is not itself a host; otherwise the activity handles show and hide.
        if (this instanceof FabProvider.IFabClient && !(getActivity() instanceof FabProvider.IFabHost)) {
            fabProvider = FabProvider.create(this);
            fabProvider.setClient((FabProvider.IFabClient) AppFragment.this);
        }
        Log.i("APP_FRAGMENT", "View Created: " + getClass().getName());
    }

    public boolean isEntryPoint() {
        return false;
    }

    public boolean isInitialNavigation() {
        return isInitialNavigation;
    }

    /**
     * Sets a top margin on the root view; a negative value pulls it up, and layout parameters of
     * other types are left as they are.
     */
    protected void setHeaderShift(int offset) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).topMargin = offset;
            } else if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).topMargin = offset;
            }
        }
    }

    /**
     * Clears the stored view and, if getView still returns a view, waits 300 ms, the length of the
     * placeholder exit animation, before clearing that animation and calling
     * onDestroyViewAfterAnimation; with no view the hook runs at once.
     */
    public void onDestroyView() {
        isAlive = false;
        cancelDelayedDestroy = false;
        super.onDestroyView();
        isInitialNavigation = false;
        this.view = null;
        View view = getView();
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isChildFragmentInAnimation) {
                        isChildFragmentInAnimation = false;
                        view.clearAnimation();
                    }
                    if (!cancelDelayedDestroy) {
                        onDestroyViewAfterAnimation();
                    }
                }
            }, 300);
        } else {
            onDestroyViewAfterAnimation();
        }
        Log.i("APP_FRAGMENT", "View Destroyed: " + getClass().getName());
    }

    protected void onDestroyViewAfterAnimation() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        homeActivity = null;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleChildFragment = isVisibleToUser;
    }

    /**
     * When leaving while visible as a child, returns a 300 ms alpha animation from 1 to 1, so the
     * page stays fully shown for that time instead of the default exit; the flag lets
     * onDestroyView clear it afterwards.
     */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter || !isVisibleChildFragment) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation.setDuration(300);
        isChildFragmentInAnimation = true;
        Log.i("FRAGMENT", "DUMMY ANIM: " + getClass().getSimpleName());
        return alphaAnimation;
    }

    protected void navigate(Class<?> cls) {
        ((AppActivity) getActivity()).navigate(cls);
    }

    protected void navigateRoot(Class<?> cls) {
        ((AppActivity) getActivity()).navigateRoot(cls);
    }

    protected void navigateRoot(Launcher launcher) {
        ((AppActivity) getActivity()).navigateRoot(launcher);
    }

    protected void navigate(Class<?> cls, Bundle args) {
        ((AppActivity) getActivity()).navigate(cls, args);
    }

    protected void navigateForResult(Class<?> cls, int requestCode) {
        ((AppActivity) getActivity()).navigateForResult(cls, this, requestCode);
    }

    protected void navigateForResult(Class<?> cls, Bundle args, int requestCode) {
        ((AppActivity) getActivity()).navigateForResult(cls, args, this, requestCode);
    }

    protected void navigate(Launcher launcher) {
        ((AppActivity) getActivity()).navigate(launcher);
    }

    protected void navigateHome() {
        navigateHome(-1);
    }

    /**
     * With the toolbar disabled, the view is first pulled up by the theme's action bar height (a
     * negative margin) before the activity goes home; -1 is the flag value passed by the
     * no-argument overload.
     */
    protected void navigateHome(int flags) {
        if (!isToolbarEnabled()) {
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            int actionBarHeight = (int) typedArray.getDimension(0, 0.0f);
            typedArray.recycle();
            setHeaderShift(-actionBarHeight);
        }
        if (getActivity() != null) {
            ((AppActivity) getActivity()).navigateHome(flags);
        }
    }

    protected void navigateBack() {
        if (getActivity() != null) {
            ((AppActivity) getActivity()).navigateBack();
        }
    }

    protected void navigateBack(Class<?>... classArr) {
        ((AppActivity) getActivity()).navigateBack(classArr);
    }

    /**
     * Saves the name only when it was set as a string, then copies in any bundle kept from
     * onCreate so that state is not lost on a second save.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isStringName) {
            outState.putString("app_fragment_name", name);
        }
        if (savedState != null) {
            outState.putAll(savedState);
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    /**
     * Reapplies a saved string name, which also refreshes the toolbar, and drops the kept bundle
     * so later saves no longer carry it.
     */
    protected void restoreState(Bundle savedInstanceState) {
        String name = savedInstanceState.getString("app_fragment_name");
        if (name != null) {
            setName(name);
        }
        savedState = null;
    }

    public boolean interceptNavigation() {
        return false;
    }

    /**
     * Default answer lets navigation go ahead at once; overriding fragments can ask the user
     * first.
     */
    public void promptNavigate(NavigationPromptListener listener) {
        if (listener != null) {
            listener.onAction(true);
        }
    }

    public void onOrientationChange(int orientation) {

    }

    /**
     * From far down the list, for example item 200, it jumps to item 15 first, so the smooth
     * scroll to 0 passes through at most about 15 items; at item 20 or above it scrolls smoothly
     * all the way.
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager
                    && ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 20)
                recyclerView.scrollToPosition(15);
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean isToolbarEnabled() {
        return true;
    }

    public void invalidate() {

    }

    /**
     * Rebuilds the whole page when the app asks for it for every restarted activity or for this
     * class; otherwise only the list adapter is told to rebind its items.
     */
    public void onRestart() {
        if( getApp().shouldInvalidateRestartedActivity() ){
            invalidate();
        } else if( getApp().shouldInvalidateComponent(getClass()) ) {
            invalidate();
        } else {
            if (recyclerView != null && recyclerView.getAdapter() != null)
                recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The visibility flag is stored before the call; an activity host shows the button itself,
     * otherwise the fragment's own provider is synced.
     */
    public void showFab() {
        isFabVisible = true;
        if (getActivity() instanceof FabProvider.IFabHost) {
            ((FabProvider.IFabHost) getActivity()).showFab();
        } else if (fabProvider != null) {
            fabProvider.sync();
        }
    }

    public void hideFab() {
        isFabVisible = false;
        if (getActivity() instanceof FabProvider.IFabHost) {
            ((FabProvider.IFabHost) getActivity()).hideFab();
        } else if (fabProvider != null) {
            fabProvider.sync();
        }
    }

    public ViewGroup getContainer() {
        return (ViewGroup) view;
    }

    public void onAction() {
    }

    public void freeze() {
        if (recyclerView != null) {
            recyclerView.setLayoutFrozen(true);
        }
    }

    public void onContextChanged() {

    }

    protected void showLoadingDialog() {
        LoadingDialog loadingDialog = getApp().getActivity().getLoadingDialog();
        if (loadingDialog != null) {
            // Skipped while already showing; a null loading dialog is ignored.
            if (loadingDialog.getDialog() == null || !loadingDialog.getDialog().isShowing()) {
                loadingDialog.show(getChildFragmentManager());
            }
        }
    }

    protected void dismissLoadingDialog() {
        getApp().getActivity().getLoadingDialog().dismiss();
    }

    /**
     * Gives the fragment's arguments, or a new empty bundle that is not set as arguments, so
     * values written into that one are not kept.
     */
    protected Bundle getArgs() {
        if (getArguments() != null)
            args = getArguments();
        else
            args = new Bundle();
        return args;
    }

    @Override
    public void onInternetUnavailable() {

    }

    public HomeActivity getHomeActivity() {
        return homeActivity;
    }

    public void setHomeActivity(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onCacheUnavailable() {

    }

    public interface NavigationPromptListener {
        void onAction(boolean proceed);
    }
}
