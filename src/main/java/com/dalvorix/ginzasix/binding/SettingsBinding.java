/*
 * Binds the settings screen: a RelativeLayout root with 30 views listed by id, covering a scroll
 * view, language, password and notification sections, postal and email radio buttons, a
 * members-only cover, a progress bar, a sign-out button and a blocking view. mapBindings walks the
 * inflated tree and puts each id's view in the slot viewIds gives it, with the root in slot 0. The
 * constructor casts every slot to its widget type, passes all 30 to BaseSettingsBinding in that
 * class's parameter order, and keeps the root. No variables or includes are involved, so the
 * rebind cycle only sets and clears a dirty flag.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

public class SettingsBinding extends com.dalvorix.ginzasix.binding.BaseSettingsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewIds;
    // views
    private final android.widget.RelativeLayout rootLayout;

    static {
        includes = null;
        viewIds = new android.util.SparseIntArray();
        // The private constructor's casts index this numbering, so changing an id or its slot
        // number means changing the matching cast as well.
        viewIds.put(com.dalvorix.ginzasix.R.id.my_page_scrollview, 1);
        viewIds.put(com.dalvorix.ginzasix.R.id.lv_lang_pref, 2);
        viewIds.put(com.dalvorix.ginzasix.R.id.tv_label_lang, 3);
        viewIds.put(com.dalvorix.ginzasix.R.id.tv_eng_container, 4);
        viewIds.put(com.dalvorix.ginzasix.R.id.tv_eng, 5);
        viewIds.put(com.dalvorix.ginzasix.R.id.img_check_eng, 6);
        viewIds.put(com.dalvorix.ginzasix.R.id.tv_jap_container, 7);
        viewIds.put(com.dalvorix.ginzasix.R.id.tv_jap, 8);
        viewIds.put(com.dalvorix.ginzasix.R.id.img_check_jap, 9);
        viewIds.put(com.dalvorix.ginzasix.R.id.members_only_view_holder, 10);
        viewIds.put(com.dalvorix.ginzasix.R.id.lv_change_passwd, 11);
        viewIds.put(com.dalvorix.ginzasix.R.id.tv_label_passwd, 12);
        viewIds.put(com.dalvorix.ginzasix.R.id.tv_change_passwd_container, 13);
        viewIds.put(com.dalvorix.ginzasix.R.id.tv_change_passwd, 14);
        viewIds.put(com.dalvorix.ginzasix.R.id.img_next, 15);
        viewIds.put(com.dalvorix.ginzasix.R.id.tv_forgot_passwd, 16);
        viewIds.put(com.dalvorix.ginzasix.R.id.lv_notification, 17);
        viewIds.put(com.dalvorix.ginzasix.R.id.tv_label_notification, 18);
        viewIds.put(com.dalvorix.ginzasix.R.id.tv_notification_sett_container, 19);
        viewIds.put(com.dalvorix.ginzasix.R.id.tv_notification_sett, 20);
        viewIds.put(com.dalvorix.ginzasix.R.id.img_next_sett, 21);
        viewIds.put(com.dalvorix.ginzasix.R.id.tv_notification_msg, 22);
        viewIds.put(com.dalvorix.ginzasix.R.id.postal_yes, 23);
        viewIds.put(com.dalvorix.ginzasix.R.id.postal_no, 24);
        viewIds.put(com.dalvorix.ginzasix.R.id.emails_yes, 25);
        viewIds.put(com.dalvorix.ginzasix.R.id.emails_no, 26);
        viewIds.put(com.dalvorix.ginzasix.R.id.members_only_cover_view, 27);
        viewIds.put(com.dalvorix.ginzasix.R.id.progress_bar, 28);
        viewIds.put(com.dalvorix.ginzasix.R.id.btn_signout, 29);
        viewIds.put(com.dalvorix.ginzasix.R.id.blocking_view, 30);
    }

    public SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 31 covers the root in slot 0 plus slots 1 to 30 listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, includes, viewIds));
    }
    private SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument positions come from the base constructor, not from slot numbers. For example,
        // btn_signout sits in slot 29 and is the second argument, becoming signOutButton, and
        // emails_no in slot 26 is the third, becoming emailsNoButton. Each cast must match the
        // widget type in the layout, or the constructor throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[30]
            , (android.widget.Button) bindings[29]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[10]
            , (com.dalvorix.ginzasix.ui.profile.WrapContentScrollView) bindings[1]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.ProgressBar) bindings[28]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int localFieldId, Object object) {
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected void executeBindings() {
        // Only clears the flag; no view is touched during execution.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
