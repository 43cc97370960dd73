/*
 * Binds PointHistory records to rows of list_item_points_history, showing a trade date, points, a
 * spent line and, when present, a shop name. onCreateViewHolder inflates each row and keeps it in
 * inflatedView. onBindViewHolder uses inflatedView only to reach Resources, so a row must be
 * created before any bind. The adapter keeps the caller's list itself, so a caller that appends to
 * it must notify the adapter afterwards.
 */
package com.dalvorix.ginzasix.ui.profile.pointsHistory;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.model.PointHistory;
import com.dalvorix.ginzasix.utils.DateFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class PointsHistoryAdapter extends RecyclerView.Adapter<PointsHistoryAdapter.PointsViewHolder> {

    /**
     * Groups digits with the locale's separator and prints no fraction, so 1234567 shows as
     * 1,234,567 in an English locale.
     */
    DecimalFormat amountFormat = new DecimalFormat("#,###,###");

    private List<PointHistory> items;
    private View inflatedView;

    public PointsHistoryAdapter(List<PointHistory> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PointsViewHolder holder, int position) {

        Resources resources = inflatedView.getResources();
        PointHistory pointHistory = items.get(position);

        String tradeDate = DateFormatter.getInstance().formatDate(String.valueOf(pointHistory.getTradeDate()));
        // A single space is set when formatting yields null, so a recycled row never keeps the
        // previous row's date.
        holder.dateView.setText(tradeDate == null ? " " : tradeDate);
        holder.pointsView.setText(amountFormat.format(pointHistory.getPoint()));
        String spentLabel = resources.getString(R.string.point_hist_label_spent);
        // The formatted proceeds follow the label with no separator, so proceeds of 5000 show as
        // the label followed directly by 5,000.
        spentLabel += amountFormat.format(pointHistory.getProceeds());
        holder.spentView.setText(spentLabel);
        // Both the shop and a non-empty name are required; otherwise the view is hidden so a
        // recycled row doesn't show an old shop.
        if (pointHistory.getShop() != null && !TextUtils.isEmpty(pointHistory.getShop().getShopName())) {
            String shopName = pointHistory.getShop().getShopName();
            holder.shopView.setVisibility(View.VISIBLE);
            holder.shopView.setText(shopName);
        } else {
            holder.shopView.setVisibility(View.GONE);
        }

    }

    @Override
    public PointsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_points_history, parent, false);
        return new PointsViewHolder(inflatedView);
    }

    public class PointsViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView shopView;
        public TextView spentView;
        public TextView pointsView;


        public PointsViewHolder(View itemView) {
            super(itemView);

            dateView = (TextView) itemView.findViewById(R.id.trade_date);
            spentView = (TextView) itemView.findViewById(R.id.trade_amount);
            shopView = (TextView) itemView.findViewById(R.id.trade_shop);
            pointsView = (TextView) itemView.findViewById(R.id.trade_points);

        }
    }

}
