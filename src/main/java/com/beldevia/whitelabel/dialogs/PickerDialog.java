/*
 * Wraps an AlertDialog in a dialog fragment whose settings come from a Builder: build(context),
 * then the setters, then create() or show(fm). create makes the dialog reflectively and attaches
 * the builder, and onCreateAppDialog turns those settings into the AlertDialog. A tap on an item
 * goes through onClick. In plain lists, and in single-choice lists with no positive button, the
 * listener receives the pick on a later message-loop turn. In single-choice lists with a positive
 * button, the pick is only stored and is reported when that button is pressed. The listener may be
 * a platform DialogInterface.OnClickListener or the typed OnClickListener, which also receives
 * this dialog.
 */
package com.beldevia.whitelabel.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.beldevia.whitelabel.R;

public class PickerDialog extends AppDialog implements DialogInterface.OnClickListener {

	protected Builder builder;
	private int selectedIndex;

	protected AlertDialog.Builder createBuilder() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppDialogTheme);
		if (this.builder != null) {
			// Copying the preset index means pressing the positive button without tapping an item
			// reports the preset, e.g. 0 when none was set.
			selectedIndex = this.builder.selectedIndex;
			builder.setTitle(this.builder.title);
			builder.setMessage(this.builder.message);

			// 0 means no list resource was given.
			if (this.builder.listRes != 0) {
				if (this.builder.singleChoice) {
					builder.setSingleChoiceItems(this.builder.listRes, this.builder.selectedIndex, this);
				} else {
					builder.setItems(this.builder.listRes, this);
				}
			}

			// The positive button reports the remembered item index, not the button's own which
			// value.
			if (this.builder.positiveButton != null) builder.setPositiveButton(this.builder.positiveButton, (di, i) -> dispatchClick(di, selectedIndex));
			if (this.builder.negativeButton != null) builder.setNegativeButton(this.builder.negativeButton, (di, i) -> di.dismiss());

			if (this.builder.adapter != null) {
				if (this.builder.singleChoice) {
					builder.setSingleChoiceItems(this.builder.adapter, this.builder.selectedIndex, this);
				} else {
					builder.setAdapter(this.builder.adapter, this);
				}
			}

			if (this.builder.customTitleView != null) {
				builder.setCustomTitle(this.builder.customTitleView);
			}
		}
		return builder;
	}

	/**
	 * When the listener is of neither type, including null, the click is dropped.
	 */
	protected void dispatchClick(DialogInterface di, int i) {
		if (builder.listener instanceof DialogInterface.OnClickListener) ((DialogInterface.OnClickListener)builder.listener).onClick(di, i);
		else if (builder.listener instanceof OnClickListener) ((OnClickListener)builder.listener).onClick(this, di, i);
	}

	@Override public Dialog onCreateAppDialog(Bundle savedInstanceState) {
		return createBuilder().create();
	}

	/**
	 * Dismissing when the fragment leaves its activity keeps the dialog from outliving its host.
	 */
	@Override public void onDetach() {
		super.onDetach();
		dismiss();
	}

	protected int getSelectedIndex() {
		return selectedIndex;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		// with a positive button, a single-choice pick is only remembered until the button is pressed
		boolean shouldStay = builder.singleChoice && builder.positiveButton != null;
		onItemSelected(which);
		if (!shouldStay && builder.singleChoice) {
			dismiss();
		}

		// The Handler binds to the looper of the current thread, so this code runs after the
		// current click handling ends, and therefore after any dismiss above; the null checks
		// guard a builder or listener that is unset by then.
		new Handler().post(new Runnable() {
			@Override public void run() {
				if (builder != null && builder.listener != null) {
					if (shouldStay) {
						// For example, tapping item 2 stores 2 here, and a later positive-button
						// press passes 2 to the listener.
						selectedIndex = which;
					}
					else {
						dispatchClick(dialog, which);
					}
				}
			}
		});
	}

	/**
	 * A hook for subclasses that runs right away on each item tap, before any dismiss and before
	 * the posted dispatch.
	 */
	protected void onItemSelected(int which) {
	}

	public static <T extends PickerDialog> Builder<T> build(Context context) {
		// The type is always PickerDialog.class, so create produces a plain PickerDialog whatever
		// T is.
		return new Builder<T>(context, PickerDialog.class);
	}

	public static class Builder<T extends PickerDialog> {

		private final Context context;
		private final Class<?> type;
		private String title;
		private String message;
		private String positiveButton;
		private String negativeButton;
		private int listRes;
		private boolean singleChoice;
		/**
		 * Holds either of the two listener kinds; dispatchClick checks which one it is with
		 * instanceof.
		 */
		private Object listener;
		private ListAdapter adapter;
		private View customTitleView;
		private int selectedIndex;

		public Builder(Context context, Class<?> type) {
			this.context = context;
			this.type = type;
		}

		public Builder<T> setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder<T> setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder<T> setPositiveButton(String text) {
			this.positiveButton = text;
			return this;
		}

		public Builder<T> setNegativeButton(String text) {
			this.negativeButton = text;
			return this;
		}

		public Builder<T> setList(int res) {
			this.listRes = res;
			return this;
		}

		public Builder<T> setSingleChoice() {
			this.singleChoice = true;
			return this;
		}

		public Builder<T> setTitle(int res) {
			this.title = context.getString(res);
			return this;
		}

		public Builder<T> setMessage(int res) {
			this.message = context.getString(res);
			return this;
		}

		public Builder<T> setPositiveButton(int res) {
			this.positiveButton = context.getString(res);
			return this;
		}

		public Builder<T> setNegativeButton(int res) {
			this.negativeButton = context.getString(res);
			return this;
		}

		public Builder<T> setListener(OnClickListener<T> listener) {
			this.listener = listener;
			return this;
		}

		public Builder<T> setListener(DialogInterface.OnClickListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder<T> setAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			return this;
		}

		public Builder<T> setCustomTitleView(View customTitleView) {
			this.customTitleView = customTitleView;
			return this;
		}

		public Builder<T> setSelectedIndex(int sel) {
			this.selectedIndex = sel;
			return this;
		}

		/**
		 * Needs a no-argument constructor on the type; any failure to instantiate is swallowed and
		 * null is returned.
		 */
		@SuppressWarnings("unchecked") public T create() {
			T dialog = null;
			try {
				dialog = (T) type.newInstance();
				dialog.builder = this;
			} catch (Exception ex) {
			}
			return dialog;
		}

		public void show(FragmentManager fm) {
			create().show(fm);
		}
	}

	/**
	 * Unlike the platform listener, this one also receives the picker that raised the click.
	 */
	public interface OnClickListener<T> {
		void onClick(T dialog, DialogInterface source, int which);
	}
}
