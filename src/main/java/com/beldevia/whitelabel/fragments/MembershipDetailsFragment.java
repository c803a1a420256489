/*
 * Shows the details of a membership the user already holds, passed as a serialized UserMembership
 * under "MEMBERSHIP". It reuses the buy-membership layout, hiding the payment section and showing
 * the expiry line. onCreate picks the title from the MEMBERSHIP_TYPE argument. onCreateView fills
 * the plan name, feature lines, formatted price, fleet name, HTML description, and an expiry or
 * remaining-rides line. It then turns the text white on a card coloured with the app's primary
 * colour.
 */
package com.beldevia.whitelabel.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.models.Membership;
import com.beldevia.whitelabel.models.UserMembership;
import com.beldevia.whitelabel.util.StringUtils;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.viewModels.UserViewModel;
import com.beldevia.whitelabel.views.TextView_;

import java.text.SimpleDateFormat;

public class MembershipDetailsFragment extends AppFragment {

  private UserViewModel viewModel;
  private String membershipID;
  @BindView(R.id.membership_layout)
  CardView mRootView;
  @BindView(R.id.membership_name_tv)
  TextView_ membershipName;

  @BindView(R.id.description_1)
  TextView_ description1;

  @BindView(R.id.description_2)
  TextView_ description2;

  @BindView(R.id.amount_tv)
  TextView_ amount;

  @BindView(R.id.fleet_name_tv)
  TextView_ fleetName;

  @BindView(R.id.description)
  TextView_ mDescription;

  @BindView(R.id.payment_layout)
  LinearLayout mPaymentLayout;

  @BindView(R.id.expiration_date_tv)
  TextView_ mExpirationDateTV;

  UserMembership mMembership;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The default title stays unless the type argument is 5 or 10.
    setName(R.string.page_title_membership);
    if (getArguments() != null) {
      mMembership = (UserMembership) getArguments().getSerializable("MEMBERSHIP");
      // getInt returns 0 when the key is absent, which keeps the default title.
      int membershipType = getArguments().getInt("MEMBERSHIP_TYPE");
      switch (membershipType) {
        case 5:
          setName(R.string.scooter);
          break;

        case 10:
          setName(R.string.bicycle);
          break;
      }
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_buy_membership, container, false);
    ButterKnife.bind(this, view);
    mPaymentLayout.setVisibility(View.GONE);
    mExpirationDateTV.setVisibility(View.VISIBLE);
    mRootView.setCardBackgroundColor(Util.Companion.getPrimaryColor());

    // Without a membership only a toast is shown, the views keep their layout text, and the
    // colours are still applied below.
    if (mMembership == null) {
      Toast.makeText(getContext(), "wrong membership id", Toast.LENGTH_SHORT).show();
    } else {
      Membership membership = mMembership.getPlan();
      membershipName.setText(membership.getName());
      description1.setText(membership.getFeatureLine1());
      description2.setText(membership.getFeatureLine2());
      // Price and currency are formatted together by StringUtils.
      String convertedPrice = StringUtils.convertPriceDoubleToString(membership.getPrice(), membership.getCurrency());
      amount.setText(convertedPrice);
      // The fleet name stays empty when the plan has no fleet.
      String fleet = "";
      if (membership.getFleet() != null) {
        fleet = mMembership.getPlan().getFleet().getName();
      }
      fleetName.setText(fleet);
      if (membership.getDescription() != null) {
        // API 24 and later use the compact HTML mode, and older versions use the single-argument
        // form. A null description leaves the layout text unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          mDescription.setText(Html.fromHtml(membership.getDescription(), Html.FROM_HTML_MODE_COMPACT));
        } else {
          mDescription.setText(Html.fromHtml(membership.getDescription()));
        }
      }
      // The pattern gives day.month.year followed by an unpadded 12-hour time and an am/pm marker
      // in the default locale.
      SimpleDateFormat inputFormat = new SimpleDateFormat("dd.MM.yyyy h:mm a");

      // "---" is both the shown placeholder and the marker tested below for a missing expiry date.
      String formattedExpiryDate = "---";
      if (mMembership.getPlanExpiryDate() != null) {
        formattedExpiryDate = inputFormat.format(mMembership.getPlanExpiryDate());
      }
      String expirationDate = getContext().getString(R.string.expiration_date_text, formattedExpiryDate);
      // The layout choice uses the type stored on the membership, not the MEMBERSHIP_TYPE argument
      // used for the title.
      int type = mMembership.getType();
      switch (type) {
        case 5://scooter
          // Scooter memberships always show remaining rides. For example, 3 rides and no expiry
          // date show only the rides line. With an expiry date, the expiration line follows on a
          // second line.
          String remainingRides = getContext().getString(R.string.remining_rides_text, "" + mMembership.getRemainingRidesCount());
          if (formattedExpiryDate.equals("---")) {
            mExpirationDateTV.setText(remainingRides);
          } else {
            mExpirationDateTV.setText(remainingRides + "\n" + expirationDate);
          }
          break;
        case 10://bicycle
          // Bicycle memberships show only the expiration line, with "---" when there is no date.
          // Any other type leaves the layout text.
          mExpirationDateTV.setText(expirationDate);
          break;
      }
    }
    setTextViewColor();
    return view;
  }

  private void setTextViewColor() {
    // requireContext throws if the fragment is detached. This runs during onCreateView, while it
    // is attached.
    membershipName.setTextColor(requireContext().getResources().getColor(R.color.white));
    amount.setTextColor(requireContext().getResources().getColor(R.color.white));
    mExpirationDateTV.setTextColor(requireContext().getResources().getColor(R.color.white));
    description1.setTextColor(requireContext().getResources().getColor(R.color.white));
    description2.setTextColor(requireContext().getResources().getColor(R.color.white));
    fleetName.setTextColor(requireContext().getResources().getColor(R.color.white));
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }
}
