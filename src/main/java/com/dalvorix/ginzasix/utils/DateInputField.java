/*
 * Turns a labeled input field into a date entry that cannot be typed into; its value comes from a
 * DatePicker shown in a full-width, bottom-anchored Dialog. The constructor wires the views, then
 * the dialog, then the picker listener. Each picker change is formatted into the input text, and
 * closing through toggleDialog writes the picker's date again, tells the callback and syncs the
 * picker back from the text. Focus changes, taps and the back key open or close the dialog, with
 * the path chosen by keepFocus, while a layout listener tracks keyboard visibility and sizes the
 * dialog.
 */
package com.dalvorix.ginzasix.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.DatePickerLayoutBinding;
import com.dalvorix.ginzasix.binding.InputFieldBaseBinding;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.enums.InputMode;

import java.util.Calendar;
import java.util.Date;

public class DateInputField extends LabeledInputField {

    /**
     * Gets focus on a back press or label tap while keepFocus is true; it is set only through
     * setTextField, which has to be called before those paths run.
     */
    private AutoCompleteTextView textField;
    private DatePicker datePicker;

    private DatePickerLayoutBinding binding2;

    private DateInputCallback callback;

    private Dialog dialog;

    private int selectLabelRes = R.string.action_select;
    private int doneLabelRes = R.string.action_done;

    /**
     * Set only by the layout listener from watchKeyboardHeight, so it stays false unless that
     * method was called; the input tap and focus handlers ask the callback to show the keyboard
     * only while it is false.
     */
    private boolean keyboardVisible = false;
    private boolean keepFocus = true;

    public DateInputField(InputFieldBaseBinding binding, InputMode mode,
                          DateInputCallback callback, DatePickerLayoutBinding binding2) {
        super(binding, mode);

        this.binding2 = binding2;
        this.callback = callback;
        this.datePicker = binding2.datePicker;

        // setupViews moves the picker to its default date before setupDatePicker attaches the
        // change listener, so that first update writes nothing into the text.
        setupViews();
        setupDialog();
        setupDatePicker();
    }

