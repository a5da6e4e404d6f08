/*
 * Shows a full-screen video ad as soon as it is created and closes itself when the ad is closed or
 * fails. onCreate sets the layout, finds the container and calls loadAD, which builds a
 * TT_FullVideo with Constant.TT_FETCH_ID. Of the ad callbacks, only onObClose and onError act, by
 * calling finish(); the others just log. onDestroy passes destruction on to the ad object.
 */
package com.dorvalia.decision.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import api.fullvideo.FullVideo_API_TT;

import com.dotools.toutiaolibrary.TT_FullVideo;
import com.dorvalia.decision.Constant;
import com.dorvalia.decision.R;

public class FetchADActivity extends AppCompatActivity {

    private RelativeLayout mRlContainer;
    private TT_FullVideo mAD;

    private static final String TAG = "FetchADActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_ad);
        Log.d(TAG, "onCreate: ");

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        // mAD is set in onCreate through loadAD; the null check covers destruction before that
        // point.
        if (mAD != null) {
            mAD.onDestroy();
        }
    }

    /**
     * Only logs; a new intent does not load another ad.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent: ");
    }

    private void initViews() {
        mRlContainer = findViewById(R.id.rl_afa_container);
    }

    private void initData() {
        loadAD();
    }

    private void loadAD() {
        mAD = new TT_FullVideo();
        mAD.LoadTTFullVideo(this, Constant.TT_FETCH_ID, 1, new FullVideo_API_TT.TTFullVideoListener() {
            @Override
            public void onObShow() {
                Log.d(TAG, "onObShow: ");
            }

            @Override
            public void onObVideoBarClick() {
                Log.d(TAG, "onObVideoBarClick: ");
            }

            @Override
            public void onObClose() {
                Log.d(TAG, "onObClose: ");
                // Closing the ad ends the activity, so the user returns to the previous screen.
                finish();
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete: ");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo: ");
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError: code: " + code + " msg: " + message);
                // Errors also finish the activity, so a failed load does not leave an empty screen
                // open.
                finish();
            }
        });
    }


}
