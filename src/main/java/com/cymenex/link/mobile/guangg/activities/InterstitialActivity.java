package com.cymenex.link.mobile.guangg.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.cymenex.link.mobile.guangg.module.ads.base.AdContentRenderer;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;

// Shows a full-screen ad view that its renderer has prepared.
public class InterstitialActivity extends AppCompatActivity {
    private static AdContentRenderer renderer;
    // The context the ad view was inflated with.
    private static Context context;

    public static void setRenderer(AdContentRenderer adRenderer) {
        renderer = adRenderer;
    }

    public static void setContext(Context adContext) {
        context = adContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (renderer == null) {
            finish();
            return;
        }
        View view = renderer.createContentView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        if (renderer != null) {
            AdManager.onDismiss(renderer.owner);
        }
        super.onDestroy();
    }
}
