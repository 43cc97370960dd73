package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.ui.customView.ProgressButton;

/**
 * Binding for a contact form: six included input_field layouts inside slot 1, yes/no radio
 * buttons, an instruction text, a done button and a RelativeLayout at slot 12.
 */
public class RegisterContactBinding extends RegisterNonCardBinding2 {

    private static final ViewDataBinding.d_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout rootLayout;

    /**
     * All bits set until the first reset.
     */
    private long mDirtyFlags = -1L;

    static {
        // Thirteen slots: root 0, container 1, six includes at 2 to 7, and five id views at 8 to
        // 12.
        sIncludes = new ViewDataBinding.d_2(13);
        // The six includes are all children of slot 1 and take slots 2 to 7 in order.
        sIncludes.a(1,
                new String[]{"input_field", "input_field", "input_field", "input_field", "input_field", "input_field"},
                new int[]{2, 3, 4, 5, 6, 7},
                new int[]{R.layout.input_field, R.layout.input_field, R.layout.input_field, R.layout.input_field, R.layout.input_field, R.layout.input_field});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.registerNonCardContact_instruction, 8);
        sViewsWithIds.put(R.id.contact_yes, 9);
        sViewsWithIds.put(R.id.contact_no, 10);
        sViewsWithIds.put(R.id.button_done, 11);
        sViewsWithIds.put(R.id.fake_view, 12);
    }

    public RegisterContactBinding(androidx.databinding.d_2 bindingComponent, View root) {
        // 13 must equal the slot count above; a smaller value would make bindings[12] go out of
        // range.
        this(bindingComponent, root, ViewDataBinding.t(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    protected void h() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.j(inputFieldFourth);
        ViewDataBinding.j(inputFieldFifth);
        ViewDataBinding.j(inputFieldSecond);
        ViewDataBinding.j(inputFieldSixth);
        ViewDataBinding.j(inputFieldFirst);
        ViewDataBinding.j(inputFieldThird);
    }

    @Override
    public boolean p() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inputFieldFourth.p()) {
            return true;
        }
        if (inputFieldFifth.p()) {
            return true;
        }
        if (inputFieldSecond.p()) {
            return true;
        }
        if (inputFieldSixth.p()) {
            return true;
        }
        if (inputFieldFirst.p()) {
            return true;
        }
        if (inputFieldThird.p()) {
            return true;
        }
        return false;
    }

    @Override
    public void q() {
        synchronized (this) {
            // 64 is 1 << 6, one bit above the six slots passed to super.
            mDirtyFlags = 64;
        }
        // Each of the six included bindings gets the same call before this binding's own.
        inputFieldFourth.q();
        inputFieldFifth.q();
        inputFieldSecond.q();
        inputFieldSixth.q();
        inputFieldFirst.q();
        inputFieldThird.q();
        w();
    }

    private RegisterContactBinding(androidx.databinding.d_2 bindingComponent, View root, Object[] bindings) {
        // Casts are listed in the order super expects, so the indices jump around; each must still
        // match the slot given in the static block.
        super(bindingComponent, root, 6
                , (InputFieldBaseBinding) bindings[6]
                , (ProgressButton) bindings[11] //button_done
                , (InputFieldBaseBinding) bindings[4]
                , (LinearLayout) bindings[1]
                , (RadioButton) bindings[10] //contact_no
                , (RadioButton) bindings[9] //contact_yes
                , (RelativeLayout) bindings[12] //fake_view
                , (InputFieldBaseBinding) bindings[7]
                , (InputFieldBaseBinding) bindings[2]
                , (InputFieldBaseBinding) bindings[3]
                , (TextView) bindings[8] //registerNonCardContact_instruction
                , (InputFieldBaseBinding) bindings[5]
        );
        this.x(inputFieldFirst);
        this.x(inputFieldSecond);
        // The slot 1 container lands in the genderContainer field of the superclass.
        this.genderContainer.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.x(inputFieldThird);
        this.x(inputFieldFourth);
        this.x(inputFieldFifth);
        this.x(inputFieldSixth);
        y(root);
        // Runs after all included bindings and tags are set up.
        q();
    }
}
