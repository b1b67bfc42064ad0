/*
 * Runs the Injector on every subclass right after AppCompatActivity.onCreate, so code that follows
 * super.onCreate in a subclass can rely on the injected members.
 */
package com.talvero.store.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.inject.Injector;

/**
 * Activity that sets its @ContentView layout and binds its @BindView/@Extra fields and @OnClick
 * methods when it is created, so they are ready when the subclass's onCreate goes on.
 */
public abstract class InjectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.getInstance().inject(this);
    }
}
