/*
 * Hosts the onboarding and login flow in a single container. The intent extra fragmentToLoad
 * chooses the first fragment. Hosted fragments call getBinding to change the toolbar title and to
 * find the container id. selectPageIndicator shows the current step by finding the fragment's
 * class name in one of two ordered page lists.
 */
package com.dalvorix.ginzasix.ui.login;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.binding.BaseOnboardingBinding;
import com.dalvorix.ginzasix.base.BaseActivity;
import com.dalvorix.ginzasix.onboarding.noncard.AuthenticateCardFragment;
import com.dalvorix.ginzasix.onboarding.noncard.BiographyFragment;
import com.dalvorix.ginzasix.onboarding.noncard.EmailRegistrationFragment;
import com.dalvorix.ginzasix.onboarding.noncard.NonCardMemberFragment;
import com.dalvorix.ginzasix.onboarding.noncard.RegisterNonCardContactFragment;

import java.util.Arrays;

public class OnboardingActivity extends BaseActivity {

  private BaseOnboardingBinding binding;

  /**
   * Ordered steps of the non-member flow. A page's position here is the indicator selection it
   * gets.
   */
  private String[] pageClassNames = new String[] {
      NonCardMemberFragment.class.getName(),
      BiographyFragment.class.getName(),
      RegisterNonCardContactFragment.class.getName()
  };

  /**
   * Ordered steps of the member flow, used when selectPageIndicator is called with isMember true.
   */
  private String[] memberPageClassNames = new String[] {
          AuthenticateCardFragment.class.getName(),
          EmailRegistrationFragment.class.getName()
  };

  /**
   * Reset at each onCreate, so every time the activity is created it starts from a fresh state.
   */
  public Member2 analytics = new Member2();

  /**
   * Only stored and returned here; the activity itself never reads it.
   */
  private int pageIndex = 0;

  @Override
  public BaseOnboardingBinding getBinding() {
    return binding;
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public void setPageIndex(int i) {
    this.pageIndex = i;
  }

  /**
   * Chooses the page list by isMember, sets the dot count to its length, and selects the class
   * name's position. For example, EmailRegistrationFragment with isMember true gives 2 dots with
   * index 1 selected. An unknown name or showIndicator false makes the indicator INVISIBLE, so it
   * keeps its layout space.
   */
  public void selectPageIndicator(String pageClassName, boolean showIndicator, boolean isMember) {

    binding.pageIndicator.setVisibility(View.VISIBLE);

    if (isMember) {
      binding.pageIndicator.setCount(memberPageClassNames.length);

      if (showIndicator && Arrays.asList(memberPageClassNames).contains(pageClassName)) {
        binding.pageIndicator.setVisibility(View.VISIBLE);
        binding.pageIndicator.setSelection(Arrays.asList(memberPageClassNames).indexOf(pageClassName));
      } else {
        binding.pageIndicator.setVisibility(View.INVISIBLE);
      }
    } else {
      binding.pageIndicator.setCount(pageClassNames.length);

      if (showIndicator && Arrays.asList(pageClassNames).contains(pageClassName)) {
        binding.pageIndicator.setVisibility(View.VISIBLE);
        binding.pageIndicator.setSelection(Arrays.asList(pageClassNames).indexOf(pageClassName));
      } else {
        binding.pageIndicator.setVisibility(View.INVISIBLE);
      }
    }
  }
    
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    analytics.reset();

    binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding);

    setupToolbar(binding.toolbar);

    // Calling equals on the string literals handles a missing extra: a null value falls through to
    // the welcome fragment.
    String whichFragment = getIntent().getStringExtra("fragmentToLoad");

    if ("login_fragment".equals(whichFragment)) {
      replaceFragment(binding.pagerContainer.getId(), new LoginFragment());
    } else if("register_fragment".equals(whichFragment)) {
      replaceFragment(binding.pagerContainer.getId(), new RegisterFragment());
    } else {
      replaceFragment(binding.pagerContainer.getId(), new OnboardingWelcomeFragment());
    }
  }

}
