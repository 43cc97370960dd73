/*
 * Sets up the close-button toolbar with the map search title and places MapSearchFragment in its
 * frame container.
 */
package com.dalvorix.ginzasix.ui.map;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseActivity;
import com.dalvorix.ginzasix.binding.ToolbarLayoutBaseBinding;

/**
 * Hosts the map search menu ({@link MapSearchFragment}). A place picked there finishes this
 * activity with result 9740 and the place's location id under "LocationId"; closing it returns
 * no result.
 */
public class MapSearchActivity extends BaseActivity {

    /**
     * Package-private field, also returned by getBinding.
     */
    ToolbarLayoutBaseBinding binding;

    @Override
    public ToolbarLayoutBaseBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title view is looked up by id from the root rather than through a binding field.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_close_button);
        ((TextView) binding.getRoot().findViewById(R.id.toolbar_title)).setText(R.string.map_search_title);

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // No enter animation and a downward slide for the exit.
                overridePendingTransition(0, R.anim.slide_out_down);
            }
        });

        // Runs on every onCreate, recreation included.
        replaceFragment(binding.frameContainer.getId(), new MapSearchFragment());
    }
}
