/*
 * Builds the app's object graph by hand. One instance holds four app-wide objects created with it.
 * Each activity then gets a retained component through retainedComponentBuilder and, from that, an
 * activity component whose inject call fills a BaseActivity. Every activity receives a new
 * HandlerManager built around the shared database, navigator and crash reporter, plus the single
 * in-app messaging toggle that fragments also get through getComponent. The Firebase getInstance
 * calls run when this object is constructed, so the default Firebase app must already exist by
 * then.
 */
package com.dalvorix.ginzasix.global;

import android.app.Activity;
import android.content.Context;

import com.dalvorix.ginzasix.base.ActivityBinder;
import com.dalvorix.ginzasix.base.ActivityInjector;
import com.dalvorix.ginzasix.base.BaseActivity;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.crash.CrashReporter;
import com.dalvorix.ginzasix.database.HandlerManager;
import com.dalvorix.ginzasix.inappmessaging.InAppMessagingToggle;
import com.dalvorix.ginzasix.navigation.Navigator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application's dependency-injection component, written as Hilt's code generator would write
 * it: it holds the app-wide objects and builds, for each activity, the component that fills a
 * {@link BaseActivity} through {@link ActivityBinder}.
 */
final class ApplicationComponent implements GeneratedComponent, BaseFragment.ComponentProvider,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

    /**
     * Field initialisers run once per component. G6Application creates only one component, so
     * these four objects are app-wide.
     */
    private final FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    private final Navigator navigator = new Navigator();
    private final CrashReporter crashReporter = new CrashReporter(FirebaseCrashlytics.getInstance());
    private final InAppMessagingToggle inAppMessagingToggle =
            new InAppMessagingToggle(FirebaseInAppMessaging.getInstance());

    /**
     * Serves fragments through BaseFragment.ComponentProvider. They get the same toggle instance
     * that inject binds to every activity.
     */
    @Override
    public InAppMessagingToggle getComponent() {
        return inAppMessagingToggle;
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Because of the method reference, each build() call creates a new RetainedComponent; the
        // builder holds no state of its own.
        return RetainedComponent::new;
    }

    /** Lives as long as an activity across configuration changes. */
    private final class RetainedComponent implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

        /**
         * One lifecycle per retained component, returned unchanged for as long as that component
         * lives.
         */
        private final ActivityRetainedLifecycle lifecycle = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A new builder on every call. activity() must come before build(); otherwise the
            // component is built with a null activity and its context is null.
            return new ActivityComponentBuilder() {
                private Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    this.activity = activity;
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new ActivityComponentImpl(activity);
                }
            };
        }
    }

    /** One activity's component: injects the gate's handlers and the in-app messaging toggle. */
    private final class ActivityComponentImpl implements ActivityComponent, GeneratedComponent, ActivityInjector {

        /**
         * The activity, kept as a Context and handed to every HandlerManager this component
         * creates.
         */
        private final Context context;

        ActivityComponentImpl(Activity activity) {
            this.context = activity;
        }

        @Override
        public void inject(BaseActivity baseActivity) {
            // Each inject call makes a new HandlerManager, so two injections never share handlers,
            // while the Firebase, navigator and crash reporter objects are always the shared ones.
            ActivityBinder.bindHandlerManager(baseActivity,
                    new HandlerManager(context, firebaseDatabase, navigator, crashReporter));
            ActivityBinder.bindComponent(baseActivity, inAppMessagingToggle);
        }
    }
}
