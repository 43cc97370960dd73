/*
 * Supplies Hilt's activity component manager to BaseActivity and triggers member injection exactly
 * once. The constructor registers a context-available listener, so injection runs when the
 * activity's context is ready, ahead of onCreate. The component manager is created lazily. The
 * generated component is then cast to ActivityInjector and applied to this instance as a
 * BaseActivity.
 */
package com.dalvorix.ginzasix.base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class ComponentActivityBase extends AppCompatActivity
        implements GeneratedComponentManager<Object> {

    private final Object lock = new Object();
    /**
     * Volatile with the lock below gives double-checked lazy creation, so concurrent callers get
     * the same manager.
     */
    private volatile ActivityComponentManager componentManager;

    private boolean injected = false;

    ComponentActivityBase() {
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available.
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void injectIfNeeded() {
        // The flag makes later context-available events skip injection, so fields are assigned
        // only once.
        if (!injected) {
            injected = true;
            ActivityInjector injector = (ActivityInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.inject((BaseActivity) this);
        }
    }
}
