/*
 * Fluent builder that describes a launch of ProfileActivity. create() gives an empty instance, the
 * forUser and forPage calls write keys into one shared argument Bundle, and fromView records a
 * source view so that getOptions can build a shared-element avatar transition. Calls can be
 * chained in any order, since each one only writes to the Bundle or the view; a later forUser
 * overwrites the keys an earlier one set.
 */
package com.beldevia.whitelabel.launchers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.activities.ProfileActivity;
import com.beldevia.whitelabel.models.User;

public class ProfileLauncher extends Launcher {
    private View view;
    private final Bundle args = new Bundle();

    @Override
    public Class<?> getComponent() {
        return ProfileActivity.class;
    }

    @Override
    public Bundle getArguments() {
        return args;
    }

    @Override
    public Bundle getOptions(Activity activity) {
        // Returns null, meaning no transition options, when no view was given or the view holds no
        // child with the profile_avatar id; findViewById also matches the view itself.
        if (view != null) {
            View toView = view.findViewById(R.id.profile_avatar);
            if (toView != null) {
                return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, toView, "profile_avatar").toBundle();
            }
        }

        return null;
    }

    private ProfileLauncher() {

    }

    public static ProfileLauncher create() {
        return new ProfileLauncher();
    }

    public ProfileLauncher forUser(String id) {
        args.putString("id", id);
        return this;
    }

    public ProfileLauncher forUser(String id, String name, String avatarURL) {
        args.putString("id", id);
        args.putString("name", name);
        args.putString("avatar_url", avatarURL);
        return this;
    }

    /**
     * Passes the user's toString() as the display name and resolves the avatar URL with the given
     * context.
     */
    public ProfileLauncher forUser(User user, Context context) {
        return forUser(user.getId(), user.toString(), user.getAvatarUrl(context));
    }

    /**
     * Tags the source view with the same transition name that getOptions uses, so the shared
     * element can be matched; passing null clears the stored view and disables the transition.
     */
    public ProfileLauncher fromView(View v) {
        view = v;
        if (v != null) {
            v.setTransitionName("profile_avatar");
        }
        return this;
    }

    public ProfileLauncher forPage(int page) {
        args.putInt("page", page);
        return this;
    }
}
