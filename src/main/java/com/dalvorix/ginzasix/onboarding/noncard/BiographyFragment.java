/*
 * Collects a date of birth and a gender during non-card onboarding, stores them on the parent
 * OnboardingActivity's analytics object, and then pushes the contact step. onCreateView wraps the
 * layout's input field in a DateInputField, hands it a separately inflated date picker layout,
 * wires the next button and sets the activity header. onResume refills the field and the radio
 * buttons from analytics, so coming back to this page shows the earlier answers. onPickerClosed is
 * the DateInputField callback and also runs at the end of onResume; it gates the next button on
 * the date text. The radio options map to genders as second=MALE, first=FEMALE, third=OTHERS, and
 * getSelectedGender and setGender must keep that mapping matched.
 */
package com.dalvorix.ginzasix.onboarding.noncard;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.binding.RadioGroupBinding;
import com.dalvorix.ginzasix.binding.DatePickerLayoutBinding;
import com.dalvorix.ginzasix.ui.login.OnboardingActivity;
import com.dalvorix.ginzasix.utils.DateInputField;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.DateFormatter;
import com.dalvorix.ginzasix.enums.InputMode;

public class BiographyFragment extends BaseFragment implements DateInputField.DateInputCallback {
  private DateInputField dateOfBirthField;
  private RadioGroupBinding binding;
  private DatePickerLayoutBinding datePickerBinding;

  /**
   * Checks the options in the order second, first, third and returns the first checked one; with
   * none checked it returns UNKNOWN, and that value is what the next button stores.
   */
  private Member2.Gender getSelectedGender() {
    if(binding.secondOption.isChecked()) {
      return Member2.Gender.MALE;
    } else if(binding.firstOption.isChecked()) {
      return Member2.Gender.FEMALE;
    } else if(binding.thirdOption.isChecked()) {
      return Member2.Gender.OTHERS;
    }
    return Member2.Gender.UNKNOWN;
  }

  public static BiographyFragment newInstance() { return new BiographyFragment(); }

  /**
   * Does the inverse of getSelectedGender; any value other than the three named genders unchecks
   * all three options, so an unknown gender shows no choice.
   */
  private void setGender(Member2.Gender gender) {
    switch (gender) {
      case MALE:
        binding.secondOption.setChecked(true);
        break;
      case FEMALE:
        binding.firstOption.setChecked(true);
        break;
      case OTHERS:
        binding.thirdOption.setChecked(true);
        break;
      default:
        binding.secondOption.setChecked(false);
        binding.firstOption.setChecked(false);
        binding.thirdOption.setChecked(false);
    }
  }

  /**
   * Acts only when the view's context is OnboardingActivity: it puts this step's title into the
   * toolbar's skipText and marks this page in the page indicator.
   */
  private void showBiographyHeader() {
    if (binding.getRoot().getContext() instanceof OnboardingActivity) {
      OnboardingActivity parentActivity = (OnboardingActivity)binding.getRoot().getContext();
      parentActivity.getBinding().skipText.setText(getResources().getString(R.string.registerNonCardBiography_title));
      parentActivity.selectPageIndicator(BiographyFragment.class.getName(), true, false);
    }
  }

  @Override
  public void onPickerClosed() {
    // Gold and enabled when the date text is non-empty, champagne and disabled otherwise, so a
    // birthday is required to continue while gender may stay UNKNOWN.
    if (!TextUtils.isEmpty(dateOfBirthField.getInputField().getText())) {
      binding.nextButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gold80));
      binding.nextButton.setEnabled(true);
    } else {
      binding.nextButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.champagne300));
      binding.nextButton.setEnabled(false);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    trackScreen(BiographyFragment.class.getSimpleName());
    // Needed so that onCreateOptionsMenu below is called for this fragment.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.actionbar_right, menu);
    if (menu != null && menu.size() > 0) {
      MenuItem item = menu.findItem(R.id.action_top_right);
      // The shared right-hand menu is inflated but its item title is blanked, so the item shows no
      // text on this page.
      item.setTitle("");
    }
  }

  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
    @Nullable final Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register_non_card_member_biography, container, false);
    // The picker layout is inflated with no parent and passed to DateInputField, which owns it
    // from here on.
    datePickerBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_datepicker, null, false);
    dateOfBirthField = new DateInputField(binding.inputField, InputMode.NORMAL_TEXT, this, datePickerBinding);
    dateOfBirthField.setHintWithIcon(getResources().getString(R.string.registerNonCardBiography_dateOfBirth),
      R.string.registerNonCardBiography_dateOfBirthHint, R.drawable.ic_dob, R.drawable.ic_dob_dark);
    dateOfBirthField.setKeepFocus(false);

    View rootView = getActivity().getWindow().getDecorView();
    // Gives the field the window's decor view and the next button so that it can track the
    // keyboard height.
    dateOfBirthField.watchKeyboardHeight(rootView, binding.nextButton);

    // This cast has no instanceof check, so this step expects to be hosted by OnboardingActivity;
    // the page index sizes the picker dialog.
    final OnboardingActivity parentActivity = (OnboardingActivity) binding.getRoot().getContext();
    dateOfBirthField.setDialogHeight(parentActivity.getPageIndex());
    dateOfBirthField.getInputField().requestFocus();

    binding.nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (view.getContext() instanceof OnboardingActivity) {
          hideKeyboard();

          OnboardingActivity parentActivity = (OnboardingActivity)view.getContext();
          // Converts the displayed date text into the stored birthday form, records the gender,
          // and only then pushes the contact step into the pager container.
          parentActivity.analytics.setBirthday(
                  DateFormatter.getInstance().toBirthdayString(dateOfBirthField.getInputField().getText().toString()));
          parentActivity.analytics.setGender(getSelectedGender());
          parentActivity.pushFragment(parentActivity.getBinding().pagerContainer.getId(),
                  RegisterNonCardContactFragment.newInstance());
        }
      }
    });
    showBiographyHeader();
    dateOfBirthField.getLabelView().setText(R.string.action_done);
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    dateOfBirthField.updateLabel();
    hideKeyboard();
    // Hides the keyboard first, then toggles it 100 ms later through a Handler on the thread
    // running onResume.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        toggleKeyboard();
      }
    }, 100);
    dateOfBirthField.getInputField().requestFocus();
    dateOfBirthField.getLabelView().setText(R.string.action_done);

    if (getActivity() instanceof OnboardingActivity) {
      OnboardingActivity parentActivity = (OnboardingActivity)getActivity();
      if (!AppUtils.isNullOrBlank(parentActivity.analytics.getBirthday())) {
        // 19000101 is shown as an empty birthday
        if (parentActivity.analytics.getBirthday().equals("19000101")) {
          dateOfBirthField.getInputField().setText("");
        } else {
          // Stored birthdays are converted back to display format; refreshDate is called only in
          // this branch, after a real date has been set.
          dateOfBirthField.getInputField().setText(
                  DateFormatter.getInstance().toDisplayFormat(
                          String.valueOf(parentActivity.analytics.getBirthday())));
          dateOfBirthField.refreshDate();
        }
      }
      // The gender is restored only when a sex code is present, so a first visit leaves all
      // options unchecked.
      if (!AppUtils.isNullOrBlank(parentActivity.analytics.getSexCode())) {
        setGender(parentActivity.analytics.getGender());
      }
    }
    // setText above does not go through the picker, so the button state is re-evaluated here
    // against the refilled date.
    onPickerClosed();
  }
}
