/*
 * Shows the last onboarding screen: the member id, the PC password (masked, tap to toggle) and the
 * PC address, all read from the activity's analytics, along with actions to email the details,
 * send a shop code and finish. newInstance must be called before the view is created because it
 * sets the static doneTextResId and launchedFromTop; onCreate can restore only the title, from the
 * arguments. onCreateView builds both the page binding and the shop-code AlertDialog, so
 * showShopCodeDialog depends on it having run. The shop-code dialog validates input, sends the
 * whole analytics object through ApiClient.updateMember and, on success, switches the dialog to a
 * sent state and disables the page's button.
 */
package com.dalvorix.ginzasix.onboarding.noncard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.model.ErrorInfo;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.VersionResponse;
import com.dalvorix.ginzasix.binding.ConfirmDialogBinding;
import com.dalvorix.ginzasix.binding.DialogInputBinding;
import com.dalvorix.ginzasix.ui.login.OnboardingActivity;
import com.dalvorix.ginzasix.ui.top.TopActivity;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.PasswordMaskTransformation;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.ResponseParser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;

import retrofit2.HttpException;

public class RegisterCompleteFragment extends BaseFragment {
  private ConfirmDialogBinding binding;
  private DialogInputBinding dialogBinding;
  /**
   * Static, so the value is shared by every instance and set by the most recent newInstance call,
   * or from this fragment's arguments in onCreate.
   */
  private static int doneTextResId;
  /**
   * Built in onCreateView around dialogBinding's root; showShopCodeDialog fills it in and shows
   * it.
   */
  private AlertDialog shopCodeDialog;
  /**
   * Static and not saved in the arguments, so it holds whatever the last newInstance call set, or
   * false if none was made.
   */
  private static boolean launchedFromTop = false;
  /**
   * True while noteText shows the password unmasked; it starts false to match the mask applied in
   * onCreateView.
   */
  private boolean passwordVisible = false;

