/*
 * Declares the typed view references for the help and support screen layout and the static ways to
 * obtain them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_help_support. Both bind overloads end in the base bind method with the same
 * layout id, so which concrete subclass is built is left to the data binding library. The
 * protected constructor does no lookups of its own and only stores the views it is handed into
 * final fields, so the caller must pass them in the declared parameter order.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

/**
 * Abstract with a protected constructor, so instances come from the static inflate and bind
 * methods below rather than from new.
 */
public abstract class FragmentHelpSupportBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final RelativeLayout chatLayout;

  @NonNull
  public final TextView_ chatText;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ImageView emailArrow;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final TextView_ emailText;

  @NonNull
  public final RelativeLayout faqLayout;

  @NonNull
  public final ImageView messangerArrow;

  @NonNull
  public final RelativeLayout messangerLayout;

  @NonNull
  public final TextView_ messangerText;

  @NonNull
  public final RelativeLayout nothingToShow;

  @NonNull
  public final ImageView phoneArrow;

  @NonNull
  public final RelativeLayout phoneCallLayout;

  @NonNull
  public final TextView_ phoneCallText;

  @NonNull
  public final TextView_ phoneNumber;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView telegramArrow;

  @NonNull
  public final RelativeLayout telegramLayout;

  @NonNull
  public final TextView_ telegramText;

  @NonNull
  public final TextView_ version;

  @NonNull
  public final ImageView viberArrow;

  @NonNull
  public final RelativeLayout viberLayout;

  @NonNull
  public final TextView_ viberText;

  @NonNull
  public final ImageView whatsappArrow;

  @NonNull
  public final RelativeLayout whatsappLayout;

  @NonNull
  public final TextView_ whatsappText;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The
   * remaining arguments follow alphabetical field order, actionBar first and whatsappText last,
   * and are stored as they are.
   */
  protected FragmentHelpSupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout actionBar, RelativeLayout chatLayout, TextView_ chatText,
      ImageButton closeBtn, ImageView emailArrow, RelativeLayout emailLayout, TextView_ emailText,
      RelativeLayout faqLayout, ImageView messangerArrow, RelativeLayout messangerLayout,
      TextView_ messangerText, RelativeLayout nothingToShow, ImageView phoneArrow,
      RelativeLayout phoneCallLayout, TextView_ phoneCallText, TextView_ phoneNumber,
      ScrollView scrollView, ImageView telegramArrow, RelativeLayout telegramLayout,
      TextView_ telegramText, TextView_ version, ImageView viberArrow, RelativeLayout viberLayout,
      TextView_ viberText, ImageView whatsappArrow, RelativeLayout whatsappLayout,
      TextView_ whatsappText) {
    // Java requires the base constructor to run first; it records the binding component and root
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.chatLayout = chatLayout;
    this.chatText = chatText;
    this.closeBtn = closeBtn;
    this.emailArrow = emailArrow;
    this.emailLayout = emailLayout;
    this.emailText = emailText;
    this.faqLayout = faqLayout;
    this.messangerArrow = messangerArrow;
    this.messangerLayout = messangerLayout;
    this.messangerText = messangerText;
    this.nothingToShow = nothingToShow;
    this.phoneArrow = phoneArrow;
    this.phoneCallLayout = phoneCallLayout;
    this.phoneCallText = phoneCallText;
    this.phoneNumber = phoneNumber;
    this.scrollView = scrollView;
    this.telegramArrow = telegramArrow;
    this.telegramLayout = telegramLayout;
    this.telegramText = telegramText;
    this.version = version;
    this.viberArrow = viberArrow;
    this.viberLayout = viberLayout;
    this.viberText = viberText;
    this.whatsappArrow = whatsappArrow;
    this.whatsappLayout = whatsappLayout;
    this.whatsappText = whatsappText;
  }

  @NonNull
  public static FragmentHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default component from DataBindingUtil, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated in favour of the overload without a component. root and attachToRoot act as in
    // LayoutInflater.inflate: with attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<FragmentHelpSupportBinding>inflateInternal(inflater, R.layout.fragment_help_support, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHelpSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached and without parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, matching the parentless overload above.
    return ViewDataBinding.<FragmentHelpSupportBinding>inflateInternal(inflater, R.layout.fragment_help_support, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_help_support instead of inflating a new one.
   */
  public static FragmentHelpSupportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHelpSupportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a general ViewDataBinding for the given
    // layout id.
    return (FragmentHelpSupportBinding)bind(component, view, R.layout.fragment_help_support);
  }
}
