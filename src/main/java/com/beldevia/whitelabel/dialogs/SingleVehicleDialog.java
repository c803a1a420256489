/*
 * Shows a card for one vehicle with its type, image, battery bar, remaining distance, gift
 * discount, fleet name and the current user's price for that vehicle type, plus buttons that hand
 * the vehicle back to the caller. The constructor stores the vehicle, a status and two listeners.
 * onCreate fetches the clipboard service, and onCreateView inflates the layout, binds the views
 * and calls updateSingleView, which fills them from the vehicle and the profile held by
 * UserManager. Reserve, report-missing and ring pass mVehicle to IVehicleDialogActionsListener and
 * then dismiss. The route button goes to RouteListener and leaves the card open, and a missing
 * listener produces only a toast.
 */
package com.beldevia.whitelabel.dialogs;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.core.UserManager;
import com.beldevia.whitelabel.interfaces.IVehicleDialogActionsListener;
import com.beldevia.whitelabel.interfaces.RouteListener;
import com.beldevia.whitelabel.models.Fleet;
import com.beldevia.whitelabel.models.Rate;
import com.beldevia.whitelabel.models.User;
import com.beldevia.whitelabel.models.Vehicle;
import com.beldevia.whitelabel.util.StringUtils;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.views.ImageView_;
import com.beldevia.whitelabel.views.TextView_;
import com.beldevia.whitelabel.views.VButton;

public class SingleVehicleDialog extends AppDialog {

    /**
     * Context given by the creator, used only for the "did not set listener" toasts.
     */
    private Context mContext;
    private Vehicle mVehicle;
    /**
     * When 1, updateSingleView disables the reserve button whatever the vehicle state; any other
     * value lets the vehicle state decide.
     */
    private int mStatus;
    /**
     * Receives reserve, report-missing and ring actions; may be null, in which case each action
     * only shows a toast and still dismisses.
     */
    private IVehicleDialogActionsListener mListener;
    /**
     * Obtained in onCreate, so it is ready before onCreateView installs the long-press handler
     * that writes to it.
     */
    private ClipboardManager myClipboard;
    /**
     * Final, so each constructor must assign it; the route button checks it for null before each
     * use.
     */
    private final RouteListener mRouteListener;
    /**
     * Last clip placed on the clipboard by the long-press handler on the vehicle name.
     */
    private ClipData myClip;


    /**
     * updateSingleView sets the maximum to 100, so getPowerLevel is drawn on a 0 to 100 scale;
     * hidden for bike and tricycle types.
     */
    @BindView(R.id.battery_level)
    ProgressBar mBatteryLevelPB;

    /**
     * Shown or hidden together with minutePricePanel, depending on whether the profile has a rate
     * for this vehicle type.
     */
    @BindView(R.id.singlePricePanel)
    LinearLayout singlePricePanel;

    @BindView(R.id.minute_price_panel)
    LinearLayout minutePricePanel;

    @BindView(R.id.singleScanPrice)
    TextView singleScanPrice;

    /**
     * Bound to singlePriceValue and shows the ride price of the matching rate.
     */
    @BindView(R.id.singlePriceValue)
    TextView singleMinutePrice;

    @BindView(R.id.singlePer)
    TextView priceMinutesCountTV;

    @BindView(R.id.thunder)
    ImageView_ mThunderIconIV;

    /**
     * Visible only when vehicle.isHaveCharger() is true, together with the thunder icon.
     */
    @BindView(R.id.distance_layout)
    LinearLayout distanceLayout;

    @BindView(R.id.vehicle_type)
    TextView_ mVehicleTypeTV;

    @BindView(R.id.reserve)
    VButton reserveVBT;

    @BindView(R.id.bike_image)
    ImageView_ bikeImage;

    @BindView(R.id.giftIcon)
    ImageView giftIcon;

    @BindView(R.id.giftLayout)
    ConstraintLayout giftLayout;

    @BindView(R.id.giftTitle)
    TextView giftTitle;

    @BindView(R.id.distance)
    TextView_ distanceTV;

    @BindView(R.id.vehicle_name)
    TextView vehicleName;

    @BindView(R.id.fleet_name)
    TextView fleetNameTV;

    /**
     * Visible only when the vehicle's fleet has getShouldDrawDirection set.
     */
    @BindView(R.id.route)
    VButton showRoute;

    /**
     * Set in onCreateView just before updateSingleView, which reads the profile from it.
     */
    private UserManager userManager;


    /**
     * Used when the system re-creates the dialog (a rotation, a restored process). The vehicle
     * and listeners are not kept, so onCreateView closes such a dialog.
     */
    public SingleVehicleDialog() {
        // mRouteListener is final, so this constructor must give it a value even though everything
        // else stays null.
        mRouteListener = null;
    }

