package com.cymenex.link.mobile.guangg.activities;

import android.support.v7.app.AppCompatActivity;

// Base of the pop-ups.
public abstract class BaseActivity extends AppCompatActivity {
}
