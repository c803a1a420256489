/*
 * Shows a top-centred partnership prompt with a continue button and a close button, and records
 * the choice in a counter kept by LocaleHelper. onCreateView inflates the layout, lets ButterKnife
 * fill businessInvestDesc, inserts the application name and gives both buttons one rounded
 * primary-colour background. Continue resets the counter to 0, dismisses and opens a web page;
 * close increments the counter and dismisses. Both handlers need mContext, which onCreate supplies
 * when no constructor argument did.
 */
package com.beldevia.whitelabel.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.helpers.LocaleHelper;
import com.beldevia.whitelabel.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Relies on the Context passed to the constructor, which the close-count calls below use. A dialog
 * that the system re-creates takes its host's instead.
 */
@SuppressLint("ValidFragment")
public class BusinessInvestmentDialog extends AppDialog {
    /**
     * Set by the constructor or by onCreate, and read only by the two click handlers.
     */
    private Context mContext;

    @BindView(R.id.businessInvestDesc)
    AppCompatTextView businessInvestDesc;

    public BusinessInvestmentDialog() {
    }

    public BusinessInvestmentDialog(Context mContext) {
       this.mContext = mContext;
    }

    /**
     * Returns the current time of day, not the date, as HH:mm:ss in the default locale, e.g.
     * 14:05:09.
     */
    private String getCurrentDate(){
        Date date = new Date();
        SimpleDateFormat formatter= new SimpleDateFormat("HH:mm:ss");
        return formatter.format(date);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) mContext = requireContext();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_business_invest, container, false);
        // Must come before the setText below, which uses the field this call fills.
        ButterKnife.bind(this, view);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        final GradientDrawable shapeMain = new GradientDrawable();
        // The radius is in pixels, and this one drawable instance is shared by both buttons.
        shapeMain.setCornerRadius(12);
        shapeMain.setColor(Util.Companion.getPrimaryColor());

        businessInvestDesc.setText(getResources().getString(R.string.business_investment_description, getResources().getString(R.string.application_name)));

        Button mContinueButton = view.findViewById(R.id.continue_button);
        mContinueButton.setBackground(shapeMain);
        mContinueButton.setOnClickListener(v -> {

            // Accepting sets the counter back to 0, while closing below adds one.
            LocaleHelper.setPartnershipPopupCloseCount(mContext,0);
            dismiss();

            Uri webpage = Uri.parse("https://partners.example/");
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            // Hands the URI to whichever app handles ACTION_VIEW.
            startActivity(intent);
        });

        Button mCloseButton = view.findViewById(R.id.close_button);
        mCloseButton.setBackground(shapeMain);
        mCloseButton.setOnClickListener(v -> {

            LocaleHelper.increasePartnershipPopupCloseCount(mContext);
            dismiss();
        });

        return view;
    }
}
