package com.beldevia.whitelabel.network;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of every web service callback: subclasses handle onResponse themselves and may override
 * the failure and success hooks. A call that can't reach the backend is also reported to App's
 * listeners by BeldeviaClient.
 */
public abstract class SuccessCallback<T> implements Callback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.w("SuccessCallback", call.request().url() + ": " + t.getMessage());
    }

    public void onFailure(Response<T> response) {
    }

    public void onSuccess(Response<T> response) {
    }
}