    private void setupDatePicker() {
        DatePicker.OnDateChangedListener listener =
            new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker datePicker, int selYear, int selMonth, int selDayOfMonth) {
                    onDateSelected(selYear, selMonth, selDayOfMonth);
                }
            };

        // API 26 and up can attach the listener directly; older versions take it only through
        // init, called here with the picker's current date so the shown date stays the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getDatePicker().setOnDateChangedListener(listener);
        } else {
            DatePicker dummyDatePicker = getDatePicker();
            getDatePicker().init(
                dummyDatePicker.getYear(), dummyDatePicker.getMonth(),
                dummyDatePicker.getDayOfMonth(), listener);
        }
    }

    private void setupDialog() {
        dialog = new Dialog(binding.getRoot().getContext(), android.R.style.Theme_NoTitleBar);
        dialog.setContentView(binding2.getRoot());
        // Touches outside the dialog still reach the window behind it, and the alt-focusable IME
        // flag keeps the soft keyboard with that window rather than the dialog, so the text field
        // stays usable while the picker is up.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams.dimAmount = 0;
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // onKey runs for both the down and the up event of a key, so this block runs twice
                // per back press; returning false leaves the event to the dialog's own handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    callback.hideKeyboard();
                    if (keepFocus) {
                        textField.requestFocus();
                    }

                    if (!keepFocus) {
                        toggleDialog(false);
                    }
                }

                return false;
            }
        });
    }

    /**
     * Month is zero-based, as the picker reports it: (1900, 0, 1) clears the text, while (1985, 2,
     * 4) sets a Calendar to 4 March 1985 and shows it through DateFormatter.
     */
    private void onDateSelected(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        if (isEmptyDate(year, month, day)) {
            getInputField().setText("");
        } else {
            getInputField().setText(DateFormatter.getInstance().formatDate(calendar.getTime()));
        }
    }

    private void setupViews() {
        getInputField().setTransformationMethod(null);
        setTitleVisibility(true);
        getInputField().setKeyListener(null);
        getLabelView().setText(selectLabelRes);

        // With keepFocus true, a tap while the dialog shows hides the keyboard and refocuses
        // textField; otherwise it focuses the input, whose focus listener opens the dialog on
        // gaining focus. With keepFocus false, the toggle below does the opening or closing.
        getLabelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    callback.hideKeyboard();
                    if (keepFocus) {
                        textField.requestFocus();
                    }
                    getLabelView().setText(selectLabelRes);
                } else {
                    if (!keepFocus) {
                        callback.setKeyboardVisible(view, true);
                    }
                    if (keepFocus) {
                        getInputField().requestFocus();
                    }
                    getLabelView().setText(doneLabelRes);
                }

                // isShowing still gives the state from before this tap, so the toggle flips it:
                // open becomes closed with the date committed, and closed becomes open.
                if (!keepFocus) {
                    toggleDialog(!dialog.isShowing());
                }
            }
        });

        getInputField().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dialog.isShowing()) {
                    if (!keyboardVisible) {
                        callback.setKeyboardVisible(view, false);
                    }
                    if (keepFocus) {
                        getInputField().requestFocus();
                    }
                    toggleDialog(true);
                }
            }
        });

        getInputField().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateTextStyle();
            }
        });

        // The default date is 15 June 1980 (month 5, zero-based); the range runs from the AppUtils
        // minimum to the current time, which is read once here.
        datePicker.updateDate(1980, 5, 15);
        datePicker.setMinDate(AppUtils.getMinBirthDateMillis());
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
    }

    private void toggleDialog(boolean open) {
        if (open) {
            getLabelView().setText(doneLabelRes);
            dialog.show();
        } else {
            // Commits the picker's current date even when no change event fired; refreshDate then
            // parses that text back into the picker.
            onDateSelected(
                datePicker.getYear(),
                datePicker.getMonth(),
                datePicker.getDayOfMonth()
            );

            closeDialog();
            callback.onPickerClosed();
            refreshDate();
        }
    }

    /**
     * Unlike toggleDialog(false), this only resets the label and dismisses; it writes no date and
     * does not call onPickerClosed.
     */
    public void closeDialog() {
        getLabelView().setText(selectLabelRes);

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public void setLabelResources(int selectLabelRes, int doneLabelRes) {
        this.selectLabelRes = selectLabelRes;
        this.doneLabelRes = doneLabelRes;
    }

    public void setDialogHeight(int height) {
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void watchKeyboardHeight(final View rootView, Button doneButton) {
        // The listener runs on each layout pass of rootView's tree and is not removed here; the
        // first pass only records the height. A drop from 1800 to 1000 marks the keyboard open; a
        // rise of more than 150 or an unchanged height marks it closed; other changes leave the
        // flag as it was.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int previousHeight;
            private final Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                rootView.getWindowVisibleDisplayFrame(visibleFrame);
                int currentHeight = visibleFrame.height();

                if (previousHeight != 0) {
                    // Above API 29 the dialog is resized on every pass after the first, to the
                    // strip between the visible frame's bottom and the root's bottom. API 29 and
                    // lower resize only on the shrink and unchanged branches, and subtract the
                    // done button's height.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        setDialogHeight(rootView.getHeight() - visibleFrame.bottom);
                    }

                    // A shrink of more than 150px in the visible frame is taken as the keyboard opening
                    if (previousHeight > currentHeight + 150) {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            setDialogHeight(rootView.getHeight() - visibleFrame.bottom - doneButton.getHeight());
                        }
                        keyboardVisible = true;
                    } else if (previousHeight == currentHeight) {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            setDialogHeight(rootView.getHeight() - visibleFrame.bottom - doneButton.getHeight());
                        }
                        keyboardVisible = false;
                    } else if (previousHeight + 150 < currentHeight) {
                        keyboardVisible = false;
                    }
                }

                previousHeight = currentHeight;
            }
        });
    }

    public void setTextField(AutoCompleteTextView textField) {
        this.textField = textField;
    }

    public void setKeepFocus(boolean keepFocus) {
        this.keepFocus = keepFocus;
    }

    public void refreshDate() {
        // Non-empty text has to be in a form DateFormatter.parse reads, as formatDate output is;
        // empty text sends the picker back to the 1980 default, and the minimum is applied again
        // after either update.
        if (getInputField() != null && getInputField().getText().length() > 0) {
            Calendar calendar = Calendar.getInstance();
            Date selectedDate = DateFormatter.getInstance().parse
                    (getInputField().getText().toString());
            calendar.setTime(selectedDate);

            datePicker.updateDate(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        } else {
            datePicker.updateDate(1980, 5, 15);
        }

        datePicker.setMinDate(AppUtils.getMinBirthDateMillis());
    }

    public void bindDate(Member2 member) {
        String stringDate = DateFormatter.getInstance()
                .toDisplayFormat(member.getBirthday());

        // A null display string, or the raw value "19000101" (the same unset date isEmptyDate
        // checks), clears the field.
        if (stringDate != null && !member.getBirthday().equals("19000101")) {
            Calendar calendar = Calendar.getInstance();
            Date selectedDate = DateFormatter.getInstance().parse(stringDate);
            calendar.setTime(selectedDate);

            datePicker.updateDate(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );

            getInputField().setText(stringDate);
        } else {
            datePicker.updateDate(1980, 5, 15);
            // This is set after updateDate because a changed picker date fires the listener, which
            // writes that date into the text; this order leaves the field empty.
            getInputField().setText("");
        }

        datePicker.setMinDate(AppUtils.getMinBirthDateMillis());
    }

    /**
     * Replaces the base listener, skipping its focusListenerEnabled check, and is installed when
     * setHintText runs. Besides the label swap, gaining focus opens the dialog and losing focus
     * closes it and commits the picker's date.
     */
    @Override
    protected void setupFocusListener() {
        getInputField().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (getInputField().getText().length() == 0) {
                    if (b) {
                        hideLabel();
                    } else {
                        showLabel();
                    }
                }

                // Shows the keyboard only on gaining focus while it is not known to be up; in
                // every other case, focus loss included, it asks the host to hide it.
                if (b && !keyboardVisible) {
                    callback.setKeyboardVisible(view, false);
                } else {
                    callback.hideKeyboard();
                }

                toggleDialog(b);
            }
        });
    }

    // 1900-01-01 stands for an unset date
    private boolean isEmptyDate(int year, int month, int day) {
        return year == 1900 && month == 0 && day == 1;
    }

    /**
     * The scroll flag of setKeyboardVisible is true only from a label tap with keepFocus false;
     * onPickerClosed follows each close through toggleDialog.
     */
    public interface DateInputCallback {
        void hideKeyboard();
        void onPickerClosed();
        void setKeyboardVisible(View view, boolean scroll);
    }
}
