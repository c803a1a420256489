/*
 * Maps Android layout resource ids and view tags to the binding classes for this app's
 * data-binding layouts. A static SparseIntArray turns each R.layout id into a small internal
 * number from 1 to 25. getDataBinder switches on that number, checks the root view's tag against
 * the expected "layout/<name>_0" string, and builds the matching *BindingImpl. getLayoutId runs
 * the reverse path, from tag string to R.layout id, through a lazily built HashMap, and
 * convertBrIdToString maps binding variable ids to names. Unknown ids give null or 0 rather than
 * an error, while a known layout whose root has a missing or mismatched tag throws.
 */
package com.beldevia.whitelabel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.databinding.ActivityHomeBindingImpl;
import com.beldevia.whitelabel.databinding.ActivityHowToRideBindingImpl;
import com.beldevia.whitelabel.databinding.ActivityLauncherBindingImpl;
import com.beldevia.whitelabel.databinding.ContentHomeBindingImpl;
import com.beldevia.whitelabel.databinding.FragmentAddToBalanceBindingImpl;
import com.beldevia.whitelabel.databinding.FragmentAlternativePaymentsBindingImpl;
import com.beldevia.whitelabel.databinding.FragmentBuyMembershipBindingImpl;
import com.beldevia.whitelabel.databinding.FragmentConfirmCodeBindingImpl;
import com.beldevia.whitelabel.databinding.FragmentHelpSupportBindingImpl;
import com.beldevia.whitelabel.databinding.FragmentLockBikeBindingImpl;
import com.beldevia.whitelabel.databinding.FragmentPaymentMethodesBindingImpl;
import com.beldevia.whitelabel.databinding.FragmentPhoneRegistrationBindingImpl;
import com.beldevia.whitelabel.databinding.FragmentRideHistoryDetailBindingImpl;
import com.beldevia.whitelabel.databinding.FragmentUpdateBindingImpl;
import com.beldevia.whitelabel.databinding.FragmentWalletBindingImpl;
import com.beldevia.whitelabel.databinding.HomeActivityContentBindingImpl;
import com.beldevia.whitelabel.databinding.InstructionDialogLayoutBindingImpl;
import com.beldevia.whitelabel.databinding.LeaveAReviewBindingImpl;
import com.beldevia.whitelabel.databinding.NavFooterBindingImpl;
import com.beldevia.whitelabel.databinding.NavHeaderHomeBindingImpl;
import com.beldevia.whitelabel.databinding.ProgressBarLayoutBindingImpl;
import com.beldevia.whitelabel.databinding.ReserveViewNewBindingImpl;
import com.beldevia.whitelabel.databinding.RideViewBindingImpl;
import com.beldevia.whitelabel.databinding.ViewGroupRideBindingImpl;
import com.beldevia.whitelabel.databinding.ViewRideHistoryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Four tables must stay in step for every layout: its LAYOUT_ constant, its
 * INTERNAL_LAYOUT_ID_LOOKUP entry, its switch case in getDataBinder, and its tag entry in
 * InnerLayoutIdLookup. Adding a layout to only some of them makes it silently return null, throw
 * on a valid tag, or be missing from getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for an absent key. The
   * value 0 therefore has to mean "not a layout of this mapper" in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYHOME = 1;

  private static final int LAYOUT_ACTIVITYHOWTORIDE = 2;

  private static final int LAYOUT_ACTIVITYLAUNCHER = 3;

  private static final int LAYOUT_CONTENTHOME = 4;

  private static final int LAYOUT_FRAGMENTADDTOBALANCE = 5;

  private static final int LAYOUT_FRAGMENTALTERNATIVEPAYMENTS = 6;

  private static final int LAYOUT_FRAGMENTBUYMEMBERSHIP = 7;

  private static final int LAYOUT_FRAGMENTCONFIRMCODE = 8;

  private static final int LAYOUT_FRAGMENTHELPSUPPORT = 9;

  private static final int LAYOUT_FRAGMENTLOCKBIKE = 10;

  private static final int LAYOUT_FRAGMENTPAYMENTMETHODES = 11;

  private static final int LAYOUT_FRAGMENTPHONEREGISTRATION = 12;

  private static final int LAYOUT_FRAGMENTRIDEHISTORYDETAIL = 13;

  private static final int LAYOUT_FRAGMENTUPDATE = 14;

  private static final int LAYOUT_FRAGMENTWALLET = 15;

  private static final int LAYOUT_HOMEACTIVITYCONTENT = 16;

  private static final int LAYOUT_INSTRUCTIONDIALOGLAYOUT = 17;

  private static final int LAYOUT_LEAVEAREVIEW = 18;

  private static final int LAYOUT_NAVFOOTER = 19;

  private static final int LAYOUT_NAVHEADERHOME = 20;

  private static final int LAYOUT_PROGRESSBARLAYOUT = 21;

  private static final int LAYOUT_RESERVEVIEWNEW = 22;

  private static final int LAYOUT_RIDEVIEW = 23;

  private static final int LAYOUT_VIEWGROUPRIDE = 24;

  private static final int LAYOUT_VIEWRIDEHISTORY = 25;

  /**
   * The 25 passed in is only the initial capacity and matches the number of put calls below. The
   * array grows if more entries are added, so the number does not cap the layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Keys are the R.layout resource ids the caller passes in, and values are the dense internal
    // ids the switch in getDataBinder uses. Each resource id appears once, so no later put
    // overwrites an earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_how_to_ride, LAYOUT_ACTIVITYHOWTORIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launcher, LAYOUT_ACTIVITYLAUNCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_home, LAYOUT_CONTENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_to_balance, LAYOUT_FRAGMENTADDTOBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alternative_payments, LAYOUT_FRAGMENTALTERNATIVEPAYMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_buy_membership, LAYOUT_FRAGMENTBUYMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_code, LAYOUT_FRAGMENTCONFIRMCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_support, LAYOUT_FRAGMENTHELPSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lock_bike, LAYOUT_FRAGMENTLOCKBIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_methodes, LAYOUT_FRAGMENTPAYMENTMETHODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_registration, LAYOUT_FRAGMENTPHONEREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ride_history_detail, LAYOUT_FRAGMENTRIDEHISTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update, LAYOUT_FRAGMENTUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet, LAYOUT_FRAGMENTWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity_content, LAYOUT_HOMEACTIVITYCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.instruction_dialog_layout, LAYOUT_INSTRUCTIONDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leave_a_review, LAYOUT_LEAVEAREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_footer, LAYOUT_NAVFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_home, LAYOUT_NAVHEADERHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_bar_layout, LAYOUT_PROGRESSBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reserve_view_new, LAYOUT_RESERVEVIEWNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_view, LAYOUT_RIDEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_group_ride, LAYOUT_VIEWGROUPRIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ride_history, LAYOUT_VIEWRIDEHISTORY);
  }

  /**
   * Builds the binding for a single-root layout. Example: layoutId R.layout.fragment_wallet looks
   * up to 15, and the root tag "layout/fragment_wallet_0" matches case 15, so a
   * FragmentWalletBindingImpl over that view is returned. If the layout is not in the table, the
   * result is null, which leaves the call to any other mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, the SparseIntArray default. This cannot clash with a real
    // entry because the internal ids run from 1 to 25.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this mapper. A view from an
      // unrelated layout with no tag therefore gets null instead of an exception.
      final Object tag = view.getTag();
      // For a known layout, a root with no tag at all is treated as a hard error. A null tag would
      // otherwise fall through every equals check and end in the less specific
      // IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact "_0" tag string for its layout. Any other tag, including
      // one naming a different layout, throws, so a view inflated from one layout can never be
      // bound with another layout's binding class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHOME: {
          // The literal is the receiver of equals, so a tag that is not a String simply fails the
          // match and reaches the throw below instead of causing a ClassCastException.
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          // The received tag is put in the message, which shows which layout's tag actually
          // reached this case, for example "layout/fragment_update_0" arriving for activity_home.
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOWTORIDE: {
          if ("layout/activity_how_to_ride_0".equals(tag)) {
            return new ActivityHowToRideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_how_to_ride is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCHER: {
          if ("layout/activity_launcher_0".equals(tag)) {
            return new ActivityLauncherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTHOME: {
          if ("layout/content_home_0".equals(tag)) {
            return new ContentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDTOBALANCE: {
          if ("layout/fragment_add_to_balance_0".equals(tag)) {
            return new FragmentAddToBalanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_to_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALTERNATIVEPAYMENTS: {
          if ("layout/fragment_alternative_payments_0".equals(tag)) {
            return new FragmentAlternativePaymentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alternative_payments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBUYMEMBERSHIP: {
          if ("layout/fragment_buy_membership_0".equals(tag)) {
            return new FragmentBuyMembershipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_buy_membership is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIRMCODE: {
          if ("layout/fragment_confirm_code_0".equals(tag)) {
            return new FragmentConfirmCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirm_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELPSUPPORT: {
          if ("layout/fragment_help_support_0".equals(tag)) {
            return new FragmentHelpSupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_support is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCKBIKE: {
          if ("layout/fragment_lock_bike_0".equals(tag)) {
            return new FragmentLockBikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lock_bike is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTMETHODES: {
          if ("layout/fragment_payment_methodes_0".equals(tag)) {
            return new FragmentPaymentMethodesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_methodes is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONEREGISTRATION: {
          if ("layout/fragment_phone_registration_0".equals(tag)) {
            return new FragmentPhoneRegistrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRIDEHISTORYDETAIL: {
          if ("layout/fragment_ride_history_detail_0".equals(tag)) {
            return new FragmentRideHistoryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ride_history_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPDATE: {
          if ("layout/fragment_update_0".equals(tag)) {
            return new FragmentUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLET: {
          if ("layout/fragment_wallet_0".equals(tag)) {
            return new FragmentWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITYCONTENT: {
          if ("layout/home_activity_content_0".equals(tag)) {
            return new HomeActivityContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_content is invalid. Received: " + tag);
        }
        case  LAYOUT_INSTRUCTIONDIALOGLAYOUT: {
          if ("layout/instruction_dialog_layout_0".equals(tag)) {
            return new InstructionDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for instruction_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LEAVEAREVIEW: {
          if ("layout/leave_a_review_0".equals(tag)) {
            return new LeaveAReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for leave_a_review is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVFOOTER: {
          if ("layout/nav_footer_0".equals(tag)) {
            return new NavFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVHEADERHOME: {
          if ("layout/nav_header_home_0".equals(tag)) {
            return new NavHeaderHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_home is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSBARLAYOUT: {
          if ("layout/progress_bar_layout_0".equals(tag)) {
            return new ProgressBarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_bar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RESERVEVIEWNEW: {
          if ("layout/reserve_view_new_0".equals(tag)) {
            return new ReserveViewNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reserve_view_new is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDEVIEW: {
          if ("layout/ride_view_0".equals(tag)) {
            return new RideViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ride_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGROUPRIDE: {
          if ("layout/view_group_ride_0".equals(tag)) {
            return new ViewGroupRideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_group_ride is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWRIDEHISTORY: {
          if ("layout/view_ride_history_0".equals(tag)) {
            return new ViewRideHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ride_history is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, because every case inside the switch either returns or
    // throws. The switch has no default, but every value from 1 to 25 has a case.
    return null;
  }

  /**
   * Variant for layouts whose binding spans several root views. For a known layout it only checks
   * that the first root carries a tag; after that check it returns null for every input, including
   * known layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same resource-id to internal-id translation as the single-view overload, with 0 again
    // meaning the layout is not in this mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked, and only for being non-null. Its value is not
      // compared against any layout name here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id. A null tag returns 0 before
   * the map is touched. The first call triggers the static initializer of InnerLayoutIdLookup, so
   * the map is built only when this method is first needed.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The key must match exactly, including the "_0" suffix. Example: "layout/ride_view_0" gives
    // R.layout.ride_view, while "layout/ride_view_1" or any unknown string gives null here and 0
    // from the next line.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary avoids unboxing a null Integer, which would throw NullPointerException. 0 is
    // used as the "no layout" answer, matching the 0 that getDataBinder treats as unknown.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name: 0 gives "_all" and 1 gives "viewModel". Any other id
   * gives null, because SparseArray.get returns null for an absent key. The first call builds
   * InnerBrLookup's table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new single-element list on each call, so callers may keep or change it without
   * affecting later calls. The one entry is a freshly constructed mapper from the data binding
   * base adapters library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that class has the same simple name as this one,
    // and an import would clash with DataBinderMapperImpl here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so that its static table is created only when convertBrIdToString first
   * reads sKeys, not when DataBinderMapperImpl itself is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Ids 0 and 1 are the only entries, and the capacity of 2 matches them exactly. A new
      // bindable variable name would need its own put here to be resolvable by id.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Like InnerBrLookup, this lazy holder defers building the 25-entry tag map until getLayoutId
   * first runs. Its keys must be the same strings the switch in getDataBinder compares tags
   * against, or the two directions of lookup will disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Each entry pairs a root tag with the same R.layout id that INTERNAL_LAYOUT_ID_LOOKUP uses
      // as its key. This makes getLayoutId followed by getDataBinder land on the matching case.
      // Example: "layout/activity_home_0" gives R.layout.activity_home, which looks up to internal
      // id 1.
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_how_to_ride_0", R.layout.activity_how_to_ride);
      sKeys.put("layout/activity_launcher_0", R.layout.activity_launcher);
      sKeys.put("layout/content_home_0", R.layout.content_home);
      sKeys.put("layout/fragment_add_to_balance_0", R.layout.fragment_add_to_balance);
      sKeys.put("layout/fragment_alternative_payments_0", R.layout.fragment_alternative_payments);
      sKeys.put("layout/fragment_buy_membership_0", R.layout.fragment_buy_membership);
      sKeys.put("layout/fragment_confirm_code_0", R.layout.fragment_confirm_code);
      sKeys.put("layout/fragment_help_support_0", R.layout.fragment_help_support);
      sKeys.put("layout/fragment_lock_bike_0", R.layout.fragment_lock_bike);
      sKeys.put("layout/fragment_payment_methodes_0", R.layout.fragment_payment_methodes);
      sKeys.put("layout/fragment_phone_registration_0", R.layout.fragment_phone_registration);
      sKeys.put("layout/fragment_ride_history_detail_0", R.layout.fragment_ride_history_detail);
      sKeys.put("layout/fragment_update_0", R.layout.fragment_update);
      sKeys.put("layout/fragment_wallet_0", R.layout.fragment_wallet);
      sKeys.put("layout/home_activity_content_0", R.layout.home_activity_content);
      sKeys.put("layout/instruction_dialog_layout_0", R.layout.instruction_dialog_layout);
      sKeys.put("layout/leave_a_review_0", R.layout.leave_a_review);
      sKeys.put("layout/nav_footer_0", R.layout.nav_footer);
      sKeys.put("layout/nav_header_home_0", R.layout.nav_header_home);
      sKeys.put("layout/progress_bar_layout_0", R.layout.progress_bar_layout);
      sKeys.put("layout/reserve_view_new_0", R.layout.reserve_view_new);
      sKeys.put("layout/ride_view_0", R.layout.ride_view);
      sKeys.put("layout/view_group_ride_0", R.layout.view_group_ride);
      sKeys.put("layout/view_ride_history_0", R.layout.view_ride_history);
    }
  }
}
