/*
 * Shows the current parking status and fixed info rows, refreshing on open, on a tap of the update
 * label, and every five minutes while resumed. refreshStatus subscribes to ApiClient.getStores
 * with results on the main thread; the first result entry is mapped to an icon and text, and data
 * older than ten minutes shows as unknown. The updating flag and lastUpdated drive the label and
 * the last-updated line through updateRefreshUi, and updating also blocks a second tap-triggered
 * refresh.
 */
package com.dalvorix.ginzasix.ui.parking;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.model.ParkingStatus;
import com.dalvorix.ginzasix.response.FeatureSwitchResponse;
import com.dalvorix.ginzasix.binding.ParkingStatusBindingBase;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ParkingActivity extends BaseActivity {

    /**
     * Locale.US keeps the digits ASCII; HH gives a 24-hour clock, so 2:05 pm prints as 14:05.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.US);

    ParkingStatusBindingBase binding;
    /**
     * When the last refresh completed on this device, not when the status was updated; null until
     * the first completion, which keeps the last-updated line hidden.
     */
    private Date lastUpdated;
    /**
     * True while a refresh is in flight; the tap handler skips refreshing while it is set.
     */
    private boolean updating = false;
    private Handler handler = new Handler();

    private void refreshStatus() {
        DisposableObserver<FeatureSwitchResponse> observer = new DisposableObserver<FeatureSwitchResponse>() {
            @Override
            public void onStart() {
                // DisposableObserver calls onStart on subscription, before any result, so the
                // label switches to the updating text at once.
                updating = true;
                updateRefreshUi();
            }

            @Override
            public void onNext(FeatureSwitchResponse passmartResponse) {
                // A null or empty result leaves the shown status as it was; onComplete still
                // clears updating and stamps the time.
                if (passmartResponse == null ||
                        passmartResponse.getResult() == null ||
                        passmartResponse.getResult().size() <= 0) {
                    // no data set
                    return;
                }

                // show the latest status
                showParkingStatus(passmartResponse.getResult().get(0));
            }

            @Override
            public void onError(Throwable e) {
                // On failure updating is cleared but lastUpdated is kept, so the line still shows
                // the last successful refresh.
                updating = false;
                updateRefreshUi();
                e.printStackTrace();
                // show an error banner upon failure
                Banners.showBanner(binding.topLayout, getResources().getString(R.string.error_11));
            }

            @Override
            public void onComplete() {
                updating = false;
                lastUpdated = new Date();
                updateRefreshUi();
            }
        };

        disposables.add(ApiClient.getStores().observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));
    }

    private void showStatus(int icon, int status) {
        // An icon of 0 means no icon; INVISIBLE keeps its space so the text does not shift.
        if (icon == 0) {
            binding.parkingStatusIcon.setVisibility(View.INVISIBLE);
        } else {
            binding.parkingStatusIcon.setImageDrawable(getResources().getDrawable(icon, null));
            binding.parkingStatusIcon.setVisibility(View.VISIBLE);
        }

        binding.parkingStatusDescription.setVisibility(View.VISIBLE);
        binding.parkingStatusDescription.setText(getResources().getString(status));
    }

    private void updateRefreshUi() {
        if (updating) {
            binding.labelUpdate.setText(getResources().getString(R.string.parking_updating));
            // While updating, the label loses its underline background; the idle branch restores
            // it.
            binding.labelUpdate.setBackground(null);
        } else {
            binding.labelUpdate.setText(getResources().getString(R.string.parking_update));
            binding.labelUpdate.setBackground(getResources().getDrawable(R.drawable.link_underline_white, null));
        }

        if (lastUpdated == null) {
            binding.labelLastUpdated.setVisibility(View.INVISIBLE);
        } else {
            String lastUpdatedText = getResources().getString(R.string.parking_last_updated) + " " + TIME_FORMAT.format(lastUpdated);
            binding.labelLastUpdated.setText(lastUpdatedText);
            binding.labelLastUpdated.setVisibility(View.VISIBLE);
        }
    }

    private void bindInfoRows() {
        // Row two gets the hours, row one the fees and row three the parking types.
        binding.parkingInfoRowTwo.iconImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_parking_hours, null));
        binding.parkingInfoRowTwo.titleText.setText(getResources().getText(R.string.parking_info_hours_title));
        binding.parkingInfoRowTwo.valueText.setText(getResources().getText(R.string.parking_info_hours_description));

        binding.parkingInfoRowOne.iconImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_parking_fees, null));
        binding.parkingInfoRowOne.titleText.setText(getResources().getText(R.string.parking_info_fees_title));
        binding.parkingInfoRowOne.valueText.setText(getResources().getText(R.string.parking_info_fees_description));

        binding.parkingInfoRowThree.iconImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_parking_types, null));
        binding.parkingInfoRowThree.titleText.setText(getResources().getText(R.string.parking_info_types_title));
        binding.parkingInfoRowThree.valueText.setText(getResources().getText(R.string.parking_info_types_description));

    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar); // attach toolbar
        // The custom title is set up only when an action bar is attached.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_black);

            binding.toolbar.titleText.setText(getResources().getText(R.string.quick_links_parking));
            binding.toolbar.titleText.setVisibility(View.VISIBLE);
            binding.toolbar.titleImage.setVisibility(View.GONE);

            fitViewToToolbar(binding.toolbar.titleText, binding.toolbar.toolbar);
        }
    }

    private void showParkingStatus(ParkingStatus parkingStatus) {
        int newStatus = parkingStatus.getStatus();

        // set to unknown when the update is more than 10 minutes old
        long updateTime = parkingStatus.getUpdated().getTime();
        // Age of the status in milliseconds. Example: updated at 12:00 and read at 12:11 gives
        // 660000, above 600000, so the status becomes -1; exactly ten minutes is not stale, and a
        // future update time gives a negative age that never is.
        long upToDate = new Date().getTime() - updateTime;
        if (upToDate > 10 * 60 * 1000) { // 10 minutes elapsed
            newStatus = -1;
        }

        // Codes 0 to 3 are vacant, crowded, full and closed; closed and every other code,
        // including -1, show no icon.
        switch (newStatus) {
            case 0:
                showStatus(R.drawable.ic_parking_vacant, R.string.parking_status_vacant);
                break;
            case 1:
                showStatus(R.drawable.ic_parking_crowded, R.string.parking_status_crowded);
                break;
            case 2:
                showStatus(R.drawable.ic_parking_full, R.string.parking_status_full);
                break;
            case 3:
                showStatus(0, R.string.parking_status_closed);
                break;
            default:
                showStatus(0, R.string.parking_status_unknown);
                break;
        }
    }


    @Override
    public ParkingStatusBindingBase getBinding() {
        // Null until onCreate sets the content view.
        return this.binding;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_left_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_parking);

        setupToolbar();
        bindInfoRows();

        // update handler
        binding.labelUpdate.setOnClickListener(view -> {

            if (!updating) {
                refreshStatus();
            }
        });

        // First refresh on creation; the timed refresh starts only in onResume.
        refreshStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the pending timed refresh, so none runs while paused.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first timed refresh runs 300000 ms after resume and each run queues the next; unlike
        // the tap handler, it does not check updating.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshStatus();
                handler.postDelayed(this, 5 * 60 * 1000);
            }
        }, 5 * 60 * 1000);
    }
}
