/*
 * Renders the member's points page: a header card with name, rank and point total, one selected
 * balance with its expiry date, and a next-stage panel whose layout depends on the campaign stage.
 * onCreateView inflates the binding, creates the DataLoader and wires the buttons. onResume reads
 * the stored session into card and binds it. onMemberLoaded binds the given member and starts two
 * requests, one for points and one for rank, whose observers run on the main thread and are added
 * to the inherited disposables. The rank response is kept in stageResult and handed, together with
 * card, to the next-stage dialog when its button is pressed.
 */
package com.dalvorix.ginzasix.ui.profile;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.ResponseParser;
import com.dalvorix.ginzasix.model.BalanceList;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.model.Member2.RankLevel;
import com.dalvorix.ginzasix.model.Points;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.MemberRankResponse;
import com.dalvorix.ginzasix.response.PointsResponse;
import com.dalvorix.ginzasix.binding.PointsLayoutBinding;
import com.dalvorix.ginzasix.onboarding.noncard.FormValidator;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.feedback.DataLoader;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.ui.pdf.PdfActivity;
import com.dalvorix.ginzasix.ui.profile.stage.NextStageDialog;
import com.dalvorix.ginzasix.ui.profile.stage.NextStageListener;
import com.dalvorix.ginzasix.ui.profile.pointsHistory.PointsHistoryActivity;
import com.dalvorix.ginzasix.ui.top.TopActivity;
import com.dalvorix.ginzasix.ui.web.WebActivity;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.CampaignUtils;
import com.dalvorix.ginzasix.utils.DateFormatter;
import com.dalvorix.ginzasix.utils.PointEntryParser;
import com.dalvorix.ginzasix.utils.TierResolver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.HttpException;

public class PointsFragment extends BaseProfileFragment {

    private PointsLayoutBinding binding;
    /**
     * Session member read in onResume; bindNextStage and the next-stage dialog read it, so they
     * rely on onResume having run.
     */
    private Member2 card;
    /**
     * Last rank response; it stays null until the rank request succeeds and is passed as-is to
     * NextStageDialog.
     */
    private MemberRankResponse stageResult;
    private DataLoader presenter;
    /**
     * Groups digits with commas and shows no decimals, e.g. 1234567 becomes 1,234,567 while 950
     * stays 950.
     */
    private final DecimalFormat pointFormat = new DecimalFormat("#,###,###");
    /**
     * Read once when the fragment is constructed, so a stage change during its life is not picked
     * up; stage 2 switches the next-stage button and panel to the countdown layout.
     */
    private final int currentStage = CampaignUtils.getCurrentStage();


