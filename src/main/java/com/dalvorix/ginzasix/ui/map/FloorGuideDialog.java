/*
 * Builds one clickable row per Floor in the constructor by pairing the layout's twelve included
 * rows with Floor.values() by position, and keeps them in an EnumMap so the two setters can
 * restyle every row. The selected floor is one field written both by setSelectedFloor and by a row
 * tap, so closing with the close button leaves getSelectedFloor returning the floor that was set
 * before showing. The setters work on rows built in the constructor, so they may be called before
 * show.
 */
package com.dalvorix.ginzasix.ui.map;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.ProfileLayoutBinding;

import java.util.EnumMap;
import java.util.Map;

/**
 * The floor guide: one row per floor, top to bottom. Tapping a row selects that floor and closes
 * the guide; the caller reads {@link #getSelectedFloor()} when it is dismissed. The floor shown on
 * the map is highlighted, and the floor the user is on (if known) carries the location mark.
 */
public class FloorGuideDialog extends Dialog {

    private final ProfileLayoutBinding binding;
    /**
     * EnumMap iterates in enum order, so the setters visit the floors from RF down to B4.
     */
    private final Map<Floor, View> rows = new EnumMap<>(Floor.class);
    private Floor selectedFloor;
    private Floor currentFloor;

    public FloorGuideDialog(Activity activity) {
        // Full-screen light theme without an action bar; the binding is inflated without a parent
        // and becomes the content view in onCreate.
        super(activity, android.R.style.Theme_Material_Light_NoActionBar);
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_floorguide_menu, null, false);

        // The rows of the guide's layout, in the order of its includes (the three "5th" rows are
        // 5F, 4F and 3F).
        ViewDataBinding[] floorRows = {
                binding.baseRelativeBinding, binding.floorItemLayoutBinding, binding.floorMapBinding,
                binding.floorItemLeftBinding, binding.floorItemRightBinding, binding.floorItemBottomBinding,
                binding.floorItemBinding, binding.headerBinding, binding.floorBaseBinding,
                binding.locationBinding, binding.currentLocationBinding, binding.floorHeaderBinding};
        // floorRows and values() must have the same length, twelve; a longer enum would index past
        // the array and throw ArrayIndexOutOfBoundsException.
        Floor[] floors = Floor.values();
        for (int i = 0; i < floors.length; i++) {
            // Copied into a final local so each click listener captures the floor of its own
            // iteration.
            final Floor floor = floors[i];
            View row = floorRows[i].getRoot();
            setText(row, R.id.floor_number, activity.getString(floor.getMenuTextRes()));
            setText(row, R.id.floor_name, activity.getString(floor.getTitleRes()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedFloor = floor;
                    // The field is set before dismiss, so a dismiss listener that reads
                    // getSelectedFloor sees the tapped floor.
                    dismiss();
                }
            });
            rows.put(floor, row);
        }

        binding.getRoot().findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without touching selectedFloor.
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
    }

    public Floor getSelectedFloor() {
        return selectedFloor;
    }

    /**
     * The floor shown on the map, highlighted in the guide.
     */
    public void setSelectedFloor(Floor floor) {
        selectedFloor = floor;
        for (Map.Entry<Floor, View> row : rows.entrySet()) {
            // Only the given floor's row gets champagne300; with null every row turns white.
            row.getValue().setBackgroundColor(ContextCompat.getColor(getContext(),
                    row.getKey() == floor ? R.color.champagne300 : R.color.white));
        }
    }

    /**
     * The floor the user is on; null when it is not known.
     */
    public void setCurrentFloor(Floor floor) {
        currentFloor = floor;
        for (Map.Entry<Floor, View> row : rows.entrySet()) {
            // Rows whose layout has no location mark are skipped instead of failing.
            View mark = row.getValue().findViewById(R.id.img_currentLocation);
            if (mark != null) {
                mark.setVisibility(row.getKey() == currentFloor ? View.VISIBLE : View.GONE);
            }
        }
    }

    private static void setText(View row, int id, String text) {
        TextView view = row.findViewById(id);
        // A row without this view simply gets no text.
        if (view != null) {
            view.setText(text);
        }
    }
}
