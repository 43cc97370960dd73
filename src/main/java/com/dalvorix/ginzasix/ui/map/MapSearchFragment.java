/*
 * Shows a six-entry menu over the map. The first two entries open the shop and restaurant listings
 * in WebActivity, and the other four close the host activity with a result naming a place to show
 * on the map. onCreateView inflates the layout, fills each entry's icon and title, and registers
 * the fragment as click listener for all six, so onClick routes every tap by view id.
 */
package com.dalvorix.ginzasix.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.ShopBarLayoutBinding;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.ui.web.WebActivity;

public class MapSearchFragment extends BaseFragment implements View.OnClickListener {

    private ShopBarLayoutBinding binding;

    /**
     * Puts the place code in the "LocationId" extra under result code 9740 and finishes the host
     * activity, so the screen that started it for a result receives the code.
     */
    private void finishWithLocation(String loc) {
        Intent resultIntent = new Intent();
        Bundle resultLocation = new Bundle();
        resultLocation.putString("LocationId", loc);
        resultIntent.putExtras(resultLocation);
        getActivity().setResult(9740, resultIntent);
        getActivity().finish();
    }

    private void openWebPage(String url, String title) {
        // An empty URL opens nothing.
        if(!url.isEmpty()) {
            Intent webPage = new Intent(getActivity(), WebActivity.class);
            webPage.putExtra("url", url);
            webPage.putExtra("title", title);
            startActivity(webPage);
            // Slides the web page in from the right; 0 means no exit animation for the current
            // screen.
            getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, 0);
        }
    }

    /**
     * Only icons and titles are set here; click handling is attached separately in onCreateView.
     */
    private void bindMenuItems() {
        // Go to shops page
        binding.itemOne.iconImage.setImageResource(R.drawable.ic_shop_white);
        binding.itemOne.titleText.setText(R.string.shops_label);

        binding.itemTwo.iconImage.setImageResource(R.drawable.ic_restaurant_white);
        binding.itemTwo.titleText.setText(R.string.shops_restaurant_label);

        // Place on map menu
        binding.itemThree.iconImage.setImageResource(R.drawable.ic_info_white);
        binding.itemThree.titleText.setText(R.string.map_search_information);

        binding.itemFour.iconImage.setImageResource(R.drawable.ic_tourist_svc_white);
        binding.itemFour.titleText.setText(R.string.floor_menu_title_1st);

        binding.itemFive.iconImage.setImageResource(R.drawable.ic_bus_white);
        binding.itemFive.titleText.setText(R.string.map_search_terminal);

        binding.itemSix.iconImage.setImageResource(R.drawable.ic_theater_white);
        binding.itemSix.titleText.setText(R.string.map_search_theater);
    }

    @Override
    public void onClick(View v) {
        // Web entries build their URL from ServerUrls.shopSite plus a fixed path, place entries
        // pass one of four two-letter codes, and ids not listed here do nothing.
        switch(v.getId()) {
            case R.id.shops: {
                openWebPage(ServerUrls.shopSite + "/types/shops/", getResources().getString(R.string.shops_label));
                break;
            }
            case R.id.restaurants: {
                openWebPage(ServerUrls.shopSite + "/types/restaurants/", getResources().getString(R.string.shops_restaurant_label));
                break;
            }
            case R.id.information: {
                finishWithLocation("IC");
                break;
            }
            case R.id.tourist_service: {
                finishWithLocation("TC");
                break;
            }
            case R.id.bus_terminal: {
                finishWithLocation("BT");
                break;
            }
            case R.id.kanze_theater: {
                finishWithLocation("NT");
                break;
            }
            default :{
                // Do nothing
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map_search, container, false);

        bindMenuItems();

        binding.itemOne.itemLayout.setOnClickListener(this);
        binding.itemTwo.itemLayout.setOnClickListener(this);
        binding.itemThree.itemLayout.setOnClickListener(this);
        binding.itemFour.itemLayout.setOnClickListener(this);
        binding.itemFive.itemLayout.setOnClickListener(this);
        binding.itemSix.itemLayout.setOnClickListener(this);

        return binding.getRoot();
    }
}
