/*
 * Shared base for profile screens that links the member session to tier colors, the activity's
 * color, the cropped profile photo and a campaign notice dialog. onViewCreated subscribes to the
 * session stream, and each emission calls the subclass's onMemberLoaded and reloads the photo if
 * the crop file exists. applyMemberTier stores two color resources that onResume and the photo
 * reload read later, copies one into the parent MyPageFragment and then calls the onTierChanged
 * hook. The notice methods branch on the campaign phase and year from CampaignUtils:
 * shouldShowNotice gates showImportantNotice, getImportantNoticeMessage supplies its text, and the
 * close button records the checkbox through updateNoticeRead.
 */
package com.dalvorix.ginzasix.ui.profile;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.binding.ItemCouponListBinding;
import com.dalvorix.ginzasix.base.SessionTimeoutActivity;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.ui.mergeAccount.MergeAccountActivity;
import com.dalvorix.ginzasix.ui.top.TopActivity;
import com.dalvorix.ginzasix.ui.web.WebActivity;
import com.dalvorix.ginzasix.utils.CampaignUtils;
import com.dalvorix.ginzasix.utils.DateFormatter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public abstract class BaseProfileFragment extends PhotoPickerFragment {

    /**
     * Color resource from the member's rank, set by applyMemberTier. It stays transparent until
     * that runs. It is also copied into the parent MyPageFragment, which passes it on to the
     * profile edit screen.
     */
    protected int memberFilterColor = com.dalvorix.ginzasix.R.color.transparent;

    /**
     * Accent color resource from the rank, applied to the activity on resume and used when loading
     * the profile photo. Until applyMemberTier runs, onResume and the photo reload use
     * transparent.
     */
    protected int tierAccentColor = com.dalvorix.ginzasix.R.color.transparent;

    /**
     * Saves the negated checkbox state, so a ticked box stores false. The key comes from the day
     * CampaignUtils maps today to, so the saved choice belongs to that notice date. Phase 4 and
     * phases 5 to 7 apply only in the campaign-year check. Any other phase or year saves nothing.
     */
    private void updateNoticeRead(boolean isChecked) {
        Calendar today = Calendar.getInstance();
        Date noticeDate = CampaignUtils.toNoticeDate(today.getTime());
        String dateKey = DateFormatter.getInstance().formatDateKey(noticeDate);
        int phase = CampaignUtils.getCampaignPhase();
        // Phase 2 writes a per-date flag that shouldShowNotice reads back through
        // isMarchImportantNotice. Phases 5 to 7 write one flag with no date key.
        if (phase == 2) {
            AppPreferences.getInstance().setMarchImportantNotice(dateKey, !isChecked);
        } else if (phase == 3) {
            AppPreferences.getInstance().setAprilImportantNotice(dateKey,  !isChecked);
        } else if (phase == 4 && CampaignUtils.getCampaignYear() == 2021) {
            AppPreferences.getInstance().setAprilImportantNotice(dateKey,  !isChecked);
        } else if (phase > 4 && phase < 8 && CampaignUtils.getCampaignYear() == 2021) {
            AppPreferences.getInstance().setJun2021ImportantNotice(!isChecked);
        }
    }

    /**
     * Opens the in-app web screen with the given title and URL as extras. If an instance already
     * exists, REORDER_TO_FRONT brings it forward instead of stacking a new one.
     */
    private void openWebPage(String title, String url) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Skips the color change when the fragment has no activity. Otherwise it requires the host to
     * be a SessionTimeoutActivity, or the cast throws.
     */
    private void setStatusBarColor(@ColorRes int colorResId) {
        if (getActivity() != null) {
            ((SessionTimeoutActivity) getActivity()).applyColor(colorResId);
        }
    }

    /**
     * Shows the text view with the given label and makes it a link. Every label opens the same
     * notice title and the same URL resource; only the visible text differs.
     */
    private void setLinkText(TextView textView, int stringId) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(stringId);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                openWebPage(BaseProfileFragment.this.getResources().getString(R.string.dialog_important_notice_title),
                        getResources().getString(R.string.stage_update_url_2021));
            }
        });
    }

    /**
     * Builds the notice text by filling a format string with dates from CampaignUtils. It returns
     * an empty string in phases and years where shouldShowNotice also returns false, so the dialog
     * never shows that empty text.
     */
    protected String getImportantNoticeMessage() {
        int phase = CampaignUtils.getCampaignPhase();
        if (phase == 2) {
            int stringId = R.string.dialog_important_notice_message_march;
            if (CampaignUtils.getCampaignYear() == 2021) {
                stringId = R.string.dialog_important_notice_message_march2021;
            }
            String message = getResources().getString(stringId);
            Date noticeDate = CampaignUtils.toNoticeDate(Calendar.getInstance().getTime());
            Calendar endDate = new GregorianCalendar();
            endDate.setTime(noticeDate);
            // The second date is the day before the notice date. For example, if toNoticeDate
            // gives the 15th, the message shows the 15th and then the 14th.
            endDate.add(Calendar.DATE, -1);
            // The argument order must match the placeholders in the string resource: the notice
            // date first, then the day before.
            return String.format(message,
                    DateFormatter.getInstance().formatDate(noticeDate),
                    DateFormatter.getInstance().formatDate(endDate.getTime()));
        } else if (phase == 3 || (phase == 4 && CampaignUtils.getCampaignYear() == 2021)) {
            String message = getResources().getString(R.string.dialog_important_notice_message);
            Date now = Calendar.getInstance().getTime();
            Date startDate = CampaignUtils.getNoticeStartDate(now);
            Date noticeDate = CampaignUtils.getNoticeFirstDate(now);
            Date endDate = CampaignUtils.getNoticeEndDate(now);
            // This branch passes three dates in the order first date, start date, end date, which
            // the message resource's placeholders must follow.
            return String.format(message,
                    DateFormatter.getInstance().formatDate(noticeDate),
                    DateFormatter.getInstance().formatDate(startDate),
                    DateFormatter.getInstance().formatDate(endDate)
            );
        } else if (phase > 4 && phase < 8 && CampaignUtils.getCampaignYear() == 2021) {
            String message = getResources().getString(R.string.dialog_important_notice_message_jun2021);
            return message;
        } else {
            return "";
        }
    }

    /**
     * Opens the account merge screen, bringing an existing instance forward, and slides it up from
     * the bottom. Needs an attached activity, because getActivity() is dereferenced with no null
     * check.
     */
    protected void openMergeAccount(View view) {
        Intent intent = new Intent(view.getContext(), MergeAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_up, 0);
    }

    /**
     * Reads the stored flag for the current phase. Phases 2, 3 and 4 key it by the formatted
     * notice date, so a new notice date starts with whatever the preferences return for an unseen
     * key. Phases 5 to 7 use one undated flag.
     */
    protected boolean shouldShowNotice() {
        int phase = CampaignUtils.getCampaignPhase();
        if (phase == 2) {
            Calendar today = Calendar.getInstance();
            Date noticeDate = CampaignUtils.toNoticeDate(today.getTime());
            String dateKey = DateFormatter.getInstance().formatDateKey(noticeDate);
            return AppPreferences.getInstance().isMarchImportantNotice(dateKey);
        } else if (phase == 3) {
            Calendar today = Calendar.getInstance();
            Date noticeDate = CampaignUtils.toNoticeDate(today.getTime());
            String dateKey = DateFormatter.getInstance().formatDateKey(noticeDate);
            return AppPreferences.getInstance().isImportantNoticeShown(dateKey);
        } else if (phase == 4 && CampaignUtils.getCampaignYear() == 2021) {
            Calendar today = Calendar.getInstance();
            Date noticeDate = CampaignUtils.toNoticeDate(today.getTime());
            String dateKey = DateFormatter.getInstance().formatDateKey(noticeDate);
            return AppPreferences.getInstance().isImportantNoticeShown(dateKey);
        } else if (phase > 4 && phase < 8 && CampaignUtils.getCampaignYear() == 2021) {
            return AppPreferences.getInstance().isJun2021ImportantNotice();
        } else {
            // Outside the handled phases and years the notice is never shown.
            return false;
        }
    }

    /**
     * Shows the notice dialog only when shouldShowNotice allows it. Its checkbox is saved only
     * when the close button is pressed. Cancelling with back or a tap outside dismisses the dialog
     * without calling updateNoticeRead.
     */
    protected void showImportantNotice() {
        if (!shouldShowNotice()) {
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        final ItemCouponListBinding dialogBinding =
                DataBindingUtil.inflate(LayoutInflater.from(getActivity()), com.dalvorix.ginzasix.R.layout.dialog_important_notice, null, false);
        AlertDialog dialog = alertDialog.setView(dialogBinding.getRoot()).create();

        // The message goes through formatHtml, so the string resources may hold markup.
        dialogBinding.titleText.setText(DateFormatter.getInstance().formatHtml(getImportantNoticeMessage()));
        // Links and the second line are set only in the campaign-year check. In other years the
        // dialog keeps the layout's own visibility for these views.
        if (CampaignUtils.getCampaignYear() == 2021) {
            switch (CampaignUtils.getCampaignPhase()) {
                case 2:
                    setLinkText(dialogBinding.underlineText, R.string.dialog_important_notice_link_march2021);
                    dialogBinding.subtitleText.setVisibility(View.GONE);
                    break;
                case 3:
                case 4:
                    setLinkText(dialogBinding.underlineText, R.string.dialog_important_notice_link_apr2021);
                    dialogBinding.subtitleText.setVisibility(View.VISIBLE);
                    dialogBinding.subtitleText.setText(R.string.dialog_important_notice_message2_apr2021);
                    break;
                case 5:
                case 6:
                case 7:
                    setLinkText(dialogBinding.underlineText, R.string.dialog_important_notice_link_jun2021);
                    dialogBinding.subtitleText.setVisibility(View.VISIBLE);
                    dialogBinding.subtitleText.setText(R.string.dialog_important_notice_message2_jun2021);
                    break;
                // Any other phase hides both the link and the subtitle.
                default:
                    dialogBinding.underlineText.setVisibility(View.GONE);
                    dialogBinding.subtitleText.setVisibility(View.GONE);
            }
        }
        // The whole row toggles the checkbox, and the icon image is swapped to match, so the icon
        // always mirrors the checkbox state.
        dialogBinding.container.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dialogBinding.checkBox.setChecked(!dialogBinding.checkBox.isChecked());
                int resId = com.dalvorix.ginzasix.R.drawable.ic_checkboxoff;
                if (dialogBinding.checkBox.isChecked()) {
                    resId = com.dalvorix.ginzasix.R.drawable.ic_checkboxon;
                }
                dialogBinding.iconImage.setImageDrawable(getActivity().getDrawable(resId));
            }
        });
        // Saves the checkbox choice before cancelling. The cancel listener then dismisses the
        // dialog.
        dialogBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                updateNoticeRead(dialogBinding.checkBox.isChecked());
                dialog.cancel();
            }
        });
        // Back and outside taps also cancel, and these paths skip the save done by the close
        // button.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Maps the member's rank to two color resources; any rank other than PLATINUM or DIAMOND gets
     * the default pair. Applies the accent to the TopActivity and then calls onTierChanged, so
     * subclasses see fields that are already updated. The host must be a TopActivity, or the cast
     * throws.
     */
    protected void applyMemberTier(Member2 member) {
        switch (member.getRankLevel()) {
            // The default case is listed first, but a switch still matches the named cases before
            // falling back to it.
            default:
                memberFilterColor = com.dalvorix.ginzasix.R.color.gold_filter;
                tierAccentColor = com.dalvorix.ginzasix.R.color.bronze_filter;
                break;
            case PLATINUM:
                memberFilterColor = com.dalvorix.ginzasix.R.color.darker_gray_filter;
                tierAccentColor = com.dalvorix.ginzasix.R.color.platinum_filter;
                break;
            case DIAMOND:
                memberFilterColor = com.dalvorix.ginzasix.R.color.white_filter;
                tierAccentColor = com.dalvorix.ginzasix.R.color.diamond_filter;
                break;
        }

        // A parent fragment, if present, must be a MyPageFragment. Its memberColor is later sent
        // to the profile edit screen.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            ((MyPageFragment) parentFragment).memberColor = memberFilterColor;
        }

        ((TopActivity) getActivity()).applyColor(tierAccentColor);

        onTierChanged();
    }

    /**
     * PRESTIGE and GOLD show the active card icon and a non-clickable label. Every other card type
     * gets an underlined, clickable label that opens the account merge screen. Text color is black
     * only for DIAMOND members when isCardExcluded() is false; every other case uses white.
     */
    protected void bindCardStatus(Member2 member, TextView statusText, ImageView cardPlusIcon) {
        switch (member.getCardType()) {
            case PRESTIGE:
                cardPlusIcon.setImageResource(R.drawable.ic_card_active);
                statusText.setClickable(false);
                statusText.setText(R.string.my_page_profile_card_prestige);
                break;
            case GOLD:
                cardPlusIcon.setImageResource(R.drawable.ic_card_active);
                statusText.setClickable(false);
                statusText.setText(R.string.my_page_profile_card_gold);
                break;
            default:
                cardPlusIcon.setImageResource(R.drawable.ic_card_unactive);
                // ORs in the underline flag so the text view's other paint flags are kept.
                statusText.setPaintFlags(statusText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                statusText.setClickable(true);
                statusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openMergeAccount(view);
                    }
                });
                statusText.setText(R.string.my_page_profile_card_empty);
        }

        if (!isCardExcluded()) {
            if (member.getRankLevel() == Member2.RankLevel.DIAMOND) {
                statusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            } else {
                statusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            }
        } else {
            statusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
    }

    /**
     * Resets the activity color to transparent while this fragment is not in the foreground.
     * onResume puts the tier accent back.
     */
    @Override
    public void onPause() {
        super.onPause();
        setStatusBarColor(com.dalvorix.ginzasix.R.color.transparent);
    }

    /**
     * Reloads the cropped photo if the crop file exists, so a photo picked while the fragment was
     * paused shows on return. Then it reapplies the tier accent color.
     */
    @Override
    public void onResume() {
        super.onResume();
        File croppedImageFile = getCropOutputFile();
        if (croppedImageFile.exists()) {
            loadImageInto(croppedImageFile, tierAccentColor);
        }
        setStatusBarColor(tierAccentColor);
    }

    /**
     * Subscribes to the session stream on the main thread and adds the subscription to
     * disposables. Each emission refreshes the subclass and the photo. Errors are printed, and
     * only ApiError produces a banner.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final File profileImageFile = getCropOutputFile();
        disposables.add(RealmManager.observeSession()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Member2>() {
                    @Override
                    public void onComplete() { }

                    @Override
                    public void onNext(Member2 member2) {
                        // Passes RealmManager.getSession() rather than the emitted value, so the
                        // subclass receives what the session store returns at that moment.
                        onMemberLoaded(RealmManager.getSession());
                        if (profileImageFile.exists()) {
                            loadImageInto(profileImageFile, tierAccentColor);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // Other error types are only printed, with no message to the user.
                        if (throwable instanceof ApiError) {
                            ApiError error = (ApiError) throwable;
                            String errorMessage = ErrorMessageResolver.getInstance(getActivity())
                                    .getMessage(error.getHttpError(), error.getStatus(), error.getErrors());
                            Banners.showBanner(getBinding().getRoot(), errorMessage);
                        }
                    }
                }));
    }

    /**
     * Called when the member is loaded successfully.
     */
    public abstract void onMemberLoaded(Member2 member);

    /**
     * Gets the main binding for this fragment.
     */
    public abstract ViewDataBinding getBinding();

    /**
     * Called when the tier information changed.
     */
    public abstract void onTierChanged();

    /**
     * @return true if the card status text should always be shown in white.
     */
    protected boolean isCardExcluded() {
        return false;
    }
}
