/*
 * Sends problem reports with an optional photo, loads problem categories and improvement items,
 * and asks the server to ring a vehicle or mark it missing, turning each reply into view-model
 * state. Every public method builds a request from its arguments and enqueues it through the
 * inherited webService. In the callback it returns quietly on a null body, treats status 200 as
 * success and otherwise hands the server message to setError. Success is signalled by a setState
 * value (1 for feedback, 0 for loaded lists, 21 for ring, 20 for missing) and, for lists, by
 * publishing the parsed items: categories to problemsItemsData, improvements to the inherited
 * items holder.
 */
package com.beldevia.whitelabel.viewModels;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.core.SingleLiveEvent;
import com.beldevia.whitelabel.models.BaseModel;
import com.beldevia.whitelabel.models.FeedbackImprovement;
import com.beldevia.whitelabel.models.FeedbackReportProblem;
import com.beldevia.whitelabel.network.SuccessCallback;
import com.beldevia.whitelabel.util.Util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ReportViewModel extends GeneralViewModel{
    /**
     * Holds the category list parsed in reportProblemCategories; observers read it through the
     * getter.
     */
    private SingleLiveEvent<List<FeedbackReportProblem>> problemsItemsData = new SingleLiveEvent<>();

    public SingleLiveEvent<List<FeedbackReportProblem>> getProblemsItemsData() {
        return problemsItemsData;
    }

    /**
     * Replaces the holder object itself, so observers attached to the previous instance receive no
     * later category lists.
     */
    public void setProblemsItemsData(SingleLiveEvent<List<FeedbackReportProblem>> problemsItemsData) {
        this.problemsItemsData = problemsItemsData;
    }

    @Inject
    public ReportViewModel() {
    }

    /**
     * Adds the photo part to the caller's map, modifying it in place, and posts the map to
     * reportProblem. A null file skips the photo. If converting the file throws IOException,
     * setError runs but the request is still sent, just without the photo.
     */
    public void setFeedback(Map<String, RequestBody> map, File file, Context context) {
        if (file != null) {
            File bitmapFile = null;
            try {
                // The part body comes from the file returned by saveBitmapToFile, while the
                // filename comes from the original file, lowercased, so IMG_01.JPG is sent as
                // img_01.jpg.
                bitmapFile = Util.Companion.saveBitmapToFile(file, context);
                // the part key carries the filename so the multipart body is sent as a file part
                map.put("photo\"; filename=\"" +file.getName().toLowerCase() , makeFile(bitmapFile));
            } catch (IOException e) {
                setError(e.getMessage());
            }
        }
        webService.reportProblem(
                map
        ).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel body = response.body();
                // A missing body sets neither state nor error, so the screen receives no signal
                // for it.
                if (body == null)
                    return;
                // Success is read from the status field in the body, not the HTTP code, so an HTTP
                // success whose body carries status 400 still goes to setError.
                if (body.getStatus() == 200)
                    setState(1);
                else
                    setError(body.getMessage());
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                // Network or conversion failures run the base handler first, then surface the
                // throwable's message.
                super.onFailure(call, t);
                setError(t.getMessage());
            }

            @Override
            public void onFailure(Response<BaseModel> response) {
                // Here the HTTP status text of the failed response becomes the error message.
                super.onFailure(response);
                setError(response.message());
            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                super.onSuccess(response);
            }
        });
    }

    private RequestBody makeFile(File file) {
        return RequestBody.create(file,
                MediaType.parse("image/*"));
    }

    /**
     * type is always sent; vehicleType is added only when non-null, so passing null leaves that
     * query parameter out.
     */
    public void reportProblemCategories(int type, Integer vehicleType) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("type", type);
        if (vehicleType != null)
            queryMap.put("vehicleType", vehicleType);

        webService.reportProblemcategories(queryMap).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel body = response.body();
                if (body == null)
                    return;
                if (body.getStatus() == 200){
                    if (body.getData() != null){
                        // TypeToken keeps the List<FeedbackReportProblem> element type, which a
                        // plain class literal would lose to erasure.
                        Type listType = new TypeToken<List<FeedbackReportProblem>>() {}.getType();
                        List<FeedbackReportProblem> respons = new ArrayList<>();
                        try {
                            JSONObject object = body.getData();
                            // The array under feedbackProblemsCategories is turned back into a
                            // JSON string so gson can map it to model objects.
                            String feedbackunproblems = object.getJSONArray("feedbackProblemsCategories").toString();
                            respons = gson.fromJson(feedbackunproblems, listType);
                            problemsItemsData.setValue(respons);
                            setState(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                else
                    setError(body.getMessage());
            }
        });

    }

    public void feedbackImprovements(){
        webService.feedbackImprovements().enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel body = response.body();
                if (body == null)
                    return;
                if (body.getStatus() == 200){
                    if (body.getData() != null){
                        try {
                            // A fresh list per call keeps a repeated request from appending to the
                            // items of an earlier one.
                            itemsList = new ArrayList<>();
                            JSONArray feedbackImprovementsItem = new JSONArray(body.getData().getString("feedbackImprovements"));

                            // Each element is mapped on its own with gson into a
                            // FeedbackImprovement and appended in server order.
                            for (int i = 0; i < feedbackImprovementsItem.length(); i++) {
                                JSONObject feedbackImprovementsItemObject = feedbackImprovementsItem.getJSONObject(i);
                                FeedbackImprovement improvements = gson.fromJson(feedbackImprovementsItemObject.toString(), FeedbackImprovement.class);
                                itemsList.add(improvements);
                            }

                            setFeedbackImprovements(itemsList);
                            // The same list object goes to setFeedbackImprovements and to
                            // liveDataManager, which is then posted through items before state 0
                            // is set.
                            liveDataManager.setLiveData(itemsList, 1, 0);
                            items.setValue(liveDataManager);
                            setState(0);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unlike the category loader, a parse failure here also reaches
                            // setError.
                            setError(e.getMessage());
                        }
                    }
                }
                else
                    setError(body.getMessage());
            }
        });
    }

    /**
     * The location goes into the body only when the list is non-empty; an empty list sends an
     * empty body, and a null list throws before any request.
     */
    public void ring(String vehicleId, List<Double> loc, Context context) {
        HashMap<String, Object> body = new HashMap<>();
        if (loc.size() != 0)
            body.put("location", loc);

        webService.ring(vehicleId, body).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel body = response.body();
                if (body == null)
                    return;
                if (body.getStatus() == 200)
                    setState(21);
                else {
                    String message = body.getMessage();
                    // Server code 1002005 has its message replaced by the localized
                    // please_get_closer string; other codes keep the server text. The callback
                    // keeps context until the reply arrives.
                    if (body.getCode().equals("1002005"))
                        message = context.getString(R.string.please_get_closer);
                    setError(message);
                }

            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                super.onFailure(call, t);
                setError(t.getMessage());
            }

            @Override
            public void onFailure(Response<BaseModel> response) {
                // Only the base handler runs here; a failed HTTP response sets no error message.
                super.onFailure(response);
            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                super.onSuccess(response);
            }
        });
    }

    /**
     * Same body and code mapping as ring, but success sets state 20, and network or HTTP failures
     * are left to SuccessCallback's own handlers with no setError.
     */
    public void missing(String vehicleId, List<Double> loc, Context context) {
        HashMap<String, Object> body = new HashMap<>();
        if (loc.size() != 0)
            body.put("location", loc);

        webService.missing(vehicleId, body).enqueue(new SuccessCallback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel body = response.body();
                if (body == null)
                    return;
                if (body.getStatus() == 200)
                    setState(20);
                else {
                    String message = body.getMessage();
                    if (body.getCode().equals("1002005"))
                        message = context.getString(R.string.please_get_closer);
                    setError(message);
                }

            }
        });
    }
}
