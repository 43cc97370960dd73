/*
 * Hosts the points history screen in a layout that has a close button. onCreate inflates that
 * layout, makes the close button finish the screen with a slide-down exit, tints the status bar
 * and puts a PointsHistoryFragment into the frame container. getBinding returns null until
 * onCreate has run.
 */
package com.dalvorix.ginzasix.ui.profile.pointsHistory;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseActivity;
import com.dalvorix.ginzasix.binding.ToolbarLayoutBaseBinding;

public class PointsHistoryActivity extends BaseActivity {

    ToolbarLayoutBaseBinding binding;

    @Override
    public ToolbarLayoutBaseBinding getBinding() {
        return binding;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_close_button);

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Zero means no enter animation for the screen underneath, while this one slides
                // down.
                overridePendingTransition(0, R.anim.slide_out_down);
            }
        });

        if (getWindow() != null) {
            // This flag lets the window draw its own status bar background, which
            // setStatusBarColor needs in order to take effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white55));
        }

        replaceFragment(binding.frameContainer.getId(), new PointsHistoryFragment());
    }

}
