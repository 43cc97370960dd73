/*
 * Holds typed references to a settings screen's controls: language containers and check images,
 * password and notification links, postal and email yes/no radio buttons, a members-only cover and
 * holder, a progress bar, a blocking view and a sign-out button. A subclass maps the inflated
 * layout into an array and passes the views in the constructor's long parameter order. The fields
 * are final and set once, so they point at the same views for the binding's whole life.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

public abstract class BaseSettingsBinding extends androidx.databinding.ViewDataBinding {
    public final android.view.View blockingView;
    public final android.widget.Button signOutButton;
    public final android.widget.RelativeLayout changePasswordContainer;
    public final android.widget.RadioButton emailsNoButton;
    public final android.widget.RadioButton emailsYesButton;
    public final android.widget.RelativeLayout englishContainer;
    public final android.widget.TextView forgotPasswordText;
    public final android.widget.RelativeLayout japaneseContainer;
    public final android.widget.RelativeLayout notificationSettingsContainer;
    public final android.widget.ImageView englishCheckImage;
    public final android.widget.ImageView japaneseCheckImage;
    public final android.widget.FrameLayout membersOnlyCoverView;
    public final android.widget.LinearLayout membersOnlyViewHolder;
    public final android.widget.RadioButton postalNoButton;
    public final android.widget.RadioButton postalYesButton;
    public final android.widget.ProgressBar progressBar;

    /**
     * A subclass must pass each view in exactly this position, which differs from both field order
     * and layout slot order; neighbouring parameters of the same type, such as emailsNoButton
     * before emailsYesButton and postalNoButton before postalYesButton, would swap silently if a
     * caller reordered them. Some views, such as imgNext, linkLang and myPageScrollview, are taken
     * here but not stored as fields.
     */
    protected BaseSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View blockingView, android.widget.Button signOutButton, android.widget.RadioButton emailsNoButton, android.widget.RadioButton emailsYesButton, android.widget.ImageView englishCheckImage, android.widget.ImageView japaneseCheckImage, android.widget.ImageView imgNext, android.widget.ImageView imgNextSett, android.widget.LinearLayout linkChangePasswd, android.widget.LinearLayout linkLang, android.widget.LinearLayout linkNotification, android.widget.FrameLayout membersOnlyCoverView, android.widget.LinearLayout membersOnlyViewHolder, com.dalvorix.ginzasix.ui.profile.WrapContentScrollView myPageScrollview, android.widget.RadioButton postalNoButton, android.widget.RadioButton postalYesButton, android.widget.ProgressBar progressBar, android.widget.TextView changePasswordText, android.widget.RelativeLayout changePasswordContainer, android.widget.TextView englishText, android.widget.RelativeLayout englishContainer, android.widget.TextView forgotPasswordText, android.widget.TextView japaneseText, android.widget.RelativeLayout japaneseContainer, android.widget.TextView labelLanguageText, android.widget.TextView labelNotificationText, android.widget.TextView labelPasswordText, android.widget.TextView notificationMessageText, android.widget.TextView notificationSettingsText, android.widget.RelativeLayout notificationSettingsContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment uses its parameter name, so every field gets its matching argument
        // whatever the order of these lines.
        this.blockingView = blockingView;
        this.signOutButton = signOutButton;
        this.changePasswordContainer = changePasswordContainer;
        this.emailsNoButton = emailsNoButton;
        this.emailsYesButton = emailsYesButton;
        this.englishContainer = englishContainer;
        this.forgotPasswordText = forgotPasswordText;
        this.japaneseContainer = japaneseContainer;
        this.notificationSettingsContainer = notificationSettingsContainer;
        this.englishCheckImage = englishCheckImage;
        this.japaneseCheckImage = japaneseCheckImage;
        this.membersOnlyCoverView = membersOnlyCoverView;
        this.membersOnlyViewHolder = membersOnlyViewHolder;
        this.postalNoButton = postalNoButton;
        this.postalYesButton = postalYesButton;
        this.progressBar = progressBar;
    }

}
