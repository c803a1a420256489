/*
 * Shows one web page and, when it is a payment, reports the outcome to the hosting activity.
 * onCreate reads the arguments into fields. onCreateView sets up the WebView, adds a spinner that
 * follows page loads, and loads the page. onViewCreated adds the Done action. Done and back both
 * go through finishPayment, which sets the result on the host activity and finishes it.
 */
package com.beldevia.whitelabel.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldevia.whitelabel.R;

/**
 * Shows a payment page of the backend (a card binding or a Mercado checkout). ARG_NAME is the
 * title and ARG_URL the page. For a payment (ARG_IS_PAYMENT, or an ARG_PAYMENT_ID to hand back),
 * the toolbar's Done ends the page with RESULT_OK and back with RESULT_CANCELED, each with any
 * payment id under ARG_PAYMENT_ID, so the caller asks the backend how the payment went.
 */
public class WebViewFragment extends AppFragment {
    public static final String ARG_NAME = "name";
    public static final String ARG_URL = "url";
    public static final String ARG_IS_PAYMENT = "is_payment";
    public static final String ARG_PAYMENT_ID = "payment_id";

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.loading)
    ProgressBar loading;
    private String url;
    private String paymentId;
    private boolean isPayment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing URL becomes an empty string, so loadUrl always gets a non-null value.
        url = getArgs().getString(ARG_URL, "");
        paymentId = getArgs().getString(ARG_PAYMENT_ID);
        // A payment id alone is enough to make the page a payment; PaymentMethodsFragment opens
        // the binding page this way.
        isPayment = getArgs().getBoolean(ARG_IS_PAYMENT, false) || paymentId != null;
        String name = getArgs().getString(ARG_NAME);
        if (name != null) {
            setName(name);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        ButterKnife.bind(this, view);
        // JavaScript and DOM storage are enabled. Because mixed content is never allowed, an HTTPS
        // page cannot load resources over HTTP.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The spinner shows on each page start and hides when that page finishes.
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A payment page with a bad certificate is never shown.
                handler.cancel();
            }
        });
        webview.loadUrl(url);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only payment pages get the Done action.
        if (isPayment) {
            setAction(R.string.done);
        }
    }

    @Override
    public void onAction() {
        finishPayment(Activity.RESULT_OK);
    }

    @Override
    public boolean onBackPressed() {
        // For a payment, back is consumed and ends the page with RESULT_CANCELED instead of using
        // the base class's back handling.
        if (isPayment) {
            finishPayment(Activity.RESULT_CANCELED);
            return true;
        }
        return super.onBackPressed();
    }

    private void finishPayment(int resultCode) {
        Activity activity = getActivity();
        // Without an activity, for example once detached, nothing is reported.
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        // The id is added only when one was passed in; a page opened with ARG_IS_PAYMENT alone
        // returns an Intent without extras.
        if (paymentId != null) {
            data.putExtra(ARG_PAYMENT_ID, paymentId);
        }
        activity.setResult(resultCode, data);
        activity.finish();
    }
}
