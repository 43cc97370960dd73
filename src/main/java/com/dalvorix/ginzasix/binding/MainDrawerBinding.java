/*
 * Binds the main drawer layout to MainDrawerBaseBinding's fields. The public constructor has
 * mapBindings fill a thirteen-slot array, with the DrawerLayout in slot 0 and the twelve
 * registered ids in slots 1 to 12. The private constructor casts them in the superclass's
 * alphabetical parameter order. After clearing the drawer's tag and setting the root tag, it calls
 * invalidateAll(), which flags the binding dirty and requests a rebind. No variables or observed
 * fields exist, so executeBindings() only resets the flag.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.dalvorix.ginzasix.R;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

public class MainDrawerBinding extends MainDrawerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots run 1 to 12 with no gaps; the two navigation views take the last two, 11 and 12, which
     * is why the array size below is 13.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.top_toolbar, 2);
        sViewsWithIds.put(R.id.toolbar_logo, 3);
        sViewsWithIds.put(R.id.toolbar_title, 4);
        sViewsWithIds.put(R.id.toolbar_news_layout, 5);
        sViewsWithIds.put(R.id.toolbar_news_image, 6);
        sViewsWithIds.put(R.id.toolbar_news_unseen, 7);
        sViewsWithIds.put(R.id.top_content_container, 8);
        sViewsWithIds.put(R.id.top_bottom_navigation, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
        sViewsWithIds.put(R.id.nav_view, 11);
        sViewsWithIds.put(R.id.nav_view_sub, 12);
    }

    public MainDrawerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MainDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ: bindings[11] and bindings[12] come second and
        // third as navView and navViewSub, while bindings[1] and bindings[2], top_layout and
        // top_toolbar, come last.
        super(bindingComponent, root, 0
            , (DrawerLayout) bindings[0]
            , (NavigationView) bindings[11]
            , (NavigationView) bindings[12]
            , (ProgressBar) bindings[10]
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (FrameLayout) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (BottomNavigation) bindings[9]
            , (FrameLayout) bindings[8]
            , (RelativeLayout) bindings[1]
            , (Toolbar) bindings[2]
            );
        // The drawer is the root, so its tag is cleared here before setRootTag(root) and invalidateAll().
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 keeps hasPendingBindings() true until the first executeBindings() call.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        // Sets 1 rather than restoring -1; both values are nonzero, so hasPendingBindings() treats
        // either as pending.
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
