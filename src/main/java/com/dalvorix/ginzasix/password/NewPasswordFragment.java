/*
 * Runs the change-password screen: a current-password field and a new-password field, each masked,
 * revealable and validated as the user types, plus a submit button that is enabled only when both
 * values pass LoginValidator. On submit the member id from AppPreferences and both texts go to
 * ApiClient.updatePassword, and the result comes back on the main thread. Success pushes
 * PasswordCompleteFragment into the SettingsActivity pager container. Failures become banners
 * through errorCodeToResource. Navigation and banners do nothing unless the host is a
 * SettingsActivity.
 */
package com.dalvorix.ginzasix.password;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.ResponseParser;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.LoginResponse;
import com.dalvorix.ginzasix.binding.ChangePasswordBaseBinding;
import com.dalvorix.ginzasix.enums.InputMode;
import com.dalvorix.ginzasix.enums.ValidationResult;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.feedback.DataLoader;
import com.dalvorix.ginzasix.network.NetworkUtils;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.ui.login.LoginValidator;
import com.dalvorix.ginzasix.ui.settings.SettingsActivity;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.LabeledInputField;
import com.dalvorix.ginzasix.utils.PasswordMaskTransformation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class NewPasswordFragment extends BaseFragment {

  public static NewPasswordFragment newInstance() {
    return new NewPasswordFragment();
  }

  private ChangePasswordBaseBinding binding;
  /**
   * Mask state read and flipped by the label click handlers of both fields, so one toggle's state
   * carries over to the other field.
   */
  private boolean showPassword = false;
  private LabeledInputField newPasswordField, currentPasswordField;
  private DataLoader retryHelper;
  /**
   * Checks connectivity and reposts itself until the network returns; the handler created in
   * onCreate runs it, and onDestroy cancels it.
   */
  private Runnable connectionChecker;
  private Handler handler;

  /**
   * Passed to the submit button through setDelegate: onFailed puts the button back in its disabled
   * style, and onSucceeded opens the confirmation screen.
   */
  private class SubmitCallback extends FragmentViewState {
    private SubmitCallback() {
    }

    @Override
    public void onFailed() {
      updateSubmitButton(false);
    }

    @Override
    public void onSucceeded() {
      showConfirmationScreen();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    trackScreen(NewPasswordFragment.class.getSimpleName());
    setHasOptionsMenu(true);
    // Created here instead of in onCreateView so onDestroy can cancel connectionChecker through
    // the same handler.
    handler = new Handler();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.actionbar_right, menu);

    // Blanks the title of the top-right action so the inflated item shows no text.
    if (menu != null && menu.size() > 0) {
      MenuItem historyMenu = menu.findItem(R.id.action_top_right);
      historyMenu.setTitle("");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_password, container, false);

    // Set up the Input Fields
    toggleKeyboard();

    // Shares the fragment's disposables, so its work is managed together with the password
    // request.
    retryHelper = new DataLoader(getActivity(), disposables);

    newPasswordField = new LabeledInputField(binding.secondInput, InputMode.NORMAL_TEXT);
    newPasswordField.getInputField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    // Input type and transformation together keep the text masked until the "show" label is
    // tapped.
    newPasswordField.getInputField().setTransformationMethod(new PasswordMaskTransformation());

    newPasswordField.setTitleVisibility(true);
    newPasswordField.setHintWithIcon(getResources().getString(R.string.new_passwd), R.string.hint_password, R.drawable.ic_password, R.drawable.ic_password_dark);
    newPasswordField.getLabelView().setText(R.string.action_show);
    newPasswordField.getLabelView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Masked → sets a new PasswordMaskTransformation and shows "show"; revealed → clears the
        // transformation (null shows plain text) and shows "hide".
        if (showPassword) {
          newPasswordField.getInputField().setTransformationMethod(new PasswordMaskTransformation());
          newPasswordField.getLabelView().setText(R.string.action_show);
          showPassword = false;
        } else {
          newPasswordField.getInputField().setTransformationMethod(null);
          newPasswordField.getLabelView().setText(R.string.action_hide);
          showPassword = true;
        }
      }
    });
    newPasswordField.getInputField().addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) { }

      @Override
      public void afterTextChanged(Editable s) {
        newPasswordField.updateTextStyle();
        newPasswordField.setValidationState(LoginValidator.validatePassword(s.toString()));

        // An empty field is styled as VALID, so clearing it shows no error, while
        // updateSubmitButton still checks the raw text when setting the button.
        if (s.length() > 0) {
          newPasswordField.applyValidationState(LoginValidator.validatePassword(s.toString()));
        } else {
          newPasswordField.applyValidationState(ValidationResult.VALID);
        }

        // updateSubmitButton already enables or disables the button; its return value is passed to
        // setEnabled as well.
        binding.submitButton.setEnabled(updateSubmitButton(true));
      }
    });
    newPasswordField.getInputField().setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        // Hides the label while an empty field is focused and brings it back when focus leaves an
        // empty field; leaving the field also applies the current validation result.
        if (hasFocus) {
          if (newPasswordField.getInputField().getText().length() == 0) {
            newPasswordField.hideLabel();
          }
        } else {
          newPasswordField.applyValidationState(LoginValidator.validatePassword(newPasswordField.getInputField().getText().toString()));

          if (newPasswordField.getInputField().getText().length() == 0) {
            newPasswordField.showLabel();
          }
        }
      }
    });

    currentPasswordField = new LabeledInputField(binding.firstInput, InputMode.NORMAL_TEXT);
    currentPasswordField.getInputField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    currentPasswordField.getInputField().setTransformationMethod(new PasswordMaskTransformation());
    currentPasswordField.setTitleVisibility(true);
    currentPasswordField.setHintWithIcon(getResources().getString(R.string.curr_passwd), R.string.hint_password, R.drawable.ic_password, R.drawable.ic_password_dark);
    // Gives the current-password field the initial focus, ahead of the new-password field declared
    // above it.
    currentPasswordField.getInputField().requestFocus();
    currentPasswordField.getLabelView().setText(R.string.action_show);
    currentPasswordField.getLabelView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (showPassword) {
          currentPasswordField.getInputField().setTransformationMethod(new PasswordMaskTransformation());
          currentPasswordField.getLabelView().setText(R.string.action_show);
          showPassword = false;
        } else {
          currentPasswordField.getInputField().setTransformationMethod(null);
          currentPasswordField.getLabelView().setText(R.string.action_hide);
          showPassword = true;
        }
      }
    });
    currentPasswordField.getInputField().addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) { }

      // Same flow as the new-password watcher: restyle, record and apply the validation result,
      // then recompute the submit button from both fields.
      @Override
      public void afterTextChanged(Editable s) {
        currentPasswordField.updateTextStyle();
        currentPasswordField.setValidationState(LoginValidator.validatePassword(s.toString()));

        if (s.length() > 0) {
          currentPasswordField.applyValidationState(LoginValidator.validatePassword(s.toString()));
        } else {
          currentPasswordField.applyValidationState(ValidationResult.VALID);
        }

        binding.submitButton.setEnabled(updateSubmitButton(true));
      }
    });
    currentPasswordField.getInputField().setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
          if (currentPasswordField.getInputField().getText().length() == 0) {
            currentPasswordField.hideLabel();
          }
        } else {
          currentPasswordField.applyValidationState(LoginValidator.validatePassword(currentPasswordField.getInputField().getText().toString()));

          if (currentPasswordField.getInputField().getText().length() == 0) {
            currentPasswordField.showLabel();
          }
        }
      }
    });

    // Setup the submit button
    binding.submitButton.setEnabled(false);
    binding.submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Reads all three values at click time, so the request always sends the texts shown on
        // screen at that moment.
        String memberId = AppPreferences.getInstance().getMemberId();
        String newPasswd = newPasswordField.getInputField().getText().toString();
        String currPasswd = currentPasswordField.getInputField().getText().toString();

        submitPasswordChange(memberId, newPasswd, currPasswd);
      }
    });
    binding.submitButton.setDelegate(new SubmitCallback());
    binding.forgotPasswordLabel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showForgotPasswordScreen();
      }
    });

    // Sets the SettingsActivity header text for this screen.
    setNewPasswordLabel();

    // Setup the connection watcher
    connectionChecker = new Runnable() {
      @Override
      public void run() {
        // When the network is back, pending runs are removed and active is cleared; otherwise the
        // error_1 banner shows only when active was false, so one outage gives one banner while
        // polling continues every 1000 ms.
        if (NetworkUtils.isNetworkAvailable(binding.getRoot().getContext())) {
          handler.removeCallbacks(this);
          active = false;
        } else {
          if (!active) showErrorMessage(R.string.error_1);

          active = true;
          handler.postDelayed(this, 1000);
        }
      }
    };

    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops any queued connectionChecker run so it cannot touch the binding after the fragment is
    // destroyed.
    if (handler != null) handler.removeCallbacks(connectionChecker);
  }

  @Override
  public void onResume() {
    // Clearing the field below fires its TextWatcher, which also disables the submit button
    // because the empty text is validated again.
    super.onResume();
    // Reset the current password field
    currentPasswordField.getInputField().setText("");
  }

  private void setNewPasswordLabel() {
    if (getActivity() instanceof SettingsActivity) {
      SettingsActivity activity = (SettingsActivity) getActivity();
      activity.getBinding().skipText.setText(getResources().getString(R.string.label_newPasswd));
    }
  }

  /**
   * Passes the new-password text and the stored member id to PasswordCompleteFragment; the text is
   * read when this runs, after the request succeeded.
   */
  private void showConfirmationScreen() {
    if (getActivity() instanceof SettingsActivity) {
      hideKeyboard();
      SettingsActivity activity = (SettingsActivity) getActivity();
      String testString = AppPreferences.getInstance().getMemberId();
      activity.pushFragment(
          activity.getBinding().pagerContainer.getId(),
          PasswordCompleteFragment.newInstance(
              newPasswordField.getInputField().getText().toString(),
              testString
          ));
    }
  }

  private void showForgotPasswordScreen() {
    if (getActivity() instanceof SettingsActivity) {
      SettingsActivity activity = (SettingsActivity) getActivity();
      activity.pushFragment(
          activity.getBinding().pagerContainer.getId(),
          ForgotPasswordFragment.newInstance()
      );
    }
  }

  /**
   * Validates both fields again on each call. With checkForValid true and both VALID, the button
   * turns gold80 and enabled and true is returned; in every other case, including any call with
   * false, it turns champagne300 and disabled and false is returned.
   */
  private boolean updateSubmitButton(boolean checkForValid) {
    // Make sure BOTH fields are valid
    ValidationResult newPasswordState = LoginValidator.validatePassword(newPasswordField.getInputField().getText().toString());
    ValidationResult currPasswordState = LoginValidator.validatePassword(currentPasswordField.getInputField().getText().toString());

    if (checkForValid && newPasswordState == ValidationResult.VALID && currPasswordState == ValidationResult.VALID) {
      // Enable the button if both passwords are valid
      binding.submitButton.setBackgroundColor(ContextCompat.getColor(binding.submitButton.getContext(), R.color.gold80));
      binding.submitButton.setEnabled(true);

      return true;
    } else {
      // Disable the button otherwise
      binding.submitButton.setBackgroundColor(ContextCompat.getColor(binding.submitButton.getContext(), R.color.champagne300));
      binding.submitButton.setEnabled(false);

      return false;
    }
  }

  private void submitPasswordChange(String memberId, String passwd, String currentPasswd) {
    // Both inherited flags are cleared before the request; onNext later sets visible and onError
    // sets resumed.
    visible = false;
    resumed = false;

    // The observer is added to disposables so the request can be disposed with the fragment;
    // results are delivered on the main thread because the callbacks touch views.
    disposables.add(ApiClient.updatePassword(memberId, passwd, currentPasswd)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<LoginResponse>() {
          @Override
          protected void onStart() {
            // Starts the button's progress display when the subscription begins, before any
            // response.
            binding.submitButton.startProgress();
          }

          @Override
          public void onNext(LoginResponse loginResponse) {
            visible = true;
          }

          @Override
          public void onError(Throwable e) {
            resumed = true;

            // HTTP errors are parsed into an ApiError; when AppUtils.isAuthSuccess accepts its
            // error and status and the fragment is attached, retryHelper.loadData runs on the root
            // view, otherwise the status is mapped to a banner.
            if (e instanceof HttpException) {
              ApiError error = ResponseParser.parseErrorBody(((HttpException) e).response());

              if (AppUtils.isAuthSuccess(error.getHttpError(), error.getStatus()) && getActivity() != null) {
                retryHelper.loadData(binding.getRoot(), null, tracker);
              } else {
                handleServerError(error);
              }
            } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
              // Timeouts and refused connections get a synthetic status of -1, which
              // errorCodeToResource maps to error_1, the same message the connection checker
              // shows.
              active = true;
              ApiError error = new ApiError();
              error.setStatus(-1);
              handleServerError(error);
            } else {
              // Any other failure disables the button and shows the generic error_11 banner.
              updateSubmitButton(false);
              showErrorMessage(R.string.error_11);
            }
          }

          @Override
          public void onComplete() { }
        }));
  }

  private void handleServerError(ApiError error) {
    // Resets the button's progress before the banner shows.
    binding.submitButton.setProgress(0);

    int errorString = errorCodeToResource(error.getStatus());
    showErrorMessage(errorString);
  }

  private void showErrorMessage(@StringRes int message) {
    // Uses the root view's context as the host; if it is not a SettingsActivity, no banner is
    // shown.
    if (binding.getRoot().getContext() instanceof SettingsActivity) {
      SettingsActivity activity = (SettingsActivity) binding.getRoot().getContext();
      Banners.showBanner(activity.getBinding().getRoot(), activity.getResources().getString(message));
    }
  }

  /**
   * Maps a server status to a banner string. For example, 20 and 206 both give error_13, 115 gives
   * error_23, and -1 gives error_1.
   */
  private int errorCodeToResource(int errorCode) {
    switch (errorCode) {
      case 12:
      case 15:
      case 20:
      case 21:
      case 22:
      case 23:
      case 25:
      case 206:
        return R.string.error_13;
      case 14:
        return R.string.error_8;
      case 99:
        return R.string.error_14;
      case 204:
        return R.string.error_15;
      case 13:
        return R.string.error_22;
      case 115:
        return R.string.error_23;
      case 0:
        return R.string.error_12;
      case -1: // Timeout or connection failure
        return R.string.error_1;
    }

    // Statuses without a case, such as 7, fall through to the generic error_11.
    return R.string.error_11;
  }
}
