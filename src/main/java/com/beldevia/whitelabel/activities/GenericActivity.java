/*
 * Hosts a single fragment, named by class in its launch intent, inside a layout with a toolbar,
 * header, title, logo and action button. On first creation it builds the fragment by reflection
 * and commits it at once; after recreation it reuses the restored fragment. In both cases the
 * fragment decides whether the toolbar shows, whether the up arrow appears, the title text and the
 * toolbar elevation. The hosted fragment's class then takes the place of the activity class in
 * back-to-target navigation, and clicks on the action button are forwarded to the fragment.
 */
package com.beldevia.whitelabel.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.fragments.AppFragment;
import com.beldevia.whitelabel.views.Button_;
import com.beldevia.whitelabel.views.TextView_;

import java.lang.reflect.InvocationTargetException;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
@SuppressLint("NonConstantResourceId")
public class GenericActivity extends Hilt_GenericActivity {
    /**
     * Intent extra keys written by AppActivity.navigateFragment, holding the fragment's class name
     * and its argument bundle.
     */
    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGS = "args";

    /**
     * Class of the hosted fragment, read by shouldFinishForBackNavigation; it stays null if no
     * fragment could be created or found.
     */
    private Class<?> fragmentClass;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header)
    FrameLayout header;
    @BindView(R.id.toolbar_title)
    TextView_ toolbarTitle;
    @BindView(R.id.action_button)
    public Button_ actionButton;
    @BindView(R.id.logo)
    ImageView logoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic);
        ButterKnife.bind(this);

        Fragment fragment = null;
        // Only a fresh start creates the fragment; after recreation the fragment manager has
        // already restored it, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            fragment = createFragment();
            if (fragment != null) {
                // commitNow attaches the fragment synchronously, so later lookups in the container
                // find it.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .commitNow();

                if (fragment instanceof AppFragment) {
                    AppFragment appFragment = (AppFragment) fragment;
                    if (appFragment.isToolbarEnabled()) {
                        setSupportActionBar(toolbar);
                        // Entry-point fragments get no up arrow.
                        if (!appFragment.isEntryPoint()) {
                            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        }
                    } else {
                        toolbar.setVisibility(View.GONE);
                        header.setVisibility(View.GONE);
                    }

                    // Set the header title
                    updateNameFromFragment(appFragment);
                    appFragment.getExternalName();
                    // An elevation of -1 means the fragment keeps the toolbar's own elevation.
                    if (appFragment.getHeaderElevation() != -1.0f) {
                        toolbar.setElevation(appFragment.getHeaderElevation());
                    }
                }
            }
        } else {
            fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof AppFragment) {
                AppFragment appFragment = (AppFragment) fragment;
                if (appFragment.isToolbarEnabled()) {
                    // initialize the toolbar title
                    setSupportActionBar(toolbar);
                    if (!appFragment.isEntryPoint()) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    }
                    // set the header title
                    updateNameFromFragment(appFragment);
                } else {
                    toolbar.setVisibility(View.GONE);
                    header.setVisibility(View.GONE);
                }

                appFragment.getExternalName();
                if (appFragment.getHeaderElevation() != -1.0f) {
                    toolbar.setElevation(appFragment.getHeaderElevation());
                }
            }
        }

        if (fragment != null) {
            fragmentClass = fragment.getClass();
        }

    }

    /**
     * Instantiates the fragment through its public no-argument constructor and hands it the
     * argument bundle. Any reflection failure is printed and null is returned, so no fragment is
     * added.
     */
    private Fragment createFragment() {
        Fragment fragment = null;
        try {
            Class<?> clazz = Class.forName(getIntent().getStringExtra(EXTRA_FRAGMENT));
            Bundle fragmentArgs = getIntent().getBundleExtra(EXTRA_ARGS);
            fragment = (Fragment) clazz.getConstructor().newInstance();
            fragment.setArguments(fragmentArgs);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Shows the action button with the given label; its clicks reach the fragment through
     * onAction.
     */
    public void setAction(String text) {
        if (actionButton != null) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(text);
        }
    }

    @Override
    @Nullable
    public Toolbar getToolbar() {
        return toolbar;
    }

    public void updateToolbarBackButton(int resId) {
        getToolbar().setNavigationIcon(resId);
    }

    public void updateToolbar() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof AppFragment) {
            updateNameFromFragment((AppFragment) fragment);
        }

    }

    /**
     * Clears the action bar's own title and writes into the custom title view instead, preferring
     * the string resource when its id is positive and the fragment's plain name otherwise. The
     * logo is hidden only when the resulting title is non-empty, and nothing happens when no
     * action bar is set.
     */
    private void updateNameFromFragment(AppFragment fragment) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            int name = fragment.getNameRes();
            if (name > 0) {
                String text = getResources().getString(name);
                toolbarTitle.setText(text);
            } else {
                String text = fragment.getName();
                toolbarTitle.setText(text);
            }

            if (!toolbarTitle.getText().toString().isEmpty()) {
                logoImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean shouldFinishForBackNavigation(Class<?>[] componentClasses) {
        if (fragmentClass != null) {
            boolean found = false;
            for (Class<?> className : componentClasses) {
                if (fragmentClass.isAssignableFrom(className)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                // Not found, need to finish for navigate back
                return true;
            }
            // No need to finish, a matching class was found.
            return false;
        } else {
            return true;
        }

    }

    @OnClick(R.id.action_button)
    public void onAction() {
        // Forwards action button clicks to the hosted fragment when it is an AppFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof AppFragment) {
            ((AppFragment) fragment).onAction();
        }
    }
}