    /**
     * Lint flags fragment constructors with arguments; the values live only in fields, not in a
     * Bundle.
     */
    @SuppressLint("ValidFragment")
    public SingleVehicleDialog(Context context, Vehicle vehicle, int status, IVehicleDialogActionsListener vehicleDialogActionsListener, RouteListener routeListener) {
        mContext = context;
        mVehicle = vehicle;
        mStatus = status;
        mListener = vehicleDialogActionsListener;
        mRouteListener = routeListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from getApp() so it does not depend on mContext, which is null when the system
        // re-creates the dialog.
        myClipboard = (ClipboardManager) getApp().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null vehicle means the no-argument constructor was used; returning before inflating
        // keeps any bound field from being touched.
        if (mVehicle == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.single_bike_details, container, false);
        // Must run before updateSingleView and the progress-drawable code, because the @BindView
        // fields stay null until this call.
        ButterKnife.bind(this, view);

        // A transparent window background lets the layout's own shape show, and the card is pinned
        // to the top centre.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        // Must be set before updateSingleView, which calls userManager.getProfile().
        userManager = App.Companion.getInstance().getUserManager();

        updateSingleView(mVehicle);


        // The casts here and below require a LayerDrawable whose background layer is a
        // GradientDrawable; any other drawable throws ClassCastException.
        LayerDrawable progressDrawable = (LayerDrawable) mBatteryLevelPB.getProgressDrawable();

        // SRC_IN keeps the filled layer's shape and replaces its colour with the primary colour.
        progressDrawable.findDrawableByLayerId(android.R.id.progress).setColorFilter(Util.Companion.getPrimaryColor(), PorterDuff.Mode.SRC_IN);

        GradientDrawable backgroundDrawable = (GradientDrawable) progressDrawable.findDrawableByLayerId(android.R.id.background);
        backgroundDrawable.setColor(Color.WHITE);
        // A white track with a 3-pixel outline in the primary colour.
        backgroundDrawable.setStroke(3, Util.Companion.getPrimaryColor());


        // Copies the shown name, set by updateSingleView, to the clipboard; returning true
        // consumes the press so no click follows.
        vehicleName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                String text;

                text = vehicleName.getText().toString();

                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);

