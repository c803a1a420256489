/*
 * Base activity that registers itself with the App singleton, routes navigation, back presses,
 * permission requests and activity results, and shows loading and no-connection dialogs.
 * Navigation takes a component class or a Launcher: activity classes are started directly, while
 * fragment classes are wrapped in a GenericActivity intent, and both pass a one-second duplicate
 * filter first. Back navigation to a target class stores the targets in a static field, and each
 * restarted activity that does not match finishes in turn. Permission prompts store a one-shot
 * callback per request code, which onRequestPermissionsResult later removes and calls. Lifecycle
 * callbacks keep the App's current activity, depth count and internet listener in step with this
 * activity.
 */
package com.beldevia.whitelabel.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.dialogs.AppDialog;
import com.beldevia.whitelabel.dialogs.LoadingDialog;
import com.beldevia.whitelabel.dialogs.MessageDialog;
import com.beldevia.whitelabel.fragments.AppFragment;
import com.beldevia.whitelabel.helpers.LocaleHelper;
import com.beldevia.whitelabel.launchers.Launcher;
import com.beldevia.whitelabel.network.NetworkReceiverListener;

import java.lang.reflect.Field;
import java.util.Locale;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
@SuppressLint("NonConstantResourceId")
public class AppActivity extends Hilt_AppActivity implements NetworkReceiverListener {

    /**
     * Request codes for the permission prompts; each prompt method stores its callback under its
     * own code so that the result can find it again.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 311;
    private static final int WRITE_STORAGE_PERMISSION_REQUEST_CODE = 312;
    private static final int READ_CONTACTS_PERMISSION_REQUEST_CODE = 315;
    private static final int CAMMERA_PERMISSION_REQUEST_CODE = 316;
    private static final int CAMERA_AND_WRITE_STORAGE_PERMISSION_REQUEST_CODE = 317;
    private static final int READ_STORAGE_PERMISSION_REQUEST_CODE = 314;
    private static final int READ_MEDIA_IMAGES_PERMISSION_REQUEST_CODE = 318;
    /**
     * Target classes of a pending back navigation, shared by every instance; navigateBack sets it
     * and onRestart clears it in the first restarted activity that matches.
     */
    private static Class<?>[] navigateBackToComponent;
    /**
     * Device identifier read from Settings.Secure, overwritten by every onCreate.
     */
    public static String ANDROID_ID;
    /**
     * Counts created instances across the process and is only ever incremented, so activityIndex
     * records creation order, for example 1 for the first activity created and 3 for the third.
     */
    private static int activityCount;
    private int activityIndex;
    private boolean isActive;
    private boolean isAttached;
    /**
     * Pending permission callbacks keyed by request code; a new request with the same code
     * replaces the earlier callback.
     */
    private SparseArray<PermissionRequestCallback> permissionRequestCallbacks = new SparseArray<>();
    /**
     * Last navigation target and the time it was recorded in milliseconds, read by
     * isDuplicateNavigation to drop repeats within one second.
     */
    private Class<?> lastNavigationComponent;
    private long lastNavigationTimestamp;
    /**
     * Single loading dialog reused by the show and dismiss helpers and by the no-connection
     * handler.
     */
    final LoadingDialog loadingDialog = new LoadingDialog();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // Registered first so the App treats this activity as current; the depth increment is
        // undone in onDestroy.
        getApp().setActivity(this);
        activityIndex = ++activityCount;
        getApp().incrementActivityDepth();

        changeStatusBarColor();

        getApp().setInternetConnectionListener(this);

