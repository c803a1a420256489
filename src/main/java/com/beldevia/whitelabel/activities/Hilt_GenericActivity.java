/*
 * Injects a GenericActivity's dependencies once, when the activity first gets its context, by
 * casting it to a component holder and handing it to that component's injectGenericActivity.
 */
package com.beldevia.whitelabel.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_GenericActivity extends AppActivity {
  private boolean injected = false;

  Hilt_GenericActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor, so injection is set up before any lifecycle callback runs and
    // fires as soon as the context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag turns every later call into a no-op, so fields are injected only once.
    if (!injected) {
      injected = true;
      ((GenericActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectGenericActivity(UnsafeCasts.<GenericActivity>unsafeCast(this));
    }
  }
}
