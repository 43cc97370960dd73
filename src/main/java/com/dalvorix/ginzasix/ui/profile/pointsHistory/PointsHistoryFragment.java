/*
 * Loads the member's point trade history page by page into a RecyclerView. onCreateView resets the
 * paging state and sends the first request, and each tap on show-more sends another for the
 * current page. onNext appends the returned trades to the shared items list and either creates the
 * adapter or notifies it. onComplete then decides between offering more, hiding the button and
 * showing the empty view. onError hides the button and shows a banner or hands off to DataLoader.
 */
package com.dalvorix.ginzasix.ui.profile.pointsHistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.model.PointHistory;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.PointsHistoryResponse;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.feedback.DataLoader;
import com.dalvorix.ginzasix.binding.PointsHistoryBindingBase;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.ui.profile.ErrorMessageResolver;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.DateFormatter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.realm.RealmList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PointsHistoryFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private PointsHistoryAdapter adapter;
    private PointsHistoryBindingBase binding;
    /**
     * The same list object is given to the adapter, so appending here and notifying the adapter is
     * how new pages reach the screen.
     */
    private List<PointHistory> items = new ArrayList<>();
    private DataLoader messageHelper;

    /**
     * Holds today's date as yyyyMMdd, set in onCreateView; loadPoints sends it as the second
     * request argument.
     */
    private String memberId = "";
    /**
     * Sent as the page argument; it starts at 1 and onComplete adds 20 after a partial load, so
     * requests go 1, 21, 41.
     */
    private int page = 1;
    /**
     * Trade total from the latest response; 0 until one arrives.
     */
    private int totalCount = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_point_history, container, false);
        messageHelper = new DataLoader(getActivity(), disposables);

        recyclerView = binding.pointsHistoryList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The view can be recreated while this instance lives on, so paging restarts at page 1
        // with an empty list and a new adapter.
        adapter = null;
        items.clear();
        page = 1;
        totalCount = 0;

        // Locale.US keeps the digits ASCII whatever the device language is.
        memberId = new SimpleDateFormat("yyyyMMdd", Locale.US).format(DateFormatter.getInstance().getCurrentDate());
        loadPoints();


        binding.showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onComplete puts the normal label back.
                binding.showMore.setText("Loading...");
                loadPoints();
            }
        });

        return binding.getRoot();
    }

    private void loadPoints() {
        // This local shadows the field: the stored member id is passed first and the date field
        // second.
        String memberId = AppPreferences.getInstance().getMemberId();
        disposables.add(ApiClient.getPointsHistory(memberId, this.memberId, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PointsHistoryResponse>() {
                    @Override
                    public void onNext(PointsHistoryResponse pointsHistoryResponse) {

                        totalCount = pointsHistoryResponse.getResult().getNumberOfTrade();
                        RealmList<PointHistory> array = pointsHistoryResponse.getResult().getTradeList();

                        if (array != null) {
                            // A null trade list adds nothing, but totalCount is still taken from
                            // the response.
                            items.addAll(array);
                        }

                        // The first response creates the adapter over items; later ones only
                        // notify it, because it already sees the grown list.
                        if (adapter == null) {
                            adapter = new PointsHistoryAdapter(items);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        binding.showMore.setVisibility(View.GONE);

                        if (e instanceof ApiError) {
                            ApiError apiError = (ApiError) e;
                            String message = ErrorMessageResolver.getInstance(getActivity()).getMessage(apiError.getHttpError(), apiError.getStatus(), apiError.getErrors());
                            // When AppUtils reports this status as an auth success and the
                            // activity exists, the root view goes to DataLoader and no banner is
                            // shown.
                            if (AppUtils.isAuthSuccess(apiError.getHttpError(), apiError.getStatus()) && getActivity() != null) {
                                messageHelper.loadData(binding.getRoot(), null, tracker);
                                return;
                            }
                            Banners.showBanner(binding.getRoot(), message);
                        } else {
                            Banners.showBanner(binding.getRoot(), getResources().getString(R.string.error_11));
                        }
                    }

                    @Override
                    public void onComplete() {

                        binding.showMore.setText(R.string.point_hist_more);

                        // A zero total or no loaded items shows the empty view. Example: with a
                        // total of 45 and 20 loaded from page 1, page becomes 21 and the button is
                        // shown; once 45 are loaded it hides. If the total is 20 or less but
                        // differs from the loaded count, neither inner branch runs and both views
                        // stay as they were.
                        if (totalCount != 0 && items.size() != 0) {
                            if (totalCount == items.size()) {
                                binding.showMore.setVisibility(View.GONE);
                                binding.noDataView.setVisibility(View.GONE);
                            } else if (totalCount > 20) {
                                page += 20;
                                binding.showMore.setVisibility(View.VISIBLE);
                                binding.noDataView.setVisibility(View.GONE);
                            }
                        } else {
                            binding.noDataView.setVisibility(View.VISIBLE);
                            binding.showMore.setVisibility(View.GONE);
                        }
                    }
                }));
    }

}
