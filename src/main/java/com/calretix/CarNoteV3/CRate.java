package com.calretix.CarNoteV3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class CRate {
    /**
     * Counts every call and may open the Play in-app review flow. The context must be an Activity
     * for the cast at launch.
     */
    static void checkRate(Context context) {

        int rCnt = getRateCnt(context) ;

        // Ask for a review on the third call and on every 20th call after that.
        if (rCnt == 3 || (rCnt > 3 && rCnt%20 <= 0)) {

            ReviewManager manager = ReviewManagerFactory.create(context);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {

                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow((Activity) context, reviewInfo);
                    flow.addOnCompleteListener(
                            task2 -> {
                                // The flow has finished. The API does not indicate whether the user
                                // reviewed or not, or even whether the review dialog was shown. Thus, no
                                // matter the result, we continue our app flow.
                            });
                } else {
                    // There was some problem, continue regardless of the result.
                }
            });
        }
    }

    /**
     * Increments and saves the call count, then returns the new value, so the first call returns
     * 1.
     */
    public static int getRateCnt(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        int activityCount = prefs.getInt("activityCount", 0);
        // Increment the activity count
        activityCount++;

        prefs.edit().putInt("activityCount", activityCount).apply();

        return activityCount;
    }
}
