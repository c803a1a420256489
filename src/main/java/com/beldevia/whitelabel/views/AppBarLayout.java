/*
 * Subclasses the Material app bar so that a CoordinatorLayout attaches AppBehavior by default.
 * AppBehavior records nested flings and skips its superclass's stop-scroll handling for the scroll
 * that ended in one.
 */
package com.beldevia.whitelabel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

@CoordinatorLayout.DefaultBehavior(AppBarLayout.AppBehavior.class)
public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class AppBehavior extends CoordinatorLayout.Behavior<AppBarLayout> {
        /**
         * Set by every nested fling and cleared on the next stop, so it covers only one scroll
         * gesture at a time.
         */
        private boolean mWasNestedFlung;

        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
            if (!mWasNestedFlung)
                super.onStopNestedScroll(coordinatorLayout, abl, target, 0);
            mWasNestedFlung = false;
        }

        /**
         * Returns false, so the fling is not reported as consumed here.
         */
        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
            mWasNestedFlung = true;
            return false;
        }
    }
}
