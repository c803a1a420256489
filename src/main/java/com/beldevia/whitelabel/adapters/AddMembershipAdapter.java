/*
 * Shows membership plans as selectable rows, each with a price, a name, feature lines and a
 * checkbox, and reports checkbox changes to a listener. getItemViewType picks one of two row
 * layouts for each plan. Each ViewHolder binds its views by annotation, keeps its current Plan and
 * forwards checkbox changes to the SelectListener given to setListener. Across all rows the
 * adapter remembers the checkbox that changed most recently, so checking a new one unchecks the
 * old one. Tapping a row toggles its checkbox, which runs the same path. setListener must be
 * called before any checkbox changes, because the change handler calls the listener directly.
 */
package com.beldevia.whitelabel.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.models.Plan;
import com.beldevia.whitelabel.views.TextView_;

import java.util.Collection;

public class AddMembershipAdapter extends RecyclerViewAdapter {

    /**
     * View type values that getItemViewType returns and onCreateViewHolder switches on.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_SPECIAL = 2;
    private final Context context;
    private SelectListener listener;
    /**
     * Shared by all holders: the checkbox changed most recently, so the next change in another row
     * can uncheck it.
     */
    private AppCompatCheckBox lastCheckedCheckBox;

    public AddMembershipAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int i) {
        // Ids depend only on position: position 0 gives 0, and position 3 gives -300.
        return -i * 100;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root;
        switch (viewType) {
            case TYPE_NORMAL:
                root = inflater.inflate(R.layout.view_add_membership, parent, false);
                break;
            case TYPE_SPECIAL:
                root = inflater.inflate(R.layout.view_add_membership_special, parent, false);
                break;
            // Any unknown view type falls back to the normal layout.
            default:
                root = inflater.inflate(R.layout.view_add_membership, parent, false);
                break;
        }
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerViewHolder, int position) {
        if (recyclerViewHolder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) recyclerViewHolder;
            // Each entry of the inherited items list is cast to Plan before binding.
            viewHolder.bind((Plan) items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Plans whose program type equals 10 get the special layout, and every other value gets
        // the normal one.
        if (((Plan) items.get(position)).getProgram().getType() == 10) {
            return TYPE_SPECIAL;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void reset() {
        items.clear();
    }

    public void addAll(Collection<Plan> programme) {
        items.addAll(programme);
        // Refreshes the whole list, because the appended rows are not reported as a range.
        notifyDataSetChanged();
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * ButterKnife.bind fills these fields in the constructor. specialPlanPriceIcon stays null
         * when the inflated layout lacks that view.
         */
        @BindView(R.id.price)
        TextView_ priceTV;
        @BindView(R.id.plan_description)
        TextView_ planDescription;
        @BindView(R.id.feature_line_2)
        TextView_ featureLine2;
        @BindView(R.id.plan_name)
        TextView_ planName;
        @BindView(R.id.select_box)
        AppCompatCheckBox selectBox;
        @Nullable
        @BindView(R.id.special_plan_price_icon)
        ImageView specialPlanPriceIcon;

        private Plan membership;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            if (specialPlanPriceIcon != null) {
                // SRC_IN tints the icon white while keeping its shape.
                specialPlanPriceIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);
            }

            selectBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Unchecking the previous box fires that box's own listener. It reports false for
                // that row's plan first, and then this change is reported.
                if (lastCheckedCheckBox != null && lastCheckedCheckBox != selectBox) {
                    lastCheckedCheckBox.setChecked(false);
                }
                lastCheckedCheckBox = selectBox;
                listener.onSelect(isChecked, membership);
            });
        }

        public void bind(Plan membership) {
            this.membership = membership;
            // The price is shown as String.valueOf of the raw value, with no currency formatting.
            priceTV.setText(String.valueOf(membership.getPrice()));
            planDescription.setText(membership.getFeatureLine1());
            planName.setText(membership.getName());
            // A null second feature line leaves the view's current text unchanged.
            if (membership.getFeatureLine2() != null) {
                featureLine2.setText(membership.getFeatureLine2());
            }
        }

        @Override
        public void onClick(View v) {
            // Toggling the box fires its change listener, so tapping the row and tapping the
            // checkbox are reported the same way.
            selectBox.setChecked(!selectBox.isChecked());
        }
    }

    public interface SelectListener {
        /**
         * select is the new checked state, and membership is the plan of the row that changed.
         */
        void onSelect(Boolean select, Plan membership);
    }
}
