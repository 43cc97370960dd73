/*
 * Builds and shows a one-off dialog about the member's next rank stage. show checks its inputs,
 * inflates the layout, creates an AlertDialog and passes both to bindStageDialog before showing
 * it. The binder colors the panel by current rank, fills the next and high rank names, the period
 * end date and the remaining amount, and wires the close button and membership link. When the
 * current month is 3 or 4 of a hard-coded year, it swaps in special text and a fixed end date, and
 * the link calls onSpecialPeriod instead of onRegularPeriod.
 */
package com.dalvorix.ginzasix.ui.profile.stage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.model.MemberRank;
import com.dalvorix.ginzasix.response.MemberRankResponse;
import com.dalvorix.ginzasix.binding.NextStageDialogBaseBinding;
import com.dalvorix.ginzasix.utils.CampaignUtils;
import com.dalvorix.ginzasix.utils.DateFormatter;
import com.dalvorix.ginzasix.utils.TierResolver;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class NextStageDialog {
    private static void bindStageDialog(
        NextStageDialogBaseBinding b,
        MemberRankResponse rank,
        Member2 member,
        Dialog dialog,
        NextStageListener listener
    ) {
        final Resources resources = b.getRoot().getResources();
        // Groups thousands with no decimal places, so 1234567 formats as 1,234,567.
        final DecimalFormat df = new DecimalFormat("#,###,###");

        // Only BRONZE, PLATINUM and DIAMOND set a background; other levels keep the layout's
        // color.
        switch (member.getRankLevel()) {
            case BRONZE:
                b.nextStageHolder.setBackgroundColor(resources.getColor(R.color.beige));
                break;
            case PLATINUM:
                b.nextStageHolder.setBackgroundColor(resources.getColor(R.color.stage_platinum_detail));
                break;
            case DIAMOND:
                b.nextStageHolder.setBackgroundColor(resources.getColor(R.color.stage_diamond_detail));
                break;
        }

        MemberRank rankInfo = rank.getResult().getMemberRank();

        // Named current but parsed from the next rank code; it is the name shown in nextStage.
        Member2.RankLevel current = parseStage(rankInfo.getNextRankCode());
        Member2.RankLevel high = parseStage(rankInfo.getHighRankCode());

        b.nextStage.setText(current.toString());

        // The default end date is the campaign period end for the present moment.
        Date endDate = CampaignUtils.getPeriodEnd(Calendar.getInstance().getTime());

        int month = CampaignUtils.getCurrentMonth();
        // Month values 3 and 4 in the hard-coded year replace the end date with a fixed one and
        // hide the high-rank and amount lines.
        if (month > 2 && month < 5 && CampaignUtils.getCurrentYear() == 2021) {
            endDate = DateFormatter.parseDate("20210601", "yyyyMMdd");
            b.nextStageHigh.setVisibility(View.GONE);
            b.nextStageAmountLayout.setVisibility(View.GONE);

            // Month 3 picks the first detail string and month 4 the second.
            int content = month == 3 ? R.string.my_page_stages_detail_apr2021 : R.string.my_page_stages_detail_may2021;
            b.nextStageDescription.setText(content);
            b.membershipLink.setText(R.string.my_page_stages_link_2021);

            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) b.nextStageLayout.getLayoutParams();
            // Multiplies the bottom margin by 5.5 and truncates, so 10 px becomes 55 px.
            lParams.setMargins(lParams.leftMargin, lParams.topMargin, lParams.rightMargin, (int) (lParams.bottomMargin * 5.5));
            b.nextStageLayout.setLayoutParams(lParams);
        }
        else {
            // Set visible explicitly in the regular case rather than relying on the layout.
            b.nextStageHigh.setVisibility(View.VISIBLE);
            b.nextStageAmountLayout.setVisibility(View.VISIBLE);
        }

        b.nextStageDate.setText(DateFormatter.getInstance().formatDate(endDate));
        // The high-rank and amount texts are set even while hidden in the special window.
        b.nextStageHigh.setText(resources.getString(R.string.my_page_next_stage_holder, high.toString()));
        b.nextStageAmount.setText(resources.getString(R.string.my_page_next_stage_amount, df.format(rankInfo.getRemainingSum())));

        b.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        b.membershipLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The period is checked again at click time, so the callback follows the date
                    // of the tap, not the date the dialog opened; with a null listener the link
                    // does nothing.
                    int clickMonth = CampaignUtils.getCurrentMonth();
                    if (clickMonth > 2 && clickMonth < 5 && CampaignUtils.getCurrentYear() == 2021) {
                        listener.onSpecialPeriod();
                        return;
                    }
                    listener.onRegularPeriod();
                }
            }
        });
    }

    // Resolves a rank code to its stage level.
    private static Member2.RankLevel parseStage(String stage) {
        return TierResolver.tierFromCode(stage);
    }
    /**
     * Returns without showing anything if activity, rank or member is null.
     */
    public static void show(
            final Activity activity,
            final MemberRankResponse rank,
            final Member2 member,
            final NextStageListener listener
    ) {
        if (activity == null) {
            return;
        }

        if (rank == null) {
            return;
        }

        if (member == null) {
            return;
        }

        // Inflated with no parent; the AlertDialog supplies the window the view is placed in.
        final NextStageDialogBaseBinding b = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_next_stage, null, false);
        final Dialog dialog = new AlertDialog.Builder(activity).setView(b.getRoot()).create();

        // Bound before show so the dialog first appears with its content already filled in.
        bindStageDialog(b, rank, member, dialog, listener);

        dialog.show();
    }
}
