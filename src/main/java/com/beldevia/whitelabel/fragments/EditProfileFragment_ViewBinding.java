/*
 * Binds EditProfileFragment's views and clicks. The constructor finds each view by id in the
 * inflated layout and stores the ones the fragment uses in its fields. It also attaches debouncing
 * listeners that forward taps to changeAvatar or onDeleteAccountClick. unbind undoes this by
 * clearing those fields and listeners, and may run only once. Each view that has a listener is
 * kept in its own field so that unbind can detach it.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.AvatarDraweeView;
import com.beldevia.whitelabel.views.EditText_;
import com.beldevia.whitelabel.views.TextView_;

@UiThread
public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EditProfileFragment target;

  private View avatarClickView;
  private View avatarLayoutClickView;
  private View editAvatarButtonClickView;
  private View changeAvatarClickView;
  private View deleteAccountClickView;

  @UiThread
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.profile_avatar, "field 'avatar' and method 'changeAvatar'");
    target.avatar = Utils.castView(view, R.id.profile_avatar, "field 'avatar'", AvatarDraweeView.class);
    avatarClickView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap opens the chooser
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_avatar_layout, "field 'avatarLayout' and method 'changeAvatar'");
    target.avatarLayout = Utils.castView(view, R.id.profile_avatar_layout, "field 'avatarLayout'", RelativeLayout.class);
    avatarLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAvatar();
      }
    });
    // These three views are bound to fields only, with no click handling.
    target.inputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.input_phone_number, "field 'inputPhoneNumber'", EditText_.class);
    target.inputDrivingLicense = Utils.findRequiredViewAsType(source, R.id.input_driving_license, "field 'inputDrivingLicense'", EditText_.class);
    target.mConfirmEmailTV = Utils.findRequiredViewAsType(source, R.id.confirm_email, "field 'mConfirmEmailTV'", TextView_.class);
    view = Utils.findRequiredView(source, R.id.edit_avatar_button, "field 'editAvatarButton' and method 'changeAvatar'");
    target.editAvatarButton = Utils.castView(view, R.id.edit_avatar_button, "field 'editAvatarButton'", ImageView.class);
    editAvatarButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAvatar();
      }
    });
    // This view and the delete-account layout have no fragment field; only their listeners are
    // set, and the views are kept for unbind.
    view = Utils.findRequiredView(source, R.id.edit_change_avatar, "method 'changeAvatar'");
    changeAvatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_account_layout, "method 'onDeleteAccountClick'");
    deleteAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAccountClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.avatarLayout = null;
    target.inputPhoneNumber = null;
    target.inputDrivingLicense = null;
    target.mConfirmEmailTV = null;
    target.editAvatarButton = null;

    // Listeners are removed from every clickable view so they no longer reference the fragment.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    avatarLayoutClickView.setOnClickListener(null);
    avatarLayoutClickView = null;
    editAvatarButtonClickView.setOnClickListener(null);
    editAvatarButtonClickView = null;
    changeAvatarClickView.setOnClickListener(null);
    changeAvatarClickView = null;
    deleteAccountClickView.setOnClickListener(null);
    deleteAccountClickView = null;
  }
}