    /**
     * Binds the member, then subscribes the points and rank requests independently; either may
     * finish first, and each updates only its own views.
     */
    @Override
    public void onMemberLoaded(Member2 member) {
        applyMemberTier(member);
        bindCard(member);
        binding.pointsBodyContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), memberFilterColor));
        // Alpha 128 of 255 makes the filter color about half transparent; it applies to the
        // drawable that setBackgroundColor has just installed.
        binding.pointsBodyContainer.getBackground().setAlpha(128);

        // The spinner is hidden again by the points observer, in onComplete or onError.
        applyVisibility(View.VISIBLE, binding.progressBar);

        // 获取积分
        DisposableObserver<PointsResponse> pointsObserver = new DisposableObserver<PointsResponse>() {
            @Override
            public void onError(Throwable e) {
                applyVisibility(View.GONE, binding.progressBar);
                e.printStackTrace();
                // An HttpException carries an error body. If the status counts as an auth success, the
                // data is reloaded and the card is bound again instead of showing a banner.
                if (e instanceof HttpException) {
                    HttpException ex = (HttpException) e;
                    ApiError apiError = ResponseParser.parseErrorBody(ex.response());
                    if (AppUtils.isAuthSuccess(apiError.getHttpError(), apiError.getStatus()) && getActivity() != null) {
                        // Requires an attached activity; the reload reuses the same progress bar
                        // and the inherited tracker before the card is rebound.
                        presenter.loadData(binding.getRoot(), binding.progressBar, tracker);
                        bindCard(member);
                    } else {
                        showError(getErrorStringRes(apiError.getStatus()));
                    }
                } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                    // Network failures get the synthetic status -1, which getErrorStringRes maps
                    // to error_1.
                    ApiError apiError = new ApiError();
                    apiError.setStatus(-1);
                    showError(getErrorStringRes(apiError.getStatus()));
                } else {
                    showError(R.string.error_11);
                }
                // Runs after every error branch, so the balance row is hidden whenever the points
                // load fails.
                binding.pointsBalanceContainer.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                applyVisibility(View.GONE, binding.progressBar);
            }
            @Override
            public void onNext(PointsResponse response) {
                // Fills the balance row and total; onComplete then hides the spinner.
                bindPoints(response.getPoints());
            }
        };
        ApiClient.getPoints(member.getLoginKey())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(pointsObserver);
        disposables.add(pointsObserver);

        // 获取下一阶段信息
        DisposableObserver<MemberRankResponse> rankObserver = new DisposableObserver<MemberRankResponse>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // On any rank failure the panel still renders, showing 0 points needed toward
                // BRONZE.
                bindNextStage(0, Member2.RankLevel.BRONZE);
            }

            @Override
            public void onNext(MemberRankResponse result) {
                // Stored before binding so the next-stage dialog can later show the full result.
                stageResult = result;
                // The next rank is mapped from the response's code by TierResolver; remainingSum
                // is the number of points still needed.
                RankLevel rank = TierResolver.tierFromCode(result.getResult().getMemberRank().getNextRankCode());
                bindNextStage(result.getResult().getMemberRank().getRemainingSum(), rank);
            }

            @Override
            public void onComplete() {
                // no-op
            }
        };
        // The rank lookup is keyed by the stored member id, while the points request uses the
        // member's login key.
        ApiClient.getRank(AppPreferences.getInstance().getMemberId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(rankObserver);
        disposables.add(rankObserver);
    }

    @Override
    public void onTierChanged() {
        // Tints the header card with the inherited memberFilterColor and makes it half
        // transparent, matching the body container.
        binding.headerCard.getRoot().setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), memberFilterColor)));
        binding.headerCard.getRoot().getBackground().setAlpha(128);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen tracking happens once per fragment creation, not on each resume.
        trackScreen(PointsFragment.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_points, container, false);
        // The loader shares this fragment's disposables, so its subscriptions are held in the same
        // place as the two requests.
        presenter = new DataLoader(getActivity(), disposables);

        binding.pointsButtonHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), PointsHistoryActivity.class);
                // REORDER_TO_FRONT brings an existing history activity in the task forward instead
                // of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_up, 0);
            }
        });

        binding.pointsButtonBenefits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBenefits();
            }
        });

        binding.pointsButtonTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PdfActivity.class);
                intent.putExtra("url", getResources().getString(R.string.nav_url_points_usage));
                intent.putExtra("title", getResources().getString(R.string.nav_title_points_usage));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        // Outside stage 2 the button opens NextStageDialog; its listener picks the stage-update
        // page for the special period and the membership page for the regular one.
        if (currentStage != 2) {
            binding.nextStageAction.setText(R.string.my_page_points_next_stage_button);
            binding.nextStageAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // stageResult and card are read at tap time, not when the listener is set, so
                    // they reflect the latest rank response and resume.
                    NextStageDialog.show(getActivity(), stageResult, card, new NextStageListener() {
                        @Override
                        public void onSpecialPeriod() {
                            openStageUpdatePage();
                        }

                        @Override
                        public void onRegularPeriod() {
                            openMembershipPage();
                        }
                    });
                }
            });
        } else {
            binding.nextStageAction.setText(R.string.my_page_points_next_stage_button_march);
            binding.nextStageAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Campaign year 2021 uses the stage update URL; any other year uses the March
                    // button URL.
                    int stageUpdateUrlRes = CampaignUtils.getCampaignYear() == 2021
                        ? R.string.stage_update_url_2021
                        : R.string.my_page_points_next_stage_button_march_url;
                    openWebPage(getResources().getString(R.string.my_page_points_next_stage_button_march_title), getResources().getString(stageUpdateUrlRes));
                }
            });
        }

        startAnimations();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the header follows the stored session; when it is null
        // nothing is rebound.
        card = RealmManager.getSession();
        if (card != null) {
            bindCard(card);
            applyCardColors(card);
        }

        // The third argument is true only until the flag saved just below is set, so the first
        // resume after the flag is cleared passes true and later resumes pass false.
        AppUtils.applyScreenBrightness
                (
                        getActivity(),
                        255,
                        !AppPreferences.getInstance().isBrightestScreenOpened(),
                        false
                );

        AppPreferences.getInstance().setBrightestScreenOpened(true);
    }

    @Override
    public PointsLayoutBinding getBinding() {
        return binding;
    }

    /**
     * 应用不同的颜色
     */
    private void applyCardColors(Member2 card) {
        // Any rank not listed, such as BRONZE, keeps the beige header and white text; PLATINUM
        // changes only the header, and DIAMOND uses a light header with black text.
        int headerColorRes = R.color.beige20;
        int textColorRes = R.color.white;
        switch (card.getRankLevel()) {
            case PLATINUM:
                headerColorRes = R.color.stage_platinum_header_70;
                break;

            case DIAMOND:
                headerColorRes = R.color.white40;
                textColorRes = R.color.black;
                break;
        }

        binding.headerCard.headerLayout.setBackgroundColor(getResources().getColor(headerColorRes));

        // The same text color tints these three icons and the five text views below.
        ImageView[] images = new ImageView[]{
                binding.headerCard.badgeImage,
                binding.headerCard.arrowImage,
                binding.headerCard.iconImage
        };
        for (int i = 0; i < images.length; i++) {
            ImageViewCompat.setImageTintList(images[i], ColorStateList.valueOf(ContextCompat.getColor(getActivity(), textColorRes)));
        }

        TextView[] textviews = new TextView[]{
                binding.headerCard.statusText,
                binding.headerCard.titleText,
                binding.headerCard.descriptionText,
                binding.headerCard.labelText,
                binding.headerCard.dateText
        };
        for (int i = 0; i < textviews.length; i++) {
            textviews[i].setTextColor(ContextCompat.getColor(getActivity(), textColorRes));
        }
    }

    /**
     * Called from onMemberLoaded, onResume and the auth-retry path, and it reapplies the header
     * tint first each time.
     */
    private void bindCard(Member2 card) {
        onTierChanged();

        // Japanese locale puts getMemberSei before getMemberMei, and other locales reverse the
        // order; either way the joined name goes through toHalfWidth.
        if (AppUtils.isJapaneseLocale()) {
            binding.headerCard.countText.setText(FormValidator.toHalfWidth(card.getMemberSei() + " " + card.getMemberMei()));
        } else {
            binding.headerCard.countText.setText(FormValidator.toHalfWidth(card.getMemberMei() + " " + card.getMemberSei()));
        }
        // freeTypeFlag1 equal to 1 selects the star icon and shows the arrow; any other value
        // shows the person icon and hides the arrow.
        if (card.getFreeTypeFlag1() == 1) {
            binding.headerCard.countText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star, 0, 0, 0);
            binding.headerCard.arrowImage.setVisibility(View.VISIBLE);
        } else {
            binding.headerCard.countText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_person, 0, 0, 0);
            binding.headerCard.arrowImage.setVisibility(View.GONE);
        }
        binding.headerCard.statusText.setText(card.getRankLevel().toString());
        bindCardStatus(card, binding.headerCard.titleText, binding.headerCard.iconImage);
    }

    /**
     * The total sums every balance entry, while the expiry row shows only the one entry chosen by
     * selectBalance; a null or empty list gives a total of 0 and hides the row.
     */
    private void bindPoints(Points points) {
        int totalPoints = 0;
        String validDetails = "";

        if (points.getBalanceList() != null && points.getBalanceList().isEmpty() == false) {
            BalanceList displayBalance = PointEntryParser.selectBalance(points.getBalanceList());

            // The expiry row appears only when a balance was chosen and its date formats to a
            // non-null string; otherwise it is hidden.
            if (displayBalance != null && DateFormatter.getInstance().formatExpireDate(displayBalance.getExpireDate()) != null) {
                validDetails = DateFormatter.getInstance().formatExpireDate(displayBalance.getExpireDate());

                // 有效期的点数和日期
                binding.pointsNumberPointsExpiryDate.setText(getResources().getString(R.string.my_page_points_expiring, validDetails));
                binding.pointsNumberPoints.setText(pointFormat.format(displayBalance.getBalancePoint()));
                binding.pointsBalanceContainer.setVisibility(View.VISIBLE);
            } else {
                binding.pointsBalanceContainer.setVisibility(View.GONE);
            }

            // 统计总点数
            for (int i = 0; i < points.getBalanceList().size(); i++) {
                // Example: balances of 300, 500 and 400 give a total of 1200.
                totalPoints += points.getBalanceList().get(i).getBalancePoint();
            }
        } else {
            binding.pointsBalanceContainer.setVisibility(View.GONE);
        }


        binding.headerCard.descriptionText.setText(pointFormat.format(totalPoints));

        // 根据点数显示相应的文字
        if (totalPoints < 1000) {
            // Below 1000 the text shows the shortfall, e.g. a total of 250 shows 750.
            binding.headerCard.dateText.setText(getResources().getString(R.string.my_page_points_below_minimum_usable_limit, pointFormat.format(1000 - totalPoints)));
        } else {
            // From 1000 up the text shows the total itself, e.g. 1,200.
            binding.headerCard.dateText.setText(getResources().getString(R.string.my_page_points_above_minimum_usable_limit, pointFormat.format(totalPoints)));
        }

        // The listener is replaced on every bind, so repeated responses leave a single listener.
        binding.pointsExpiration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExpirationPage();
            }
        });
    }

    /**
     * 绑定下一阶段的信息
     */
    private void bindNextStage(int pointsNeeded, RankLevel nextRank) {
        // Stage 2 shows the countdown panel and hides the regular content; it reads card's rank,
        // so card must already be set.
        if (currentStage == 2) {
            binding.nextStageAction.setText(getResources().getString(R.string.my_page_points_next_stage_button_march));
            binding.nextStageMarchStatus.setText(getResources().getString(R.string.my_page_points_countdown_status, card.getRankLevel().name()));
            binding.nextStageMarchCountdown.setText(buildCountdownText());
            binding.nextStageLayoutMarch.setVisibility(View.VISIBLE);
            binding.nextStageLayoutContent.setVisibility(View.GONE);
        }  else if (currentStage > 2 && currentStage < 5
            && CampaignUtils.getCampaignYear() == 2021)
        {
            // Stages 3 and 4 of the 2021 campaign hide the March panel and make the content
            // INVISIBLE, which keeps its space in the layout.
            binding.nextStageAction.setText(getResources().getString(R.string.my_page_points_next_stage_button_apr2021));
            binding.nextStageLayoutMarch.setVisibility(View.GONE);
            binding.nextStageLayoutContent.setVisibility(View.INVISIBLE);
        } else {
            // All other cases show the next rank and the stage reference date computed from today,
            // with pointsNeeded formatted by pointFormat.
            binding.nextStageAction.setText(getResources().getString(R.string.my_page_points_next_stage_button));
            Date targetDate = CampaignUtils.getStageReferenceDate(Calendar.getInstance().getTime());
            String targetDateString = DateFormatter.getInstance().formatDate(targetDate);
            binding.nextStageTitle.setText(getResources().getString(R.string.my_page_points_next_stage, nextRank.toString(), targetDateString));
            binding.nextStageAmount.setText(getResources().getString(R.string.my_page_points_next_stage_points_required, pointFormat.format(pointsNeeded)));

            // Only Japanese locale shows the icon and offsets the amount by the small margin;
            // other locales hide the icon but keep its space, and use zero margin.
            if (AppUtils.isJapaneseLocale()) {
                binding.pointsRequiredIcon.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) binding.nextStageAmount.getLayoutParams()).setMarginStart(getResources().getDimensionPixelSize(R.dimen.margin_small));
            } else {
                binding.pointsRequiredIcon.setVisibility(View.INVISIBLE);
                ((RelativeLayout.LayoutParams) binding.nextStageAmount.getLayoutParams()).setMarginStart(0);
            }

            binding.nextStageLayoutMarch.setVisibility(View.GONE);
            binding.nextStageLayoutContent.setVisibility(View.VISIBLE);
        }
    }

    private void showError(int messageRes) {
        // Banners are attached to TopActivity's root view; under any other host the error is not
        // shown.
        if (binding.getRoot().getContext() instanceof TopActivity){
            TopActivity context = (TopActivity) binding.getRoot().getContext();
            Banners.showBanner(context.getBinding().getRoot(), context.getResources().getString(messageRes));
        }
    }

    // 打开stage更新url
    private void openStageUpdatePage() {
        // Always uses the 2021 stage update URL, with no campaign-year check.
        String stageUpdateUrl = getString(R.string.stage_update_url_2021);
        openWebPage(getString(R.string.my_page_points_next_stage_button_march_title), stageUpdateUrl);
    }

    // 打开指定title的页面
    private void openWebPage(String title, String url) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Shared by the benefits, stage and membership pages; REORDER_TO_FRONT brings an existing
        // WebActivity in the task forward rather than starting another.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void startAnimations() {
        // The header frame slides in while the divider scales down; both run once per view
        // creation.
        Animation startAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_anim);
        Animation endAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_down_anim);

        binding.headerCard.frameContainer.startAnimation(startAnim);
        binding.headerCard.dividerView.startAnimation(endAnim);
    }

    /**
     * Starts from the general membership URL and overrides it by card type and rank; a missing
     * session, or a pair not listed such as a card type other than PRESTIGE, NOCARD or GOLD, keeps
     * the default.
     */
    private String getBenefitsUrl() {
        String benefitsUrl = getResources().getString(R.string.nav_url_membership);
        Member2 session = RealmManager.getSession();

        if (session != null) {
            RankLevel rankLevel = session.getRankLevel();
            switch (session.getCardType()) {
                case PRESTIGE:
                    switch (rankLevel) {
                        case DIAMOND:
                            benefitsUrl = getResources().getString(R.string.my_page_points_benefits_url_prestige_diamond);
                            break;

                        case PLATINUM:
                            benefitsUrl = getResources().getString(R.string.my_page_points_benefits_url_prestige_platinum);
                            break;

                        case BRONZE:
                            benefitsUrl = getResources().getString(R.string.my_page_points_benefits_url_prestige_bronze);
                            break;
                    }
                    break;

                case NOCARD:
                    switch (rankLevel) {
                        case DIAMOND:
                            benefitsUrl = getResources().getString(R.string.my_page_points_benefits_url_nocard_diamond);
                            break;

                        case PLATINUM:
                            benefitsUrl = getResources().getString(R.string.my_page_points_benefits_url_nocard_platinum);
                            break;

                        case BRONZE:
                            benefitsUrl = getResources().getString(R.string.my_page_points_benefits_url_nocard_bronze);
                            break;
                    }
                    break;

                case GOLD:
                    switch (rankLevel) {
                        case DIAMOND:
                            benefitsUrl = getResources().getString(R.string.my_page_points_benefits_url_gold_diamond);
                            break;

                        case PLATINUM:
                            benefitsUrl = getResources().getString(R.string.my_page_points_benefits_url_gold_platinum);
                            break;

                        case BRONZE:
                            benefitsUrl = getResources().getString(R.string.my_page_points_benefits_url_gold_bronze);
                            break;
                    }
                    break;
            }
        }

        return benefitsUrl;
    }

    // 构建倒计时文字
    private SpannableString buildCountdownText() {
        // update text size for couple of string segment
        int largeTextSize = getResources().getDimensionPixelSize(R.dimen.countdown_text_size);

        // Days left until the next stage date, counted from today.
        int daysToEvent = CampaignUtils.getRemainingDays(CampaignUtils.getNextStageDate(Calendar.getInstance().getTime()));
        String daysToEventStr = Integer.toString(daysToEvent);
        int countdownStringId = CampaignUtils.getCampaignYear() == 2021 ?
            R.string.my_page_points_countdown_2021 : R.string.my_page_points_countdown;
        String countDownText = getResources().getString(countdownStringId, daysToEventStr);

        // Example: 12 days gives daysToEventStr "12", and the larger size covers the last
        // occurrence of "12" in the formatted text.
        SpannableString spanTxt = new SpannableString(countDownText);
        // make a part of day larger
        spanTxt.setSpan(
                new AbsoluteSizeSpan(largeTextSize),
                countDownText.lastIndexOf(daysToEventStr),
                countDownText.lastIndexOf(daysToEventStr) + daysToEventStr.length(),
                0
        );
        return spanTxt;
    }

    private void openBenefits() {
        openWebPage(getResources().getString(R.string.my_page_points_benefits), getBenefitsUrl());
    }

    // 有效期页面
    private void openExpirationPage() {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", getResources().getString(R.string.my_page_points_expiration_url));
        intent.putExtra("title", getResources().getString(R.string.my_page_points_expiration));
        startActivity(intent);
        // Unlike openWebPage, this adds no reorder flag and plays a right-to-left slide.
        getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, 0);
    }

    // 打开membership页面
    private void openMembershipPage() {
        String membershipUrl = getString(R.string.my_page_membership_link);
        openWebPage(getString(R.string.nav_title_membership), membershipUrl);
    }

    /**
     * 获取错误信息显示的文字
     * @param errorCode 错误编码
     * @return  错误信息
     */
    private int getErrorStringRes(int errorCode) {
        // Unknown codes fall back to error_11. This table is separate from ErrorMessageResolver's
        // and maps some codes differently, e.g. 20 gives error_3 here but error_13 there.
        int codeStr = R.string.error_11;

        switch (errorCode) {
            case 111:
                codeStr = R.string.error_13;
                break;

            case 20:
            case 21:
            case 22:
            case 23:
                codeStr = R.string.error_3;
                break;

            // -1 is the status set for socket timeouts and connection failures in onMemberLoaded.
            case -1:
                codeStr = R.string.error_1;
                break;

            case 0:
                codeStr = R.string.error_12;
                break;

            case 200:
                codeStr = R.string.error_14;
                break;

            case 204:
                codeStr = R.string.error_15;
                break;

            case 12:
            case 13:
            case 15:
            case 25:
                codeStr = R.string.error_3;
                break;

            case 99:
                codeStr = R.string.error_14;
                break;

            case 206:
                codeStr = R.string.error_13;
                break;
        }

        return codeStr;
    }
}
