/*
 * Turns each Retrofit response body into a BaseModel by reading the server's JSON envelope. The
 * factory hands out one shared, stateless converter. That converter copies status, the optional
 * message object and the optional result object into the model, and calls logout for a status 400
 * response with code 1000401.
 */
package com.beldevia.whitelabel.network;

import android.util.Log;

import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.models.BaseModel;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class WrappedResponse extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return JsonConverter.INSTANCE;
    }

    static final class JsonConverter
            implements Converter<ResponseBody, BaseModel> {
        static final JsonConverter INSTANCE = new JsonConverter();


        @Override
        public BaseModel convert(ResponseBody value)
                throws IOException {
            try {
                JSONObject jObj = new JSONObject(value.string());
                BaseModel baseModel = new BaseModel();
                // getInt throws when status is missing or not numeric, and that error ends up as
                // the IOException below.
                baseModel.setStatus(jObj.getInt("status"));
                if (jObj.has("message")) {
                    Object message = jObj.get("message");
                    // A message that is a plain string, or any other non-object value, is skipped,
                    // which leaves code and message unset.
                    if(message instanceof JSONObject) {
                        JSONObject messageObj = (JSONObject) message;
                        if(messageObj.has("code")) baseModel.setCode(messageObj.getString("code"));
                        if(messageObj.has("msg")) baseModel.setMessage(messageObj.getString("msg"));

                        if (messageObj.has("extra")) {
                            Object extra = messageObj.get("extra");
                            if(extra instanceof JSONObject) baseModel.setExtra((JSONObject)extra);
                        }
                    }
                }

                // "result", with or without a "message", must be a JSON object or parsing fails.
                if (jObj.has("result")) {
                    baseModel.setData(jObj.getJSONObject("result"));
                }

                // The logout runs before the model is returned, so the caller still receives this
                // response after logout() has run.
                if(baseModel.getStatus() == 400 && "1000401".equals(baseModel.getCode())) {
                   App.Companion.getInstance().getUserManager().logout();
                }

                return baseModel;
            } catch (JSONException e) {
                Log.e(WrappedResponse.class.getName(), e.getMessage());
                // Rethrowing as IOException lets Retrofit report a malformed body as a failed
                // call.
                throw new IOException("Failed to parse JSON", e);
            }

        }


    }
}
