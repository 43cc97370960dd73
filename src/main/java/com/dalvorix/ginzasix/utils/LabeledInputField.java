/*
 * Wraps an inflated input layout: it picks the visible text box by InputMode, and on focus changes
 * of an empty field it moves a hint between that box and a separate label with fade animations. An
 * error line and underline color show either an explicit error or the stored ValidationResult,
 * which showErrorState falls back to when cleared. The hint text and focus listener exist only
 * after setHintText or setHintWithIcon, and subclasses can replace the listener by overriding
 * setupFocusListener.
 */
package com.dalvorix.ginzasix.utils;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.InputFieldBaseBinding;
import com.dalvorix.ginzasix.enums.InputMode;
import com.dalvorix.ginzasix.enums.ValidationResult;

public class LabeledInputField {

    /**
     * The no-argument Handler posts to the looper of the thread that builds the field; the delayed
     * hint swaps run there once each fade animation's duration has passed.
     */
    private final Handler handler = new Handler();

    private final Animation fadeOutAnimation;
    private final Animation fadeInAnimation;

    /**
     * Hint resource shown inside the box while the label carries hintText, that is, while the
     * field is focused and empty.
     */
    private int focusHintRes;
    /**
     * Label icon drawable; 0 means none, and a nonzero value also makes showLabel restore the icon
     * hint.
     */
    private int iconRes = 0;

    private String hintText;

    private AutoCompleteTextView inputField;
    private TextView labelView;

    private boolean focusListenerEnabled = true;

    private SpannableString hintWithIcon;
    private ValidationResult validationState = ValidationResult.VALID;

    private Context context;

    protected InputFieldBaseBinding binding;

