/*
 * Lists membership plans in a RecyclerView, using a different layout for plans whose program has
 * type 10. getItemViewType and ViewHolder.bind apply the same test, so the holder fills the
 * special_ views for those plans and the plain views otherwise. One ViewHolder class covers both
 * layouts because all its views are optional. Plans are appended with addAll, which reports only
 * the inserted range, and a tap on any row sends its plan to the listener if one is set.
 */
package com.beldevia.whitelabel.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.models.Plan;
import com.beldevia.whitelabel.views.TextView_;

import java.util.ArrayList;
import java.util.List;

public class MembershipAdapter extends RecyclerView.Adapter<MembershipAdapter.ViewHolder> {

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_SPECIAL = 2;
    private final List<Plan> memberships = new ArrayList<>();
    private final Context context;
    private MembershipListener listener;

    public MembershipAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case TYPE_NORMAL:
                view = layoutInflater.inflate(R.layout.view_membership, parent, false);
                break;
            case TYPE_SPECIAL:
                view = layoutInflater.inflate(R.layout.view_special_membership, parent, false);
                break;
            // Unknown view types fall back to the normal layout, so a holder is always returned.
            default:
                view = layoutInflater.inflate(R.layout.view_membership, parent, false);
                break;
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final Plan member = memberships.get(position);

            holder.bind(member);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Plan membership = memberships.get(position);

        // A plan without a program is normal; only program type 10 selects the special layout, and
        // bind must make the same choice.
        if (membership.getProgram() == null) {
            return TYPE_NORMAL;
        } else if (membership.getProgram().getType() == 10) {
            return TYPE_SPECIAL;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        return memberships.size();
    }

    public void reset() {
        memberships.clear();
        // Unlike addAll, clearing notifies for the whole data set, since every position
        // disappears.
        notifyDataSetChanged();
    }

    public void addAll(final List<Plan> memberships) {
        // Captured before adding: with 4 plans and 3 new ones, the insert is reported as positions
        // 4 to 6.
        final int startsFrom = getItemCount();

        this.memberships.addAll(memberships);
        notifyItemRangeInserted(startsFrom, memberships.size());
    }

    public void setListener(final MembershipListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(final int position) {
        // The id comes from the position, not the plan; position 2 yields -200, so ids change when
        // rows shift.
        return -position * 100;
    }

    public interface MembershipListener {

        void onClick(final Plan membership);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.plan_price)
        @Nullable
        TextView_ priceTV;
        @BindView(R.id.plan_description)
        @Nullable
        TextView_ planDescription;
        @BindView(R.id.plan_name)
        @Nullable
        TextView_ planName;
        @BindView(R.id.special_plan_name)
        @Nullable
        TextView_ specialPlanName;
        @BindView(R.id.special_plan_description)
        @Nullable
        TextView_ specialPlanDescription;
        @BindView(R.id.special_plan_price)
        @Nullable
        TextView_ specialPlanPrice;
        @BindView(R.id.feature_line_2)
        @Nullable
        TextView_ featureLine2;
        @BindView(R.id.special_plan_price_icon)
        @Nullable
        ImageView specialPlanPriceIcon;
        private Plan membership;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            if (specialPlanPriceIcon != null) {
                // SRC_IN tints the special price icon white, keeping its shape but replacing its
                // colours; this is skipped on layouts without that view.
                specialPlanPriceIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN); // White Tint
            }
        }

        public void bind(Plan membership) {
            this.membership = membership;
            // Uses the same test as getItemViewType, so the views written here are the ones the
            // chosen layout provides; a mismatch would reach null fields.
            if (membership.getProgram() != null && membership.getProgram().getType() == 10) {
                specialPlanPrice.setText(String.valueOf(membership.getPrice()));
                specialPlanDescription.setText(membership.getFeatureLine1());
                specialPlanName.setText(membership.getName());
                featureLine2.setText(membership.getFeatureLine2());
            } else {
                priceTV.setText(String.valueOf(membership.getPrice()));
                planDescription.setText(membership.getFeatureLine1());
                planName.setText(membership.getName());

            }

        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // Sends the plan from the latest bind, so a recycled row reports the plan it currently
            // shows.
            listener.onClick(membership);
        }
    }

}
