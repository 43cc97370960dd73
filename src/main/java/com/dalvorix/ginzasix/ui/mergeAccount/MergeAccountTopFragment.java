/*
 * Tracks itself once when created, pushes MergeAccountFragment onto MergeAccountActivity's pager
 * container when the submit button is tapped, and restores the activity's title text on every
 * resume.
 */
package com.dalvorix.ginzasix.ui.mergeAccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.binding.ButtonBaseBinding;

/**
 * First page of the merge flow: explains what linking a second member ID does. Continue pushes
 * MergeAccountFragment, where the other ID is verified and linked.
 */
public class MergeAccountTopFragment extends BaseFragment {

    private ButtonBaseBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate, so returning from the next page does not track the screen again.
        trackScreen(MergeAccountTopFragment.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_merge_account_top, container, false);

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pushed, so back returns to this page.
                MergeAccountActivity activity = (MergeAccountActivity) getActivity();
                // The click assumes the host is MergeAccountActivity, since it casts without the
                // instanceof check that onResume makes.
                activity.pushFragment(activity.getBinding().pagerContainer.getId(), MergeAccountFragment.newInstance());
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on return from MergeAccountFragment, which uses the same toolbar.
        if (getActivity() instanceof MergeAccountActivity) {
            ((MergeAccountActivity) getActivity()).getBinding().skipText.setText(R.string.title_merge);
        }
    }
}