    public LabeledInputField(InputFieldBaseBinding binding, InputMode inputMode) {
        this.binding = binding;
        this.context = binding.getRoot().getContext();

        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.label_fade_out);
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.label_fade_in);

        // Both boxes are hidden first so that only the one picked by inputMode shows.
        binding.normalInput.setVisibility(View.GONE);
        binding.numberInput.setVisibility(View.GONE);

        switch(inputMode) {
            case NORMAL_TEXT:
                inputField = binding.normalInput;
                break;
            case NUMBER_ONLY:
                inputField = binding.numberInput;
                break;
        }

        inputField.setVisibility(View.VISIBLE);
        labelView = binding.action;

        updateTextStyle();
    }

    public void disableFocusListener() {
        focusListenerEnabled = false;
    }

    /**
     * true hides the label, the reverse sense of setTitleVisibility.
     */
    public void setLabelVisibility(boolean hide) {
        if (hide) {
            binding.label.setVisibility(View.GONE);
        } else {
            binding.label.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleVisibility(boolean show) {
        if (show) {
            binding.action.setVisibility(View.VISIBLE);
        } else {
            binding.action.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the box hint at once; after the fade-in duration it blanks the label and puts the
     * hint back in the box, with the icon span when iconRes is set.
     */
    public void showLabel() {
        binding.label.clearAnimation();
        binding.label.startAnimation(fadeInAnimation);
        inputField.setHint("");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.label.setText(" ");
                if (iconRes != 0) {
                    binding.label.setCompoundDrawablesRelative
                            (null, null, null, null);
                    inputField.setHint(hintWithIcon);
                } else {
                    inputField.setHint(hintText);
                }
            }
        }, fadeInAnimation.getDuration());
    }

    /**
     * Reverse of showLabel: after the fade-out, the box shows focusHintRes and the label takes
     * hintText plus its icon.
     */
    public void hideLabel() {
        binding.label.clearAnimation();
        binding.label.startAnimation(fadeOutAnimation);
        inputField.setHint("");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputField.setHint(focusHintRes);
                binding.label.setText(hintText);

                if (iconRes != 0) {
                    binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds
                            (context.getResources().getDrawable(iconRes, null), null, null, null);
                }
            }
        }, fadeOutAnimation.getDuration());
    }

    public AutoCompleteTextView getInputField() {
        return inputField;
    }

    public TextView getLabelView() {
        return labelView;
    }

    /**
     * true hides the whole layout root.
     */
    public void setSubtitleVisibility(boolean hide) {
        if (hide) {
            binding.root.setVisibility(View.GONE);
        } else {
            binding.root.setVisibility(View.VISIBLE);
        }
    }

    public void clearIcon() {
        binding.label.setCompoundDrawablesRelative(null, null, null, null);
        inputField.setHint(hintText);
        iconRes = 0;
    }

    public void updateLabel() {
        // The hint sits in the box only when the text is empty and the field is unfocused; any
        // text or focus moves it to the label.
        if (inputField.getText().length() <= 0 && !inputField.hasFocus()) {
            showLabel();
        } else {
            hideLabel();
        }
    }

    protected void setupFocusListener() {
        // disableFocusListener has an effect only if it is called before setHintText, which
        // installs this listener; the listener reacts only while the text is empty.
        if (focusListenerEnabled) {
            inputField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (inputField.getText().length() == 0) {
                        if (b) {
                            hideLabel();
                        } else {
                            showLabel();
                        }
                    }
                }
            });
        }
    }

    public void setHintText(String text, int focusRes) {
        hintText = text;
        focusHintRes = focusRes;

        inputField.setHint(hintText);

        setupFocusListener();
    }

    public void setHintWithIcon(String text, int focusRes, int drawableRes, int labelRes) {
        setHintText(text, focusRes);
        // labelRes becomes the label icon and drawableRes the hint icon; the span covers the first
        // of two leading spaces, so "Name" shows as an image, a space, then Name.
        iconRes = labelRes;

        ImageSpan imageSpan = new ImageSpan(context, drawableRes, ImageSpan.ALIGN_BASELINE);

        hintWithIcon = new SpannableString("  " + text);
        hintWithIcon.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        inputField.setHint(hintWithIcon);
    }

    public void setMaxLength(int value) {
        // Replaces any existing filters with this single length limit.
        inputField.setFilters(
                new InputFilter[] { new InputFilter.LengthFilter(value) });
    }

    /**
     * Stores the state without touching the views; showErrorState(false) or applyValidationState
     * renders it.
     */
    public void setValidationState(ValidationResult state) {
        this.validationState = state;
    }

    public void showErrorState(boolean state, int errorStringRes) {
        // A resource id below 1 returns before anything changes, so clearing also needs a real id;
        // true shows that message in red, and false falls back to the stored validation state or
        // clears.
        if (errorStringRes < 1) { return; }

        if (state) {
            binding.error.setText(errorStringRes);
            binding.underline.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.error));
        } else {
            if (validationState != ValidationResult.VALID) {
                applyValidationState(validationState);
            } else {
                binding.error.setText("");
                binding.underline.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.warm_gray));
            }
        }
    }

    public void applyValidationState(ValidationResult state) {
        validationState = state;

        // INVALID_CHARACTER and OUT_OF_RANGE show their messages in red; any other state, VALID
        // included, clears the error and restores the gray underline.
        switch (validationState) {
            case INVALID_CHARACTER:
                binding.error.setText(R.string.error_7);
                binding.underline.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.error));
                break;
            case OUT_OF_RANGE:
                binding.error.setText(R.string.password_input_validation_error);
                binding.underline.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.error));
                break;
            default:
                binding.error.setText("");
                binding.underline.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.warm_gray));
                break;
        }
    }

    public void updateTextStyle() {
        // Empty fields get the gray label style and filled ones the white input style; the text
        // watchers call this on each change.
        if (inputField.length() > 0) {
            TextViewCompat.setTextAppearance(inputField,
                    R.style.InputTextCommon_White);
        } else {
            TextViewCompat.setTextAppearance(inputField,
                    R.style.LabelLarge_WarmGray);
        }
    }
}