        ANDROID_ID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    private void changeStatusBarColor() {
        Window window = getWindow();
        // Lets the window draw the status bar background, which setStatusBarColor needs in order
        // to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.GRAY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApp().decrementActivityDepth();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Reaches the Toolbar's private navigation button by reflection to add a long press that
        // jumps back to HomeActivity. A missing toolbar, an absent field or any other failure is
        // swallowed, and the button keeps only its normal click.
        try {
            final Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar.getNavigationIcon() != null) {
                // Auto-mirroring flips the up arrow in right-to-left layouts.
                toolbar.getNavigationIcon().setAutoMirrored(true);
            }
            final Field f = toolbar.getClass().getDeclaredField("mNavButtonView");
            final boolean accessible = f.isAccessible();
            if (!accessible) {
                f.setAccessible(true);
            }
            final View navButtonView = (View) f.get(toolbar);
            // Restores the field's previous accessibility once the view has been read.
            if (!accessible) {
                f.setAccessible(false);
            }
            navButtonView.setOnLongClickListener(v -> {
                navigateBack(HomeActivity.class);
                return true;
            });
        } catch (Exception e) {
            // no-op
        }
    }

    protected void onResume() {
        super.onResume();
        isActive = true;

        // Re-register because another activity may have taken the current-activity slot while this
        // one was covered, and because onPause removed the internet listener.
        getApp().setActivity(this);
        getApp().setInternetConnectionListener(this);
    }

    protected void onPause() {
        super.onPause();
        isActive = false;

        getApp().removeInternetConnectionListener();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Marks the activity active when it gains focus even though onResume has not set the flag.
        if(!isActive && hasFocus) {
            isActive = true;
        }
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i("ATTACHDETACH", "Attached: " + toString());
        isAttached = true;
    }

    public void onDetachedFromWindow() {
        Log.i("ATTACHDETACH", "Detached: " + toString());
        super.onDetachedFromWindow();
        isAttached = false;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button hides the keyboard and then takes the same path as a system back
        // press, including the fragment checks.
        if(item.getItemId() == android.R.id.home) {
            getApp().hideSoftKeyboard();
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        // The fragment in the container gets the first chance to consume back; the default
        // behaviour runs only if it declines.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        boolean doeshandleback = handleBackOnFragment(currentFragment);
        if(doeshandleback) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns true when the fragment consumed back itself or took over the decision through its
     * prompt. In the prompt case the default back runs later, and only if the callback reports
     * true.
     */
    protected boolean handleBackOnFragment(Fragment fragment) {
        if(fragment instanceof AppFragment) {
            AppFragment appFragment = (AppFragment) fragment;
            // first handle back secondly handle navigation
            if(appFragment.onBackPressed()) {
                return true;
            } else if(appFragment.interceptNavigation()) {
                appFragment.promptNavigate(isNavigate -> {
                    if(isNavigate) {
                        AppActivity.super.onBackPressed();
                    }
                });
                return true;
            }
        }
        return false;
    }

    protected void onRestart()
    {
        super.onRestart();

        // Continues the back-to-target chain: an activity that does not match the stored targets
        // finishes, so the activity below it restarts and checks again, until one that matches
        // clears the field.
        if(navigateBackToComponent != null) {
            if(shouldFinishForBackNavigation(navigateBackToComponent)) {
                finish();
                return;
            }
            navigateBackToComponent = null;
        }

        // Reclaims the current-activity slot in the App after returning from another activity.
        getApp().setActivity(this);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if(fragment instanceof AppFragment) {
            ((AppFragment)fragment).onRestart();
        }

        // The App decides whether this class is stale; subclasses react by overriding invalidate.
        if(getApp().shouldInvalidateComponent(this.getClass())) {
            invalidate();
        }
    }

    protected void invalidate() {
        // Override to invalidate components.
    }

    protected void onContextChanged() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if(fragment instanceof AppFragment) {
            ((AppFragment)fragment).onContextChanged();
        }
    }

    public void navigate(Class<?> componentClass) {
        navigate(componentClass, null, false, null, null);
    }

    public void navigateRoot(Class<?> componentClass) {
        navigate(componentClass, null, true, null, null);
    }

    public void navigateRoot(Launcher launcher) {
        navigate(launcher, true);
    }

    public void navigate(Class<?> componentClass, Bundle args) {
        navigate(componentClass, args, false, null, null);
    }

    /**
     * Picks the route by type: Fragment subclasses go through navigateFragment, Activity
     * subclasses are started directly, and any other class throws IllegalArgumentException. root
     * clears the task, and a non-null requestCode asks for a result.
     */
    private void navigate(Class<?> componentClass, Bundle args, boolean root, Fragment fragment, Integer requestCode) {
        if(Fragment.class.isAssignableFrom(componentClass)) {
            navigateFragment(componentClass, args, null, 0, root, fragment, requestCode);
        } else if(Activity.class.isAssignableFrom(componentClass)) {
            navigateActivity(componentClass, args, null, 0, root, fragment, requestCode);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public void navigate(Launcher launcher) {
        navigate(launcher, false);
    }

    /**
     * Same type dispatch as the class-based overload, but the arguments, options and intent flags
     * come from the launcher.
     */
    private void navigate(Launcher launcher, boolean root) {
        Class<?> componentClass = launcher.getComponent();
        if(Fragment.class.isAssignableFrom(componentClass)) {
            navigateFragment(componentClass, launcher.getArguments(), launcher.getOptions(this), launcher.getFlags(), root, null, null);
        } else if(Activity.class.isAssignableFrom(componentClass)) {
            navigateActivity(componentClass, launcher.getArguments(), launcher.getOptions(this), launcher.getFlags(), root, null, null);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public void navigateForResult(Class<?> componentClass, int requestCode) {
        navigate(componentClass, null, false, null, requestCode);
    }

    public void navigateForResult(Class<?> componentClass, Fragment fragment, int requestCode) {
        navigate(componentClass, null, false, fragment, requestCode);
    }

    public void navigateForResult(Class<?> componentClass, Bundle args, Fragment fragment, int requestCode) {
        navigate(componentClass, args, false, fragment, requestCode);
    }

    /**
     * Hosts the fragment in a GenericActivity, passing its class name and arguments as extras that
     * GenericActivity.createFragment reads back.
     */
    private void navigateFragment(final Class<?> fragmentClass, Bundle args, Bundle options, int flags, boolean root, Fragment fragment, Integer requestCode) {
        if(isDuplicateNavigation(fragmentClass)) {
            return;
        }
        final Bundle extras = new Bundle();
        extras.putString(GenericActivity.EXTRA_FRAGMENT, fragmentClass.getName());
        extras.putBundle(GenericActivity.EXTRA_ARGS, args);
        navigateActivity(GenericActivity.class, extras, options, flags, root, fragment, requestCode);
        // navigateActivity has just recorded GenericActivity as the last target. Resetting it to
        // the fragment class lets the duplicate filter catch a repeat of this fragment, because
        // every fragment navigation shares the same host activity class.
        lastNavigationComponent = fragmentClass;
    }

    /**
     * Builds the intent from the class, extras and flags; root adds NEW_TASK and CLEAR_TASK so the
     * started activity replaces the whole task.
     */
    private void navigateActivity(Class<?> activityClass, Bundle args, Bundle options, int flags, boolean root, Fragment fragment, Integer requestCode) {
        if(isDuplicateNavigation(activityClass)) {
            return;
        }
        final Intent intent = new Intent(this, activityClass);
        if(args != null) {
            intent.putExtras(args);
        }
        intent.addFlags(flags);
        if(root) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // With a fragment, the result is routed to that fragment; otherwise it comes back to this
        // activity, using the options variant only when options are present.
        if(requestCode != null) {
            if(fragment != null) {
                startActivityFromFragment(fragment, intent, requestCode, options);
            } else if(options != null) {
                ActivityCompat.startActivityForResult(this, intent, requestCode, options);
            } else {
                startActivityForResult(intent, requestCode);
            }
        } else {
            if(options != null) {
                ActivityCompat.startActivity(this, intent, options);
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * Starts HomeActivity as the only activity of a new, cleared task.
     */
    public void navigateHome(int flags) {
        final Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Runs the default back behaviour directly, skipping the fragment checks in onBackPressed.
     */
    public void navigateBack() {
        super.onBackPressed();
    }

    /**
     * Does nothing for a null or empty list, or when this activity already matches one of the
     * targets. Otherwise it stores the targets and finishes, which starts the chain that onRestart
     * continues.
     */
    public void navigateBack(Class<?>... componentClasses) {
        if(componentClasses == null || componentClasses.length <= 0) {
            return;
        }

        boolean finishForBack = shouldFinishForBackNavigation(componentClasses);
        if(finishForBack) {
            // Finish activity for navigate back and avoid duplicate
            // activity in stack.
            AppActivity.navigateBackToComponent = componentClasses;
            finish();
        }
    }

    /**
     * Returns false when one of the targets is this activity's class or a subclass of it, and true
     * otherwise. For targets {HomeActivity}, a HomeActivity instance stays and any unrelated
     * activity finishes.
     */
    protected boolean shouldFinishForBackNavigation(Class<?>[] componentClasses) {
        Class<?> thisClass = getClass();
        boolean found = false;
        for(Class<?> componentClass : componentClasses) {
            if(thisClass.isAssignableFrom(componentClass)) {
                found = true;
                break;
            }
        }
        if(!found) {
            // Not found, need to finish for navigate back
            return true;
        }
        // No need to finish, a matching class was found.
        return false;
    }

    /**
     * Example: navigating to X at 5000 ms records X. A second call for X at 5600 ms sees 6000 >
     * 5600 with the same class and is dropped, while a call at 6100 ms passes and records the new
     * time.
     */
    private boolean isDuplicateNavigation(Class<?> componentClass) {
        // First come first served duplication filter of 1 second.
        if(lastNavigationTimestamp + 1000 > System.currentTimeMillis()
                && lastNavigationComponent == componentClass) {
            return true;
        } else {
            lastNavigationComponent = componentClass;
            lastNavigationTimestamp = System.currentTimeMillis();
            return false;
        }
    }

    public boolean isActive() {
        return isActive;
    }

    public void invalidatePreviousFragment() {
        App.Companion.getInstance().invalidatePreviousActivity(false);
    }
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // granted stays true only if every returned permission was granted, so an empty result
        // reports not granted. shouldShowRationale is true when any denied permission still has a
        // rationale to show.
        boolean granted = grantResults.length > 0;
        boolean shouldShowRationale = false;
        // Example: FINE granted and COARSE denied gives granted false, with shouldShowRationale
        // set only if the system would still show a rationale for COARSE.
        for(int i = 0; i < permissions.length; i++) {
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if(ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    shouldShowRationale = true;
                }
            }
        }
        PermissionRequestCallback callback = permissionRequestCallbacks.get(requestCode);
        if(callback != null) {
            // Removed before the call so that each stored callback fires at most once.
            permissionRequestCallbacks.remove(requestCode);
            callback.onResponse(granted, shouldShowRationale);
        }
    }

    /**
     * Returns true and calls the callback at once with granted and no rationale when both location
     * permissions are held or the device is below API 23. Otherwise it stores the callback,
     * requests both permissions and returns false, and the answer arrives through
     * onRequestPermissionsResult. A null callback is simply not called.
     */
    public boolean promptLocationPermissions(PermissionRequestCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionRequestCallbacks.put(LOCATION_PERMISSION_REQUEST_CODE, callback);

                String permission1 = Manifest.permission.ACCESS_FINE_LOCATION;
                String permission2 = Manifest.permission.ACCESS_COARSE_LOCATION;

                requestPermissions(new String[]{ permission1, permission2 }, LOCATION_PERMISSION_REQUEST_CODE);
                return false;
            }
        }
        if(callback != null) {
            callback.onResponse(true, false);
        }
        return true;
    }
    /**
     * Same contract as promptLocationPermissions, asking for READ_MEDIA_IMAGES from API 33 and for
     * READ_EXTERNAL_STORAGE below it.
     */
    public boolean promptExternalStoragePermissions(PermissionRequestCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    permissionRequestCallbacks.put(READ_MEDIA_IMAGES_PERMISSION_REQUEST_CODE, callback);

                    String permission = Manifest.permission.READ_MEDIA_IMAGES;

                    requestPermissions(new String[]{ permission }, READ_MEDIA_IMAGES_PERMISSION_REQUEST_CODE);
                    return false;
                }
            } else {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionRequestCallbacks.put(READ_STORAGE_PERMISSION_REQUEST_CODE, callback);

                    String permission = Manifest.permission.READ_EXTERNAL_STORAGE;

                    requestPermissions(new String[]{ permission }, READ_STORAGE_PERMISSION_REQUEST_CODE);
                    return false;
                }
            }
        }
        if(callback != null) {
            callback.onResponse(true, false);
        }
        return true;
    }

    /**
     * Same contract as promptLocationPermissions, for the camera permission alone.
     */
    public boolean promptExternalCammeraPermissions(PermissionRequestCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionRequestCallbacks.put(CAMMERA_PERMISSION_REQUEST_CODE, callback);

                String permission = Manifest.permission.CAMERA;

                requestPermissions(new String[]{ permission }, CAMMERA_PERMISSION_REQUEST_CODE);
                return false;
            }
        }
        if(callback != null) {
            callback.onResponse(true, false);
        }
        return true;
    }

    /**
     * Returns true when every listed permission is granted; a null context or a null list also
     * yields true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Uses one request code for any permission set, so a second call made before the first is
     * answered replaces the first callback. The whole set is requested, including permissions
     * already held.
     */
    public boolean checkAndRequestPermissions(String[] permissions, PermissionRequestCallback callback){
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !hasPermissions(this, permissions)) {
            permissionRequestCallbacks.put(CAMERA_AND_WRITE_STORAGE_PERMISSION_REQUEST_CODE, callback);
            ActivityCompat.requestPermissions(this,
                    permissions,
                    CAMERA_AND_WRITE_STORAGE_PERMISSION_REQUEST_CODE);
            return false;
        }
        if(callback != null) {
            callback.onResponse(true, false);
        }
        return true;
    }

    public boolean promptCameraAndExternalStoragePermissions(PermissionRequestCallback callback) {
        // Asks for camera, write-storage and read-storage permissions in one request.
        return checkAndRequestPermissions(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, callback);
    }

    protected void onActivityResult(int encodedRequestCode, int resultCode, Intent data) {
        super.onActivityResult(encodedRequestCode, resultCode, data);

        // Only codes that fit in the low 16 bits are forwarded to the container fragment, and
        // codes with higher bits set are left to the superclass. For example, 42 is forwarded,
        // while 0x10002A differs from its masked value 0x2A and is not.
        int fragmentRequestCode = encodedRequestCode & 0xffff;
        if(fragmentRequestCode == encodedRequestCode) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if(currentFragment != null) {
                currentFragment.onActivityResult(fragmentRequestCode, resultCode, data);
            }
        }
    }

    public int getActivityIndex() {
        return activityIndex;
    }

    public void toggleToolbar(boolean show) {
        // Needs a subclass whose getToolbar returns a toolbar, since the base version returns
        // null.
        getToolbar().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void enqueueDialog(AppDialog appDialog) {
    }

    @Override
    public void onInternetUnavailable() {
        // Posts to the main looper so the dialog work runs on the UI thread, whichever thread
        // reports the lost connection.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            loadingDialog.dismiss();
            MessageDialog.showNoConnectionDialog(AppActivity.this, getSupportFragmentManager());
        });
    }

    @Override
    public void onCacheUnavailable() {

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the language from the App settings is applied to the base
        // context the activity is built on.
        String language = getApp().getSettings().getLanguage();
        super.attachBaseContext(LocaleHelper.setLocale(base, language));
    }

    // Callbacks --------------------------------------------------------------------------------------------------

    public interface PermissionRequestCallback {
        /**
         * granted is true only when every requested permission was granted, and
         * shouldShowRationale marks a denial the user can still be asked about again.
         */
        void onResponse(boolean granted, boolean shouldShowRationale);
    }

    /**
     * Base versions have no toolbar and a zero offset; GenericActivity overrides getToolbar.
     */
    public Toolbar getToolbar() { return null; }

    public int getToolbarOffset(int status) { return 0; }

    public App getApp() {
        return App.Companion.getInstance();
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    protected void showLoadingDialog() {
        // Skips showing when the dialog is already on screen, so the same dialog fragment is not
        // shown twice.
        if(loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing()) {
            return;
        }

        loadingDialog.show(getSupportFragmentManager());
    }

    protected void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }

    public boolean checkPermission(String permission) {
        // Below API 23, permissions are granted at install time, so the check short-circuits to
        // true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Up to API 25, the locale is forced on the override configuration and set as the JVM
        // default, built from the settings language with the fixed country DZ.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            Locale locale = new Locale(getApp().getSettings().getLanguage(), "DZ");
            Locale.setDefault(locale);
            overrideConfiguration.setLocale(locale);
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }
}
