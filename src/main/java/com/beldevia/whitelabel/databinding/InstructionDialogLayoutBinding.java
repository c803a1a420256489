/*
 * Declares the typed handle for the instruction dialog layout, exposing its single TextView_ as a
 * public final field and declaring no bindable variables. The static inflate overloads inflate
 * R.layout.instruction_dialog_layout, and bind wraps a view that is already inflated. All routes
 * pass through ViewDataBinding, which builds the concrete subclass and hands the located view to
 * the protected constructor.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public abstract class InstructionDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView_ instructionTv;

  /**
   * Stores the located text view. The subclass passes 0 observable slots, since nothing in this
   * layout is observed.
   */
  protected InstructionDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView_ instructionTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.instructionTv = instructionTv;
  }

  @NonNull
  public static InstructionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InstructionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.instruction_dialog_layout, applying root and attachToRoot as
    // LayoutInflater does.
    return ViewDataBinding.<InstructionDialogLayoutBinding>inflateInternal(inflater, R.layout.instruction_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static InstructionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InstructionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container.
    return ViewDataBinding.<InstructionDialogLayoutBinding>inflateInternal(inflater, R.layout.instruction_dialog_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static InstructionDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InstructionDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (InstructionDialogLayoutBinding)bind(component, view, R.layout.instruction_dialog_layout);
  }
}
