/*
 * Runs a chain of asynchronous member, device and push-token requests, plus coupon-use requests,
 * through static state that attach must fill first. registerMember uses the member's FreeType6
 * value and the Firebase instance token to choose between registering an entry member, refreshing
 * the device or re-reading the member. Each observer then starts the next request; for example
 * registerEntryMember leads to putMember, then updateMemberCardId(true), then
 * updatePushReceiveSetting(false). Every request is added to the shared CompositeDisposable and is
 * skipped while that is null. Coupon results update the UI through listeners or the attached
 * CouponsActivity, and failures open a retry dialog.
 */
package com.dalvorix.ginzasix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.MemberRequests;
import com.dalvorix.ginzasix.api.ResponseParser;
import com.dalvorix.ginzasix.model.AccessToken;
import com.dalvorix.ginzasix.model.Coupon;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.model.SessionInfo;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.PassmartResponse;
import com.dalvorix.ginzasix.response.VersionResponse;
import com.dalvorix.ginzasix.binding.ItemDateRangeBinding;
import com.dalvorix.ginzasix.binding.CardHeaderBinding;
import com.dalvorix.ginzasix.binding.TwoLineTextBinding;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.ui.home.eventsTickets.CouponsActivity;
import com.dalvorix.ginzasix.ui.home.eventsTickets.EventsTicketsFragment;
import com.dalvorix.ginzasix.ui.home.eventsTickets.TicketUtils;
import com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery.LotteryActionListener;
import com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery.LotteryApplyListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class MemberRegistrar {

    /**
     * Host activity stored by attach. Banners, the Play services check and the casts to
     * CouponsActivity use it. Callbacks read it when they run, so they act on whatever activity
     * was attached last.
     */
    private static Activity activity;
    /**
     * View that banners are shown on; showMessage needs both this and activity to be set by
     * attach.
     */
    private static View rootView;
    /**
     * Every request is added here so the owner can dispose them. While this is null, each request
     * method returns without sending anything.
     */
    private static CompositeDisposable disposables;
    private static String logTag = "PassmartUtils";
    /**
     * FreeType6 value of the member last passed to registerMember, which is also saved as the
     * session token. When it is empty, registerPushToken calls registerEntryMember instead of
     * refreshing the device or showing the member.
     */
    private static String pendingCardId;
    /**
     * Set only by showMember when the first code is AH01-02-0002, and only ever assigned true in
     * this class. When the Firebase token is unavailable, it makes registerPushToken call
     * registerEntryMember even if pendingCardId is set.
     */
    private static boolean entryPending;

    /**
     * Shows the request confirmation dialog for a coupon. Confirming sends useCoupon with the
     * fragment as action listener and no profile listener; the other button only closes the
     * dialog. Nothing is shown when the fragment or its activity is null. The dialog closes on
     * back but not on an outside touch, and every cancel ends in dismiss through the cancel
     * listener.
     */
    public static void showConfirmDialog(final EventsTicketsFragment fragment,
                                         final String requestKey,
                                         final Coupon coupon,
                                         final ItemDateRangeBinding binding) {
        final Activity activity = fragment != null ? fragment.getActivity() : null;
        if (activity != null) {
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            final TwoLineTextBinding alertDialogContent = DataBindingUtil.inflate(
                    LayoutInflater.from(activity), R.layout.dialog_request_confirm, null, false);
            dialogBuilder.setView(alertDialogContent.getRoot());
            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialogContent.secondaryText.setOnClickListener(v -> {
                useCoupon(fragment, null, requestKey, coupon, binding);
                alertDialog.cancel();
            });
            alertDialogContent.primaryText.setOnClickListener(v -> alertDialog.cancel());
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setOnCancelListener(DialogInterface::dismiss);
            alertDialog.show();
        }
    }

    /**
     * Looks up the string resource through the attached activity and shows it as a banner on
     * rootView, so both must have been set by attach.
     */
    private static void showMessage(int resourceId) {
        com.dalvorix.ginzasix.feedback.Banners.showBanner(rootView, activity.getResources().getString(resourceId));
    }

    /**
     * Reads the member from the server. On success, a member card whose card id differs from the
     * stored member id starts updateMemberCardId(false), which re-runs push registration if it
     * succeeds. A failed response whose first code is AH01-02-0002 sets entryPending and re-runs
     * registration, so a missing Firebase token then leads to registerEntryMember. Transport
     * errors are ignored.
     */
    private static void showMember() {
        if (disposables != null) {
            disposables.add(
                    MemberRequests.showMember()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<PassmartResponse>()
                            {
                                @Override
                                public void onNext(PassmartResponse passmartResponse) {
                                    Log.d(logTag, "showMember");
                                    if (isSuccess(passmartResponse)) {
                                        // A missing or empty code list also fails isSuccess, so
                                        // the else branch checks it before reading get(0).
                                        if (passmartResponse.getMemberCard() != null &&
                                                !passmartResponse.getMemberCard().getCardId().equals(AppPreferences.getInstance().getMemberId())) {
                                            updateMemberCardId(false);
                                        }
                                    }else if (hasCodes(passmartResponse)){
                                        String error = passmartResponse.getResult().getCodes().get(0);
                                        if (error.equals("AH01-02-0002")){
                                            entryPending = true;
                                            retryRegistration();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                }

                                @Override
                                public void onComplete() {
                                }
                            })
            );
        }
    }

    /**
     * Shows the dialog that follows a failed coupon request. contentText resends with the same
     * request key; titleText, when offered, resends with a new key from
     * TicketUtils.buildRequestKey. Nothing is shown without an action listener or its host
     * activity, so a failure on the path with only a profile listener opens no dialog.
     */
    private static void showFailedDialog(final LotteryActionListener actionListener,
                                         final String requestKey,
                                         final Coupon coupon,
                                         final ItemDateRangeBinding binding) {
        final Activity activity = actionListener != null ? actionListener.getHostActivity() : null;
        if (activity != null) {
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            final CardHeaderBinding alertDialogContent = DataBindingUtil.inflate(
                    LayoutInflater.from(activity), R.layout.dialog_request_failed, null, false);
            dialogBuilder.setView(alertDialogContent.getRoot());
            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialogContent.contentText.setOnClickListener(v -> {
                useCoupon(actionListener, null, requestKey, coupon, binding);
                alertDialog.cancel();
            });
            // Offer the alternative request only when more than one slot remains
            if (coupon.getMaxMemberUseCount() - coupon.getUseCount() > 1) {
                // For example, a maximum of 3 with a use count of 1 leaves 2, so the alternative
                // is shown. With a use count of 2 only 1 remains, and the container is hidden.
                alertDialogContent.container.setVisibility(View.VISIBLE);
                alertDialogContent.titleText.setOnClickListener(v -> {
                    String requestKey1 = TicketUtils.buildRequestKey(coupon.getCouponId());
                    useCoupon(actionListener, null, requestKey1, coupon, binding);
                    alertDialog.cancel();
                });
            } else {
                alertDialogContent.container.setVisibility(View.GONE);
            }

            alertDialogContent.iconImage.setOnClickListener(v -> alertDialog.cancel());
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setOnCancelListener(DialogInterface::dismiss);
            alertDialog.show();
        }
    }

    /**
     * Sends the saved session token as the device update. On the path that reaches here,
     * registerMember has already saved that session info. Success turns on push receiving with
     * retry true, which then calls showMember. Failure clears RealmManager and goes straight to
     * showMember.
     */
    private static void updateDevice() {
        if (disposables != null) {
            disposables.add(
                    MemberRequests.updateDevice(RealmManager.getSessionInfo().getToken())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<PassmartResponse>()
                            {
                                @Override
                                public void onNext(PassmartResponse passmartResponse) {
                                    Log.d(logTag, "updateDevice");
                                    if (isSuccess(passmartResponse)) {
                                        updatePushReceiveSetting(true);
                                    }else{
                                        RealmManager.clear();
                                        showMember();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                }

                                @Override
                                public void onComplete() {
                                }
                            })
            );
        }
    }

    /**
     * Sends the stored member id as the member card id. With retry true it always continues to
     * updatePushReceiveSetting(false), whatever the response. With retry false it re-runs push
     * registration only on success. Errors end the chain.
     */
    private static void updateMemberCardId(final boolean retry) {
        if (disposables != null) {
            disposables.add(
                    MemberRequests.updateMemberCardId(AppPreferences.getInstance().getMemberId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<PassmartResponse>()
                            {
                                @Override
                                public void onNext(PassmartResponse passmartResponse) {
                                    Log.d(logTag, "updateMemberCardId");
                                    if (retry) {
                                        updatePushReceiveSetting(false);
                                    }else if (isSuccess(passmartResponse)){
                                       retryRegistration();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                }

                                @Override
                                public void onComplete() {
                                }
                            })
            );
        }
    }

    /**
     * The response content is not checked. With retry true it then calls showMember, which is how
     * the updateDevice success path ends; with false the chain stops here.
     */
    private static void updatePushReceiveSetting(final boolean retry) {
        if (disposables != null) {
            disposables.add(
                    MemberRequests.updatePushReceiveSetting()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<PassmartResponse>()
                            {
                                @Override
                                public void onNext(PassmartResponse passmartResponse) {
                                    Log.d(logTag, "updatePushReceiveSetting");
                                    if (retry){
                                        showMember();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                }

                                @Override
                                public void onComplete() {
                                }
                            })
            );
        }
    }

    /**
     * Sends one coupon use request and mirrors its progress in the UI. With a profile listener,
     * the date row becomes a requesting label; otherwise the coupon is flagged as requesting and
     * pushed to the action listener. The original texts are captured first so restoreForm can put
     * them back. requestKey is also handed to the failure dialog, whose resend button reuses it.
     * binding must be non-null, because its texts are read before anything else.
     */
    public static void useCoupon(final LotteryActionListener actionListener,
                                 final LotteryApplyListener profileListener,
                                 final String requestKey,
                                 final Coupon coupon,
                                 final ItemDateRangeBinding binding) {
        final String originalFrom = binding.fromText.getText().toString();
        final String originalTo = binding.toText.getText().toString();

        if (profileListener != null) {
            binding.fromText.setText(R.string.events_requesting_btn);
            binding.toText.setText("");
            binding.toText.setVisibility(View.GONE);
        } else if (actionListener != null){
            coupon.setRequesting(true);
            actionListener.onCouponUpdated(coupon);
        }

        if (disposables != null) {
            disposables.add(
                    MemberRequests.useCoupon(coupon.getCouponId()
                            , Temperature.getInstance().getValue()
                            , requestKey)
                            .subscribeOn(Schedulers.io())
                            .observeOn(((AndroidSchedulers) null).mainThread())
                            .subscribeWith(new DisposableObserver<PassmartResponse>()
                            {
                                @Override
                                public void onNext(PassmartResponse passmartResponse) {
                                    Log.d(logTag, "useCoupon");
                                    coupon.setRequesting(false);
                                    // On success, the server's held coupon, when present, supplies
                                    // the new use count and last use date. The action listener
                                    // gets both an update and an applied callback. notifyApplied
                                    // then sends the update again, either to the action listener
                                    // or to CouponsActivity and the profile listener.
                                    if (isSuccess(passmartResponse)) {
                                        Log.d(logTag, "useCoupon succeed.");
                                        if (passmartResponse.getHoldCoupon() != null) {
                                            coupon.setUseCount(passmartResponse.getHoldCoupon().getUseCount());
                                            coupon.setLastUseDate(passmartResponse.getHoldCoupon().getLastUseDate());
                                        }
                                        if (actionListener != null){
                                            actionListener.onCouponUpdated(coupon);
                                            actionListener.onCouponApplied();
                                        }
                                        notifyApplied();
                                    } else if (!hasCodes(passmartResponse)) {
                                        restoreForm();
                                    } else if ("CP01-02-0008".equals(passmartResponse.getResult().getCodes().get(0))) {
                                        Log.d(logTag, "useCoupon exceeded.");
                                        coupon.setUseCount(coupon.getMaxMemberUseCount());
                                        notifyApplied();
                                    } else {
                                        Log.d(logTag, "useCoupon failed:\n\n" + passmartResponse.getResult().getCodes().get(0));
                                        restoreForm();
                                    }
                                }

                                // Undoes the requesting state after a failure. The profile row
                                // gets its captured texts back; otherwise notifyApplied refreshes
                                // the coupon, whose requesting flag onNext or onError has already
                                // cleared. The failure dialog is requested in both cases.
                                private void restoreForm () {
                                    if (profileListener != null) {
                                        binding.fromText.setText(originalFrom);
                                        binding.toText.setText(originalTo);
                                        binding.toText.setVisibility(View.VISIBLE);
                                    }else{
                                        notifyApplied();
                                    }
                                    showFailedDialog(actionListener, requestKey, coupon, binding);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    Log.d(logTag, "useCoupon - Error:" + throwable.getMessage());
                                    // Transport and parsing errors take the same path as a failed
                                    // response code, after clearing the requesting flag that
                                    // onNext would otherwise clear.
                                    coupon.setRequesting(false);
                                    restoreForm();
                                }

                                @Override
                                public void onComplete() {
                                }

                                // Without an action listener, the attached activity must be a
                                // CouponsActivity, because it is cast unconditionally and any
                                // other activity throws ClassCastException. The profile listener
                                // is told only after that activity.
                                private void notifyApplied() {
                                    if (actionListener != null){
                                        actionListener.onCouponUpdated(coupon);
                                    }else {
                                        ((CouponsActivity) activity).updateCoupon(coupon);
                                        if (profileListener != null) {
                                            profileListener.onCouponUpdated(coupon);
                                        }
                                    }
                                }
                            })
            );
        }
    }

    /**
     * Marks the current contents version as viewed before sending the request, so it counts as
     * viewed even if the request fails. The result reaches the attached activity only when that is
     * a CouponsActivity: onContentsLoaded on success, onLoadFailed on a failed code or an error.
     */
    public static void viewContents() {
        AppPreferences.getInstance().setViewedContentsVersion(AppPreferences.getInstance().getContentsVersion());
        if (disposables != null) {
            disposables.add(
                    MemberRequests.viewContents()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<PassmartResponse>()
                            {
                                @Override
                                public void onNext(PassmartResponse passmartResponse) {
                                    Log.d(logTag, "viewContents");
                                    if (activity instanceof CouponsActivity) {
                                        CouponsActivity couponsActivity = (CouponsActivity) activity;
                                        if (isSuccess(passmartResponse)) {
                                            couponsActivity.onContentsLoaded(passmartResponse);
                                        } else {
                                            couponsActivity.onLoadFailed();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    Log.d(logTag, "viewContents - Error:" + throwable.getMessage());
                                    if (activity instanceof CouponsActivity) {
                                        CouponsActivity couponsActivity = (CouponsActivity) activity;
                                        couponsActivity.onLoadFailed();
                                    }
                                }

                                @Override
                                public void onComplete() {
                                }
                            })
            );
        }
    }

    static boolean isPlayServicesReady() {
        return checkPlayServices();
    }

    static void refreshDevice() {
        updateDevice();
    }

    /**
     * Called from showMember and updateMemberCardId, and from registerMember when the Firebase
     * token has changed.
     */
    static void retryRegistration() {
        registerPushToken();
    }

    /**
     * Returns true without checking while no activity is attached. Any nonzero availability result
     * returns false. A resolvable problem shows the Play services error dialog, with 9000 passed
     * as its request code; otherwise the attached activity is finished.
     */
    private static boolean checkPlayServices() {
        final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        if (activity != null) {
            final int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
            if (resultCode != 0) {
                if (apiAvailability.isUserResolvableError(resultCode)) {
                    apiAvailability.getErrorDialog(activity, resultCode, 9000).show();
                } else {
                    Log.i("PushTest", "This device is not supported.");
                    activity.finish();
                }
                Log.d(logTag, "This application needs Google Play services");
                return false;
            }
        }
        return true;
    }

    /**
     * Maps the error status to a message resource via AppUtils and shows it as a banner. putMember
     * uses status -1 for timeouts and refused connections.
     */
    private static void showServerError(ApiError error) {
        final int messageResId = AppUtils.getErrorMessageResId(error.getStatus());
        showMessage(messageResId);
    }

    /**
     * Stores the shared state that every other method relies on. Each call replaces the previous
     * references, so requests already running report to the newest activity and view.
     */
    public static void attach(CompositeDisposable disposables, View view, Activity parentActivity) {
        MemberRegistrar.disposables = disposables;
        rootView = view;
        activity = parentActivity;
    }

    /**
     * True once attach has supplied a disposable container and a view; the activity is not
     * checked.
     */
    public static boolean isAttached() {
        return disposables != null && rootView != null;
    }

    // A first result code of "0" marks a successful response
    private static boolean isSuccess(PassmartResponse response) {
        return hasCodes(response) && "0".equals(response.getResult().getCodes().get(0));
    }

    /**
     * True only when the response has a result with a non-null, non-empty code list. Callers check
     * this before reading get(0).
     */
    private static boolean hasCodes(PassmartResponse response) {
        return response.getResult() != null
                && response.getResult().getCodes() != null
                && response.getResult().getCodes().size() > 0;
    }

    /**
     * Entry point of the registration chain. An empty FreeType6 runs the Play services check and
     * then push registration, which ends in registerEntryMember. A non-empty value is saved as the
     * session token before the next step.
     */
    public static void registerMember(Member2 member) {
        pendingCardId = member.getFreeType6();
        if (TextUtils.isEmpty(pendingCardId)){
            if (checkPlayServices()){
                registerPushToken();
            }
        }else{
            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setToken(pendingCardId);
            RealmManager.saveSessionInfo(sessionInfo);

            // With an access token already stored, the current Firebase token decides the next
            // step. A missing or unchanged token leads to showMember; a changed one runs
            // registration again after the Play services check. Without a stored access token,
            // registration runs after the check.
            if (RealmManager.hasAccessToken()){
                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(
                        new OnCompleteListener<InstanceIdResult>()
                        {
                            @Override
                            public void onComplete(Task<InstanceIdResult> task) {
                                // The token is null when the task failed or returned no result, so
                                // the empty check below covers both cases.
                                String newToken = task.isSuccessful() && task.getResult() != null ? task.getResult().getToken() : null;
                                if (TextUtils.isEmpty(newToken)){
                                    showMember();
                                }else {
                                    // This compares the stored FCM access token with the current
                                    // one. A mismatch means the device token changed, so
                                    // registration runs again.
                                    if (newToken.equals(RealmManager.getUser().getAccessToken())) {
                                        showMember();
                                    }else{
                                        if (isPlayServicesReady()) {
                                            MemberRegistrar.retryRegistration();
                                        }
                                    }
                                }
                            }
                        });
            }else{
                if (checkPlayServices()){
                    registerPushToken();
                }
            }
        }
    }

    /**
     * Saves the member with its new FreeType6 through ApiClient. Success and every kind of error
     * both continue with updateMemberCardId(true), so the chain goes on even when saving fails.
     */
    private static void putMember(final Member2 member) {
        if (disposables != null) {
            disposables.add(
                    ApiClient.updateMember(member)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<VersionResponse>()
                            {
                                @Override
                                public void onNext(VersionResponse versionResponse) {
                                    Log.d(logTag, "putMember");
                                    updateMemberCardId(true);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    Log.d(logTag, "putMember - Error:" + throwable.getMessage());
                                    // HTTP errors use the status from the parsed error body,
                                    // timeouts and refused connections use status -1, and any
                                    // other error shows error_11 directly.
                                    if (throwable instanceof HttpException) {
                                        final HttpException e = (HttpException) throwable;
                                        ApiError error = ResponseParser
                                                .parseErrorBody(e.response());
                                        showServerError(error);
                                    } else if (throwable instanceof SocketTimeoutException ||
                                            throwable instanceof ConnectException) {
                                        ApiError error = new ApiError();
                                        error.setStatus(-1);
                                        showServerError(error);
                                    } else {
                                        showMessage(R.string.error_11);
                                    }
                                    updateMemberCardId(true);
                                }

                                @Override
                                public void onComplete() {
                                }
                            })
            );
        }
    }

    /**
     * Registers the member with the saved session token, or with null when no session info exists.
     * On success, the returned session info replaces the saved one. If it has a token and a local
     * member exists, that token goes into the member's FreeType6 and the stored member id becomes
     * its original id; putMember then sends it. A failed code clears RealmManager and reports
     * onLoadFailed to a CouponsActivity; a transport error only reports, without clearing.
     */
    private static void registerEntryMember() {
        if (disposables != null) {
            String accessToken = RealmManager.getSessionInfo() == null
                    ? null : RealmManager.getSessionInfo().getToken();
            disposables.add(
                    MemberRequests.registerMember(accessToken)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<PassmartResponse>()
                            {
                                @Override
                                public void onNext(PassmartResponse passmartResponse) {
                                    if (isSuccess(passmartResponse)) {
                                        Log.d(logTag, "registerEntryMember Succeed.");
                                        if (passmartResponse.getSessionInfo() != null) {
                                            RealmManager.saveSessionInfo(passmartResponse.getSessionInfo());
                                            if (passmartResponse.getSessionInfo().getToken() != null) {
                                                if (RealmManager.getSession() != null) {
                                                    Member2 member = RealmManager.getSession();
                                                    member.setFreeType6(passmartResponse.getSessionInfo().getToken());
                                                    member.setOriginalMemberId(AppPreferences.getInstance().getMemberId());
                                                    putMember(member);
                                                }
                                            }
                                        }
                                    } else {
                                        Log.d(logTag, "registerEntryMember Failed.");
                                        RealmManager.clear();
                                        if (activity instanceof CouponsActivity) {
                                            CouponsActivity couponsActivity = (CouponsActivity) activity;
                                            couponsActivity.onLoadFailed();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    if (activity instanceof CouponsActivity) {
                                        CouponsActivity couponsActivity = (CouponsActivity) activity;
                                        couponsActivity.onLoadFailed();
                                    }
                                }

                                @Override
                                public void onComplete() {
                                }
                            })
            );
        }
    }

    /**
     * Fetches the Firebase instance token and branches on it. Without a token, entryPending or an
     * empty pendingCardId leads to registerEntryMember, and anything else leads to showMember.
     * With a token, it is saved as the access token; an empty pendingCardId then registers an
     * entry member, and a set one refreshes the device through updateDevice. entryPending matters
     * only when no token is available.
     */
    private static void registerPushToken(){
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(
                    new OnCompleteListener<InstanceIdResult>()
                    {
                        @Override
                        public void onComplete(Task<InstanceIdResult> task) {
                    String newToken = task.isSuccessful() && task.getResult() != null ? task.getResult().getToken() : null;
                    if (TextUtils.isEmpty(newToken)) {
                        // FCM is not ready
                        Log.d(logTag, "Error FCM is not ready");
                        if (entryPending){
                            registerEntryMember();
                        }else {
                            if (TextUtils.isEmpty(pendingCardId)) {
                                registerEntryMember();
                            } else {
                                showMember();
                            }
                        }
                    } else {
                        AccessToken accessToken = new AccessToken();
                        accessToken.setToken(newToken);
                        RealmManager.saveAccessToken(accessToken);

                        if (TextUtils.isEmpty(pendingCardId)) {
                            registerEntryMember();
                        } else {
                            refreshDevice();
                        }
                    }
                }
            });
    }
}
