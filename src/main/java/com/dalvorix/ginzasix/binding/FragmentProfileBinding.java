/*
 * Holds the profile page's background layout, its header binding and six row bindings as final
 * public fields. A concrete subclass calls the constructor once to assign them. The rows and the
 * header are nested bindings, so their views are reached through these fields.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the profile page: the header and six included profile rows (name, email, phone, date
 * of birth, gender, address, in layout order) on a background layout.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {

    public final LinearLayout background;
    public final ProfileFieldBaseBinding addressRow;
    public final ProfileFieldBaseBinding dobRow;
    public final ProfileFieldBaseBinding emailRow;
    public final ProfileFieldBaseBinding genderRow;
    public final ProfileFieldBaseBinding nameRow;
    public final ProfileFieldBaseBinding phoneRow;
    public final ProfileHeaderBinding headerLayout;

    /**
     * The six rows arrive in alphabetical order (address, dob, email, gender, name, phone), not
     * layout order. All share ProfileFieldBaseBinding, so a misordered argument compiles and
     * silently assigns a row to the wrong field.
     */
    protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout background
            , ProfileFieldBaseBinding addressRow
            , ProfileFieldBaseBinding dobRow
            , ProfileFieldBaseBinding emailRow
            , ProfileFieldBaseBinding genderRow
            , ProfileFieldBaseBinding nameRow
            , ProfileFieldBaseBinding phoneRow
            , ProfileHeaderBinding headerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.addressRow = addressRow;
        this.dobRow = dobRow;
        this.emailRow = emailRow;
        this.genderRow = genderRow;
        this.nameRow = nameRow;
        this.phoneRow = phoneRow;
        this.headerLayout = headerLayout;
    }
}