  /**
   * With launchedFromTop it clears RegistrationSession and starts TopActivity as a new, cleared
   * task, then finishes this activity; otherwise it replaces this page with NonCardMemberFragment
   * in the pager container. Any other case is only logged.
   */
  private void onDoneClicked(View view) {
    if (launchedFromTop && getActivity() != null) {
      RegistrationSession.clear();
      Intent intent = new Intent(getActivity(), TopActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
      getActivity().finish();
    } else if (!launchedFromTop && view.getContext() instanceof OnboardingActivity) {
      OnboardingActivity parentActivity = (OnboardingActivity) view.getContext();
      parentActivity.replaceFragment(parentActivity.getBinding().pagerContainer.getId(), NonCardMemberFragment.newInstance());
    } else {
      Log.e("ERROR", "doneButtonClicked is called from unknown source");
    }
  }

  /**
   * Only the freeType7 parameter has a message (error_40); errors for any other parameter are
   * passed over without feedback.
   */
  private void handleErrorItems(ErrorInfo[] errors) {
    for (ErrorInfo errorInfo : errors) {
      String parameter = errorInfo.getErrorParameter();
      switch (parameter) {
        case "freeType7":
          showMessage(R.string.error_40);
          break;
      }
    }
  }

  /**
   * Both values go into the static fields, so this must be called before the fragment's view is
   * created. The button title is also kept in the arguments so onCreate can restore it.
   */
  public static RegisterCompleteFragment newInstance(int completeButtonTitleId, boolean launchFromTop) {
    RegisterCompleteFragment fragment = new RegisterCompleteFragment();
    RegisterCompleteFragment.doneTextResId = completeButtonTitleId;
    RegisterCompleteFragment.launchedFromTop = launchFromTop;
    Bundle args = new Bundle();
    args.putInt("doneTextResId", completeButtonTitleId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Runs after a successful send: the page's shop-code button is disabled, greyed and relabelled
   * as sent, so the code cannot be sent again from this page.
   */
  private void markCodeSent() {
    binding.positiveButton.setEnabled(false);
    binding.positiveButton.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.gray30));
    binding.positiveButton.setText(R.string.registration_complete_button_shopCode_title_codeSent);
    binding.positiveButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_bg_stroke_lightgray));
  }

  /**
   * Shows the string as a banner on the activity's root view; nothing is shown if the context is
   * not OnboardingActivity.
   */
  private void showMessage(int res) {
    if (binding.getRoot().getContext() instanceof OnboardingActivity) {
      OnboardingActivity parentActivity = (OnboardingActivity) binding.getRoot().getContext();
      Banners.showBanner(parentActivity.getBinding().getRoot(),
              parentActivity.getResources().getString(res));
    }
  }

  /**
   * Fills the dialog texts and listeners each time it is opened; shopCodeDialog and dialogBinding
   * must already exist from onCreateView.
   */
  private void showShopCodeDialog() {
    dialogBinding.titleText.setText(R.string.registration_complete_button_shopCode_title_enterCode);
    dialogBinding.descriptionText.setText(R.string.registration_complete_popup_shopCode_description);
    dialogBinding.inputField.setHint(R.string.registration_complete_popup_shopCode_textField_placeholder);
    dialogBinding.inputField.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor
            (getActivity(),R.color.warm_gray)));
    // The 10-character cap matches the upper bound checked on submit, so in practice only the
    // lower bound can fail by typing.
    dialogBinding.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    dialogBinding.inputField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit clears a previous validation error and restores the normal tint.
        dialogBinding.errorText.setVisibility(View.GONE);
        dialogBinding.inputField.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor
                (getActivity(),R.color.warm_gray)));
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    final InputMethodManager inputMethodManager =
            (InputMethodManager) dialogBinding.getRoot().getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
    dialogBinding.positiveButton.setText(R.string.registration_complete_popup_shopCode_button_title);
    dialogBinding.positiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (inputMethodManager != null) {
          inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // For example "ABC" (3 characters) is rejected: the error text appears, the tint turns
        // red, and no request is sent.
        String shopCode = dialogBinding.inputField.getText().toString();
        // A shop code has 4 to 10 characters
        if(shopCode.length() < 4 || shopCode.length() > 10) {
          dialogBinding.errorText.setVisibility(View.VISIBLE);
          dialogBinding.inputField.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor
                  (getActivity(),R.color.red_error)));
          return;
        }
        // These fields are set on the shared analytics object, and that whole object is the update
        // payload; results are observed on the main thread and the subscription is held in
        // disposables.
        final OnboardingActivity activity = (OnboardingActivity) binding.getRoot().getContext();
        activity.analytics.setPcAutoLoginFlag(0);
        activity.analytics.setMobileAutoLoginFlag(0);
        activity.analytics.setDisplayType(1);
        activity.analytics.setUpdateType("NoMail");
        activity.analytics.setFreeType7(shopCode);
        activity.analytics.setFreeTypeFlag2(1);
        disposables.add(ApiClient.updateMember(activity.analytics)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VersionResponse>() {
                  @Override
                  protected void onStart() {
                    dialogBinding.progressBar.setVisibility(View.VISIBLE);
                  }

                  @Override
                  public void onNext(VersionResponse versionResponse) {
                  }

                  @Override
                  public void onError(Throwable e) {
                    // Clears the code on failure so the rejected value is not carried in analytics
                    // to later updates.
                    activity.analytics.setFreeType7("");
                    dialogBinding.progressBar.setVisibility(View.GONE);
                    resumed = true;

                    if (e instanceof HttpException) {
                      ApiError apiError = ResponseParser.parseErrorBody(((HttpException) e).response());
                      // Status 111 is routed to per-parameter handling in handleErrorItems; any
                      // other status is mapped to a message resource by
                      // AppUtils.getErrorMessageRes.
                      if (apiError.getStatus() == 111) {
                        handleErrorItems(apiError.getErrors());
                      } else {
                        int resourceIdentifier = AppUtils.getErrorMessageRes(apiError.getStatus());
                        showMessage(resourceIdentifier);
                      }
                    } else if (e instanceof ConnectException) {
                      active = true;
                      // A connection failure goes through the same status lookup using status -1.
                      ApiError apiError = new ApiError();
                      apiError.setStatus(-1);
                      int resourceIdentifier = AppUtils.getErrorMessageRes(apiError.getStatus());
                      showMessage(resourceIdentifier);
                    } else {
                      // Any other throwable shows the generic error_11 message.
                      showMessage(R.string.error_11);
                    }
                  }

                  @Override
                  public void onComplete() {
                    dialogBinding.progressBar.setVisibility(View.GONE);
                    dialogBinding.sentView.setVisibility(View.VISIBLE);
                    dialogBinding.titleText.setText(R.string.registration_complete_popup_shopCode_sent_title);
                    dialogBinding.descriptionText.setVisibility(View.GONE);
                    dialogBinding.inputField.setVisibility(View.GONE);
                    dialogBinding.positiveButton.setVisibility(View.GONE);
                    markCodeSent();
                  }
                }));
      }
    });
    dialogBinding.negativeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Unlike the submit button, this path calls the input manager without a null check.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        shopCodeDialog.cancel();
      }
    });
    // The dialog can be dismissed with back or with a touch outside, as well as with the negative
    // button.
    shopCodeDialog.setCancelable(true);
    shopCodeDialog.setCanceledOnTouchOutside(true);
    shopCodeDialog.show();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Falls back to the current static value when the key is absent, and otherwise restores the
      // title after recreation.
      doneTextResId = getArguments().getInt("doneTextResId", doneTextResId);
    }
    trackScreen(RegisterCompleteFragment.class.getSimpleName());
  }

  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                           @Nullable final Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register_member_complete, container, false);
    hideKeyboard();

    if (binding.getRoot().getContext() instanceof OnboardingActivity) {
      OnboardingActivity parentActivity = (OnboardingActivity) binding.getRoot().getContext();
      // The member id, password and address come from analytics; a blank password or address is
      // shown as an empty string.
      binding.messageText.setText(parentActivity.analytics.getOriginalMemberId());
      binding.noteText.setText(AppUtils.isNullOrBlank(parentActivity.analytics.getPcPassword()) ?
              "" : parentActivity.analytics.getPcPassword());
      binding.titleText.setText(AppUtils.isNullOrBlank(parentActivity.analytics.getPcAddress()) ?
              "" : parentActivity.analytics.getPcAddress());
    }
    // The password starts masked; the click listener below swaps the mask and the show/hide label
    // in detailText2 and flips passwordVisible.
    binding.noteText.setTransformationMethod(new PasswordMaskTransformation());

    binding.noteText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(passwordVisible){
          binding.noteText.setTransformationMethod(new PasswordMaskTransformation());
          binding.detailText2.setText(R.string.action_show);
          passwordVisible = false;
        }else{
          binding.noteText.setTransformationMethod(null);
          binding.detailText2.setText(R.string.action_hide);
          passwordVisible = true;
        }
      }
    });

    binding.footerText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (v.getContext() instanceof OnboardingActivity) {
          OnboardingActivity activity = (OnboardingActivity) v.getContext();

          // Addresses a mailto intent to the PC address, with the member id in the body, and
          // offers it through a chooser; if no activity can handle it, the exception is only
          // printed.
          final Intent intent = new Intent(Intent.ACTION_SENDTO,
                  Uri.fromParts("mailto", activity.analytics.getPcAddress(), null));
          intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                  getResources().getString(R.string.registerNonCardComplete_email_subject));
          intent.putExtra(android.content.Intent.EXTRA_TEXT,
                  getResources().getString(R.string.registerNonCardComplete_email_body, activity.analytics.getOriginalMemberId()));

          try {
            startActivity(Intent.createChooser(intent, getResources().
                    getString(R.string.registerNonCardComplete_send_another_email)));
          } catch (android.content.ActivityNotFoundException ex) {
            ex.printStackTrace();
          }
        }
      }
    });
    binding.positiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showShopCodeDialog();
      }
    });
    // Reads the static title, which is why newInstance or onCreate must have set it before this
    // point.
    binding.negativeButton.setText(RegisterCompleteFragment.doneTextResId);
    binding.negativeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onDoneClicked(v);
      }
    });
    // The done button is always enabled here, unlike the gated next button in earlier steps.
    binding.negativeButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gold80));
    binding.negativeButton.setEnabled(true);
    setHasOptionsMenu(false);

    if (binding.getRoot().getContext() instanceof OnboardingActivity) {
      OnboardingActivity parentActivity = (OnboardingActivity) binding.getRoot().getContext();
      parentActivity.getBinding().skipText.setText(R.string.registerNonCardComplete_title);
      // Removes the navigation icon and marks this page in the indicator without the flags the
      // biography step sets.
      parentActivity.getBinding().toolbar.setNavigationIcon(null);
      parentActivity.selectPageIndicator(RegisterCompleteFragment.class.getName(), false, false);
    }
    // A new dialog binding and AlertDialog are built each time the view is created, replacing any
    // earlier ones.
    dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_shop_code, null, false);
    shopCodeDialog = new AlertDialog.Builder(getActivity())
            .setView(dialogBinding.getRoot()).create();
    return binding.getRoot();
  }
}
