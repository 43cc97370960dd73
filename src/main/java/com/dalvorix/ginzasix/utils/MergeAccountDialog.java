/*
 * Builds an AlertDialog around the merge-account layout, which showMergeSuccess turns into a
 * success message with a member ID. The binding and dialog are created once in the constructor, so
 * each call reuses the same views: the input, instruction and cancel button are hidden, and the
 * merged image, label and ID are shown.
 */
package com.dalvorix.ginzasix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.MergeDialogBaseBinding;
import com.dalvorix.ginzasix.feedback.LoadCallback;

public class MergeAccountDialog {

    private Activity activity;

    private MergeDialogBaseBinding binding;
    private AlertDialog dialog;

    private LoadCallback listener;

    public MergeAccountDialog(Activity activity) {
        // Without a listener, a title tap only dismisses the dialog.
        this(activity, null);
    }

    public MergeAccountDialog(Activity activity, LoadCallback listener) {
        this.activity = activity;
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                R.layout.dialog_merge_account,
                null, false);
        dialog = new AlertDialog.Builder(activity)
                .setView(binding.getRoot())
                .create();
        this.listener = listener;
    }

    public void showMergeSuccess(String id) {
        binding.dialogTitle.setText(activity.getResources().
                getString(R.string.auto_merge_title));

        binding.dialogBtnpositive.setText(activity.getResources()
                .getString(R.string.merge_success_label));

        binding.etMerge.setVisibility(View.GONE);
        binding.dialogInstruction.setVisibility(View.GONE);
        binding.dialogBtncancel.setVisibility(View.GONE);

        binding.mergedImage.setVisibility(View.VISIBLE);
        binding.labelMerged.setVisibility(View.VISIBLE);
        binding.memberIdMerged.setVisibility(View.VISIBLE);

        binding.memberIdMerged.setText(id);

        binding.dialogTitle.setVisibility(View.VISIBLE);
        binding.dialogTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });

        // With back and outside touches blocked, the title click set above is the dismissal path
        // this method provides.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }
}
