/*
 * Shows a user's past rides as list rows and reports a tapped ride to a listener.
 * onCreateViewHolder inflates a row, and the inner ViewHolder binds its views and tints the rating
 * stars. bind then fills the row from a RideHistory: vehicle icon, start and end times, rating,
 * distance, duration, cost, fleet name and calories. ViewHolder is an inner class, so it reads the
 * adapter's context, userManager and listener directly. The listener can be set at any time, and a
 * tap before it is set does nothing.
 */
package com.beldevia.whitelabel.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.core.UserManager;
import com.beldevia.whitelabel.models.Fleet;
import com.beldevia.whitelabel.models.Item;
import com.beldevia.whitelabel.models.RideHistory;
import com.beldevia.whitelabel.util.StringUtils;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.views.ImageView_;
import com.beldevia.whitelabel.views.TextView_;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class RideHistoryAdapter extends RecyclerViewAdapter {
    private RideHistoryListener listener;
    protected Context context;
    /**
     * Fetched once from the App singleton; bind asks it for the current profile to look up the
     * fleet name.
     */
    private UserManager userManager;

    public RideHistoryAdapter(Context context) {
        this.context = context;
        userManager = App.Companion.getInstance().getUserManager();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_ride_history, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The items list comes from the superclass; a position past its end leaves the holder
     * unchanged instead of throwing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items.size() > position) {
            Item item = items.get(position);
            ((ViewHolder) holder).bind(item);
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, and drops the hours part when it is zero;
     * for example 3725 gives 1, 2 and 5, so "01h 02m 05s", while 125 gives "02m 05s".
     */
    private String getDurationString(int seconds) {

        int hours = (int) (seconds / 3600);
        int minutes = (int) ((seconds % 3600) / 60);
        int secs = (int) (seconds % 60);

        if (hours > 0)
            return twoDigitString(hours) + "h " + twoDigitString(minutes)
                    + "m " + twoDigitString(secs) + "s";
        else
            return twoDigitString(minutes) + "m " + twoDigitString(secs) + "s";
    }

    /**
     * Pads single digits with a leading zero: 0 gives "00", 7 gives "07", 42 stays "42".
     */
    private String twoDigitString(int number) {
        if (number == 0)
            return "00";
        if (number / 10 == 0) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ratingBar)
        AppCompatRatingBar mRatingBar;
        @BindView(R.id.vehicle_icon)
        ImageView_ mVehicleIcon;
        @BindView(R.id.vehicle_id_tv)
        TextView_ mVehicleId;
        @BindView(R.id.fleet_name_tv)
        TextView_ mFleetNameTV;
        @BindView(R.id.date_tv)
        TextView_ mDateTv;
        @BindView(R.id.time_period_tv)
        TextView_ mTimePeriodTv;
        @BindView(R.id.coast_tv)
        TextView_ mCoastTv;
        @BindView(R.id.distance_tv)
        TextView_ mDistanceTv;
        @BindView(R.id.distance_uom_tv)
        TextView_ mDistanceUOMTv;
        @BindView(R.id.time_tv)
        TextView_ mTimeTv;
        @BindView(R.id.points_tv)
        TextView_ mPointsTv;

        /**
         * Field initializers run in declaration order, so locale must stay above the two formats
         * that use it.
         */
        private Locale locale = context.getResources().getConfiguration().locale;

        /**
         * 12-hour clock with AM/PM marker, used for both the start and end of the ride.
         */
        private final DateFormat timeFormat = new SimpleDateFormat("hh:mm a", locale);
        private final DateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM d", locale);

        private RideHistory ride;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The cast assumes the rating bar's current progress drawable is a LayerDrawable;
            // layer 2 gets the filled-star colour and layer 0 the empty-star colour.
            LayerDrawable layerDrawable = (LayerDrawable) mRatingBar.getProgressDrawable().getCurrent();
            Drawable filledStarsDrawable = layerDrawable.getDrawable(2);
            filledStarsDrawable.setColorFilter(itemView.getResources().getColor(R.color.duskYellow), PorterDuff.Mode.SRC_ATOP);
            Drawable emptyStarsDrawable = layerDrawable.getDrawable(0);
            emptyStarsDrawable.setColorFilter(itemView.getResources().getColor(R.color.dis_text_color), PorterDuff.Mode.SRC_ATOP);
        }

        public void bind(Item item) {
            // The cast expects every item in this adapter to be a RideHistory; any other Item type
            // throws here.
            ride = (RideHistory) item;
            // Type codes 5, 10, 15 and 25 each pick their own icon; any other code, or a ride with
            // no vehicle, falls back to the bike icon.
            if (ride.getVehicle() != null) {
                switch (ride.getVehicle().getType()) {
                    case 5:
                        mVehicleIcon.setVectorSource(R.drawable.icon_bike);
                        break;
                    case 10:
                        mVehicleIcon.setVectorSource(R.drawable.icon_electric_bike);
                        break;
                    case 15:
                        mVehicleIcon.setVectorSource(R.drawable.icon_electric_scooter);
                        break;
                    case 25:
                        mVehicleIcon.setVectorSource(R.drawable.ic_tricycle);
                        break;
                    default:
                        mVehicleIcon.setVectorSource(R.drawable.icon_bike);
                        break;
                }
            } else {
                mVehicleIcon.setVectorSource(R.drawable.icon_bike);
            }
            mVehicleId.setText(ride.getVehicle() == null ? "" : ride.getVehicle().getName());
            final String date;
            final String time;
            if (ride.getStartDate() != null) {
                time = timeFormat.format(ride.getStartDate());
                date = dateFormat.format(ride.getStartDate());
            } else {
                time = "";
                date = "";
            }
            mDateTv.setText(date);
            // With a missing start or end the matching side is empty, so a ride with neither date
            // shows just "-".
            final String end;
            if (ride.getEndDate() != null) {
                end = timeFormat.format(ride.getEndDate());
            } else {
                end = "";
            }
            mTimePeriodTv.setText(time + "-" + end);

            if (ride.getFeedbackStar() != null) {
                // intValue drops any fraction, so a 3.7 feedback shows three stars; no feedback
                // shows zero.
                mRatingBar.setRating(ride.getFeedbackStar().intValue());
            } else {
                mRatingBar.setRating(0);
            }

            float distance = ride.getDistance();
            // The distance text ends with a bullet separator so it reads as one line with the
            // label set below.
            mDistanceTv.setText(Util.Companion.getFormater().format(Util.Companion.getMeasuredDistance(distance)) + " " + App.Companion.getInstance().getSettings().getUOM() + "  \u2219 ");
            mDistanceUOMTv.setText(context.getString(R.string.distance, App.Companion.getInstance().getSettings().getUOM()));

            if (ride.getDuration() != null) {
                // Durations under 59 seconds show the raw seconds with the "sec" string; 59 and
                // above go through getDurationString, so 59 becomes "00m 59s".
                float rideTime = ride.getDuration().longValue();
                mTimeTv.setText(rideTime < 59 ? ride.getDuration() + " " + context.getString(R.string.sec) : getDurationString(Math.round(rideTime)));
            }

            // A cost of -1 marks a ride covered by a plan, so the in-plan string is shown instead
            // of a price.
            if (ride.getCost() != -1) {
                mCoastTv.setText(StringUtils.convertPriceDoubleToString(ride.getCost().doubleValue(), ride.getCurrency()));
            } else {
                mCoastTv.setText(R.string.in_plan);
            }
            // The fleet name shows only when a profile exists and it knows the ride's fleet;
            // otherwise the view is hidden.
            if (userManager.getProfile() == null) {
                mFleetNameTV.setVisibility(View.GONE);
            } else {
                Fleet fleet = userManager.getProfile().getFleetById(ride.getFleet());
                if (fleet != null) {
                    mFleetNameTV.setText(fleet.getName());
                    mFleetNameTV.setVisibility(View.VISIBLE);
                } else {
                    mFleetNameTV.setVisibility(View.GONE);
                }
            }
            if (ride.getCalories() != null) {
                // Calories are rounded to the nearest whole number, and a missing value shows "0".
                mPointsTv.setText(String.valueOf(Math.round(ride.getCalories().floatValue())));
            } else {
                mPointsTv.setText(String.valueOf(Math.round(0)));
            }

        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            listener.onClick(ride);
        }
    }

    public void setListener(RideHistoryListener l) {
        this.listener = l;
    }

    /**
     * Callback for a tapped row; it receives the RideHistory shown in that row.
     */
    public interface RideHistoryListener {
        void onClick(RideHistory ride);
    }
}
