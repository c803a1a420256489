/*
 * Lists alternative payment options as rows with an icon and a title, and passes the option's link
 * string to a callback when a row is tapped. The adapter reads from the list it was given, keeping
 * the reference rather than a copy. Each row is bound straight from the PaymentModel at its
 * position. Each holder looks up its two views once, in its constructor.
 */
package com.beldevia.whitelabel.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.models.PaymentModel;
import com.beldevia.whitelabel.views.TextView_;

import java.util.List;

public class AlternativePaymentsAdapter
        extends RecyclerView.Adapter<AlternativePaymentsAdapter.VH> {

    private final Context mContext;
    private final List<PaymentModel> mData;
    private final ItemClickCallBack mCallBack;

    public AlternativePaymentsAdapter(Context context, List<PaymentModel> data, ItemClickCallBack callBack) {
        mContext = context;
        mData = data;
        mCallBack = callBack;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position:
        // position 2 always gets a type-2 holder.
        return position;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewtype) {
        View row = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_alternative_adapter, viewGroup, false);
        return new VH(row);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        PaymentModel model = mData.get(position);
        // getImageId is used as a drawable resource id and resolved against the stored context.
        Drawable drawable = ContextCompat.getDrawable(mContext, model.getImageId());
        vh.icon.setImageDrawable(drawable);
        vh.title.setText(model.getTitle());
        // The click handler is replaced on every bind and captures this position's model, so a
        // recycled row reports its current link.
        vh.itemView.setOnClickListener(view -> mCallBack.onCallPhoneCallBack(model.getLink()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView_ title;

        VH(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.add_membership_icon);
            title = (TextView_) v.findViewById(R.id.label_name);
        }
    }

    public interface ItemClickCallBack {
        /**
         * Receives the model's link unchanged, and the adapter does nothing else with it.
         */
        void onCallPhoneCallBack(String phoneNumber);
    }
}
