package com.beldevia.whitelabel.network

import android.os.Handler
import android.os.Looper
import com.beldevia.whitelabel.App
import com.beldevia.whitelabel.util.Util
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

/**
 * The backend's REST client. Every call goes to the environment chosen in the settings
 * (storage "KEY_BASE_URL"), carries the stored token, and reports to App when the backend can't be
 * reached. Callbacks run on the main thread.
 */
class BeldeviaClient(private val app: App) {

    private val mainHandler = Handler(Looper.getMainLooper())

    val api: BeldeviaAPI = Retrofit.Builder()
        .baseUrl(Util.getBaseUrl(0))
        .client(OkHttpClient.Builder().addInterceptor { chain -> intercept(chain) }.build())
        .addConverterFactory(WrappedResponse())
        .addConverterFactory(GsonConverterFactory.create(baseGson))
        .callbackExecutor { mainHandler.post(it) }
        .build()
        .create(BeldeviaAPI::class.java)

    private fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val env = app.storage.getInt("KEY_BASE_URL", 4)
        val builder = request.newBuilder()
            .url(request.url.toString().replaceFirst(Util.getBaseUrl(0), Util.getBaseUrl(env)))
        app.userManager.token?.let { builder.header("Authorization", it) }
        try {
            return chain.proceed(builder.build())
        } catch (e: IOException) {
            app.onInternetUnavailable()
            throw e
        }
    }

    companion object {
        val baseGson: Gson = GsonBuilder().create()
    }
}