                Toast.makeText(getContext(),"Text Copied",Toast.LENGTH_SHORT).show();
                return true;
            }
        });



        return view;
    }

    /**
     * Reached through the click listener installed by SingleVehicleDialog_ViewBinding; dismiss
     * runs whether or not a listener is set.
     */
    @OnClick(R.id.report_missing)
    void reportMissing() {
        if (mListener != null) {
            mListener.onReportMissing(mVehicle);
        } else {
            Toast.makeText(mContext, "did not set listener", Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    /**
     * Needs bound views and userManager set. For each known type, it takes the first rate in the
     * profile whose vehicle type matches to fill the price views.
     */
    private void updateSingleView(Vehicle vehicle) {

        mBatteryLevelPB.setMax(100);
        int remainingDistance;
        // A null profile hides the price panels and the fleet name and, for a reservable vehicle,
        // the route button.
        User user = userManager.getProfile();

        if (vehicle.getGift()) {
            giftIcon.setColorFilter(Util.Companion.getPrimaryColor(), android.graphics.PorterDuff.Mode.SRC_IN);
            // The discount and the second string fill the placeholders of the first string.
            giftTitle.setText(String.format(getString(R.string.title_reserve_view_gift_part_1), vehicle.getGiftDiscount(), getString(R.string.title_reserve_view_gift_part_2)));
            giftLayout.setVisibility(View.VISIBLE);
        } else {
            giftLayout.setVisibility(View.GONE);
        }

        if (vehicle.isHaveCharger()) {
            mThunderIconIV.setVisibility(View.VISIBLE);
            distanceLayout.setVisibility(View.VISIBLE);
        } else {
            mThunderIconIV.setVisibility(View.GONE);
            distanceLayout.setVisibility(View.GONE);

        }

        // vehicle type codes: 5 and 20 bike, 10 e-bike, 15 scooter, 25 tricycle
        switch (vehicle.getType().intValue()) {
            case 5:
            case 20:
                mVehicleTypeTV.setText(R.string.bike_name);
                bikeImage.setVectorSource(R.drawable.icon_bike_big);
                mBatteryLevelPB.setVisibility(View.GONE);
                if (user != null && user.getRates() != null) {
                    boolean hasRate = false;
                    // The loop stops at the first matching rate, so later rates for the same type
                    // are ignored.
                    for (Rate rate : user.getRates()) {
                        if (rate.getVehicleType() != vehicle.getType()) {
                            continue;
                        }
                        minutePricePanel.setVisibility(View.VISIBLE);
                        singleMinutePrice.setText(StringUtils.convertPriceDoubleToString(rate.getRidePrice(), rate.getCurrency()));
                        singleScanPrice.setText(StringUtils.convertPriceDoubleToString(rate.getScanPrice(), rate.getCurrency()));
                        // Math.round turns the ride minutes into a whole number, e.g. 1.5 becomes
                        // "2" in the title.
                        String priceTitle = getString(R.string.price_for_minute_title, String.valueOf(Math.round(rate.getRideMinute())));
                        priceMinutesCountTV.setText(priceTitle);
                        hasRate = true;
                        break;
                    }
                    // Both panels follow hasRate; with no matching rate, both are hidden.
                    if (hasRate) {
                        singlePricePanel.setVisibility(View.VISIBLE);
                        minutePricePanel.setVisibility(View.VISIBLE);
                    } else {
                        singlePricePanel.setVisibility(View.GONE);
                        minutePricePanel.setVisibility(View.GONE);
                    }
                } else {
                    singlePricePanel.setVisibility(View.GONE);
                    minutePricePanel.setVisibility(View.GONE);
                }
                break;
            case 15:
                mVehicleTypeTV.setText(R.string.scooter_name);
                if (vehicle.getRemainingMeters() != null) {
                    // Integer division drops the fraction: 2750 metres shows 2, and 999 shows 0.
                    // Null metres also shows 0.
                    remainingDistance = vehicle.getRemainingMeters().intValue() / 1000;
                } else {
                    remainingDistance = 0;
                }
                distanceTV.setText(remainingDistance + " Km");

                bikeImage.setVectorSource(R.drawable.icon_scooter_big);

                // getPowerLevel must be non-null here, or the unboxing throws.
                mBatteryLevelPB.setProgress(vehicle.getPowerLevel().intValue());
                if (user != null && user.getRates() != null) {
                    boolean hasRate = false;
                    for (Rate rate : user.getRates()) {
                        if (rate.getVehicleType() != vehicle.getType()) {
                            continue;
                        }
                        singleMinutePrice.setText(StringUtils.convertPriceDoubleToString(rate.getRidePrice(), rate.getCurrency()));
                        singleScanPrice.setText(StringUtils.convertPriceDoubleToString(rate.getScanPrice(), rate.getCurrency()));
                        String priceTitle = getString(R.string.price_for_minute_title, String.valueOf(Math.round(rate.getRideMinute())));
                        priceMinutesCountTV.setText(priceTitle);
                        hasRate = true;
                        break;
                    }
                    if (hasRate) {
                        singlePricePanel.setVisibility(View.VISIBLE);
                        minutePricePanel.setVisibility(View.VISIBLE);
                    } else {
                        singlePricePanel.setVisibility(View.GONE);
                        minutePricePanel.setVisibility(View.GONE);
                    }
                } else {
                    singlePricePanel.setVisibility(View.GONE);
                    minutePricePanel.setVisibility(View.GONE);
                }

                break;
            case 10:
                mVehicleTypeTV.setText(R.string.ebike_name);

                if (vehicle.getRemainingMeters() != null) {
                    remainingDistance = vehicle.getRemainingMeters().intValue() / 1000;
                } else {
                    remainingDistance = 0;
                }
                // Appends the unit label from the app settings to the whole-kilometre count.
                distanceTV.setText(remainingDistance + App.Companion.getInstance().getSettings().getUOM());

                bikeImage.setVectorSource(R.drawable.icon_electric_bike_big);
                mBatteryLevelPB.setProgress(vehicle.getPowerLevel().intValue());
                if (user != null && user.getRates() != null) {
                    boolean hasRate = false;
                    for (Rate rate : user.getRates()) {
                        if (rate.getVehicleType() != vehicle.getType()) {
                            continue;
                        }
                        singleMinutePrice.setText(StringUtils.convertPriceDoubleToString(rate.getRidePrice(), rate.getCurrency()));
                        singleScanPrice.setText(StringUtils.convertPriceDoubleToString(rate.getScanPrice(), rate.getCurrency()));
                        String priceTitle = getString(R.string.price_for_minute_title, String.valueOf(Math.round(rate.getRideMinute())));
                        priceMinutesCountTV.setText(priceTitle);
                        hasRate = true;
                        break;
                    }
                    if (hasRate) {
                        singlePricePanel.setVisibility(View.VISIBLE);
                        minutePricePanel.setVisibility(View.VISIBLE);
                    } else {
                        singlePricePanel.setVisibility(View.GONE);
                        minutePricePanel.setVisibility(View.GONE);
                    }
                } else {
                    singlePricePanel.setVisibility(View.GONE);
                    minutePricePanel.setVisibility(View.GONE);
                }
                break;
            case 25:
                mVehicleTypeTV.setText(R.string.tricycle_name);
                if (vehicle.getRemainingMeters() != null) {
                    remainingDistance = vehicle.getRemainingMeters().intValue() / 1000;
                } else {
                    remainingDistance = 0;
                }
                distanceTV.setText(remainingDistance + " Km");

                bikeImage.setVectorSource(R.drawable.ic_tricycle_big);
                // As with bikes, the battery bar is hidden.
                mBatteryLevelPB.setVisibility(View.GONE);
                if (user != null && user.getRates() != null) {
                    boolean hasRate = false;
                    for (Rate rate : user.getRates()) {
                        if (rate.getVehicleType() != vehicle.getType()) {
                            continue;
                        }
                        singleMinutePrice.setText(StringUtils.convertPriceDoubleToString(rate.getRidePrice(), rate.getCurrency()));
                        singleScanPrice.setText(StringUtils.convertPriceDoubleToString(rate.getScanPrice(), rate.getCurrency()));
                        String priceTitle = getString(R.string.price_for_minute_title, String.valueOf(Math.round(rate.getRideMinute())));
                        priceMinutesCountTV.setText(priceTitle);
                        hasRate = true;
                        break;
                    }
                    if (hasRate) {
                        singlePricePanel.setVisibility(View.VISIBLE);
                        minutePricePanel.setVisibility(View.VISIBLE);
                    } else {
                        singlePricePanel.setVisibility(View.GONE);
                        minutePricePanel.setVisibility(View.GONE);
                    }
                } else {
                    singlePricePanel.setVisibility(View.GONE);
                    minutePricePanel.setVisibility(View.GONE);
                }
                break;

            // An unknown type code gets the scooter image and no distance or prices, and the type
            // label is left unchanged.
            default:
                bikeImage.setVectorSource(R.drawable.icon_scooter_big);
                distanceTV.setVisibility(View.GONE);
                singlePricePanel.setVisibility(View.GONE);
                minutePricePanel.setVisibility(View.GONE);
                break;
        }

        vehicleName.setText(vehicle.getName());

        if (user == null) {
            fleetNameTV.setVisibility(View.GONE);
        } else {
            // The fleet is looked up by the vehicle's fleet id, and its name is shown only when a
            // fleet is found.
            Fleet fleet = user.getFleetById(vehicle.getFleet());
            if (fleet != null) {
                fleetNameTV.setText(fleet.getName());
                fleetNameTV.setVisibility(View.VISIBLE);
            } else {
                fleetNameTV.setVisibility(View.GONE);
            }
        }
        // With status 1, none of the reserve or route listeners below are attached.
        if (mStatus == 1) {
            reserveVBT.setEnabled(false);
        } else {
            // State 35 shows a disabled button labelled as reserved.
            if (vehicle.getState().intValue() == 35) {
                reserveVBT.setEnabled(false);
                reserveVBT.setText(R.string.reserved);
            } else {
                reserveVBT.setEnabled(true);
                reserveVBT.setText(R.string.reserve);
                // The click reads mVehicle, the same object onCreateView passed in as the
                // parameter.
                reserveVBT.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onVehicleReserve(mVehicle);
                    } else {
                        Toast.makeText(mContext, "did not set listener", Toast.LENGTH_SHORT).show();
                    }
                    dismiss();
                });
                if (user == null) {
                    showRoute.setVisibility(View.GONE);
                } else {
                    Fleet fleet = user.getFleetById(vehicle.getFleet());
                    if (fleet != null) {
                        // A missing user or fleet, or a fleet without directions, hides the route
                        // button.
                        if (fleet.getShouldDrawDirection()) {
                            showRoute.setVisibility(View.VISIBLE);
                        } else {
                            showRoute.setVisibility(View.GONE);
                        }
                    } else {
                        showRoute.setVisibility(View.GONE);
                    }
                }
                showRoute.setOnClickListener(v -> {
                    if (mRouteListener != null) {
                        // Disabled after the first tap, so a second tap cannot request another
                        // route while the card stays open. removeRoute runs first to clear any
                        // earlier route.
                        showRoute.setClickable(false);
                        mRouteListener.removeRoute();
                        mRouteListener.showRoute(mVehicle);
                    } else {
                        Toast.makeText(mContext, "did not set listener", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Bound to R.id.ring through SingleVehicleDialog_ViewBinding; dismiss always follows, with or
     * without a listener.
     */
    @OnClick(R.id.ring)
    public void ringFromRingButton() {
        if (mListener != null) {
            mListener.onRing(mVehicle);
        } else {
            Toast.makeText(mContext, "did not set listener", Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }
}
