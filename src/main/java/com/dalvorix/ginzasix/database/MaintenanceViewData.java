/*
 * Immutable view model for the maintenance dialog. The constructor takes two optional
 * title/description sections, email and phone flags and a locale, and from them derives every
 * visibility and a spacing ratio at once. Visibility fields hold View.VISIBLE or View.GONE, and a
 * text is visible only when it is non-null and non-empty. Private predicates sort out which
 * sections and contacts are shown, and these pick the button style and the spacing. equals,
 * hashCode and toString use only the seven inputs, since every other field follows from them.
 */
package com.dalvorix.ginzasix.database;

import android.view.View;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MaintenanceViewData {
    private final int nonJapaneseVisibility;
    private final int title1Visibility;
    private final int description1Visibility;
    private final int title2Visibility;
    private final int description2Visibility;
    private final int dividerVisibility;
    private final int emailVisibility;
    private final int buttonVisibility;
    private final int clickableTextVisibility;
    private final java.util.Locale language;
    private final String title1;
    private final String description1;
    private final String title2;
    private final String description2;
    private final boolean showEmail;
    private final boolean showPhone;
    private final boolean isJapanese;
    private final boolean isNotJapanese;
    private final float spacingRatio;

    public MaintenanceViewData() {
        // Mask 127 sets all seven bits (1+2+4+8+16+32+64), so every argument takes its default:
        // null texts, both flags false and Locale.JAPANESE.
        this(null, null, null, null, false, false, null, 127, null);
    }

    public enum ButtonStyle {
        NONE,
        BUTTON,
        CLICKABLE_TEXT
    }

    /**
     * Phone hidden gives NONE, phone with email gives CLICKABLE_TEXT, and phone alone gives
     * BUTTON. It reads showPhone and showEmail, so it must run after the constructor assigns them.
     */
    private ButtonStyle getButtonStyle() {
        if (!this.showPhone) return ButtonStyle.NONE;
        if (this.showEmail) return ButtonStyle.CLICKABLE_TEXT;
        return ButtonStyle.BUTTON;
    }

    private boolean hasBothSectionsAndContacts() {
        return this.isFirstSectionVisible() && this.isSecondSectionVisible() && this.showEmail && this.showPhone;
    }

    private boolean isFirstSectionVisible() {
        // Compares with 0, the value of View.VISIBLE.
        return this.title1Visibility == 0 && this.description1Visibility == 0;
    }

    private boolean isSecondSectionVisible() {
        return this.title2Visibility == 0 && this.description2Visibility == 0;
    }

    private boolean hasFirstSectionAndSingleContact() {
        return this.isFirstSectionVisible() && this.isSecondSectionHidden() && this.hasSingleContact();
    }

    private boolean isSecondSectionHidden() {
        // Both parts must be GONE. A second section with only one part filled is neither hidden
        // nor fully visible, so it matches none of the one-section or two-section spacing cases.
        return this.title2Visibility == View.GONE &&
                this.description2Visibility == View.GONE;
    }

    // Exactly one of e-mail and phone is shown.
    private boolean hasSingleContact() {
        return this.showEmail && !this.showPhone || !this.showEmail && this.showPhone;
    }

    private boolean hasFirstSectionAndContacts() {
        return this.isFirstSectionVisible() && this.isSecondSectionHidden() && this.showEmail && this.showPhone;
    }

    private boolean hasBothSectionsAndSingleContact() {
        return this.isFirstSectionVisible() && this.isSecondSectionVisible() && this.hasSingleContact();
    }

    public MaintenanceViewData(String title1, String description1, String title2, String description2, boolean showEmail,
                               boolean showPhone, java.util.Locale language) {
        // Only language is checked for null; the four texts may be null.
        Intrinsics.checkNotNullParameter(language, "language");
        this.language = language;
        this.title1 = title1;
        this.description1 = description1;
        this.title2 = title2;
        this.description2 = description2;
        this.showEmail = showEmail;
        this.showPhone = showPhone;
        // Locale.equals compares the whole locale, so only a plain Japanese locale matches; a
        // ja_JP locale, for example, counts as not Japanese.
        this.isJapanese = Intrinsics.areEqual(this.language,
                java.util.Locale.JAPANESE);
        this.isNotJapanese = !this.isJapanese;
        this.nonJapaneseVisibility = this.isNotJapanese ? View.VISIBLE : View.GONE;
        // A null title gives areEqual(null, true) as false and so GONE. An empty string also gives
        // GONE, while a single space is VISIBLE.
        this.title1Visibility = Intrinsics.areEqual(this.title1 == null ? null : Boolean.valueOf(this.title1.length() > 0),
                true) ? View.VISIBLE : View.GONE;
        this.description1Visibility = Intrinsics.areEqual(this.description1 == null ? null : Boolean.valueOf(this.description1.length() > 0),
                true) ? View.VISIBLE : View.GONE;
        this.title2Visibility = Intrinsics.areEqual(this.title2 == null ? null : Boolean.valueOf(this.title2.length() > 0),
                true) ? View.VISIBLE : View.GONE;
        this.description2Visibility = Intrinsics.areEqual(
                this.description2 == null ? null : Boolean.valueOf(this.description2.length() > 0), true) ?
                View.VISIBLE : View.GONE;
        // The divider appears when either part of the second section is visible.
        this.dividerVisibility =
                this.title2Visibility == View.VISIBLE ||
                        this.description2Visibility == View.VISIBLE ?
                        View.VISIBLE : View.GONE;
        this.emailVisibility = this.showEmail ? View.VISIBLE : View.GONE;
        // Clickable text and button can never both be visible because both come from the one
        // style; with phone off, both are GONE.
        this.clickableTextVisibility = this.getButtonStyle() == ButtonStyle.CLICKABLE_TEXT ?
                View.VISIBLE : View.GONE;
        this.buttonVisibility = this.getButtonStyle() == ButtonStyle.BUTTON ? View.VISIBLE : View.GONE;
        // Spacing depends on which sections and contact options are shown.
        float ratio = 0.32F;
        // The first matching case wins. Both sections with email and phone keep 0.32, the first
        // section alone with both contacts gives 0.4, both sections with one contact give 0.34,
        // and the first section with one contact gives 0.42. Any other case, such as a missing
        // title1, keeps 0.32.
        if (this.hasBothSectionsAndContacts()) ratio = 0.32F;
        else if (this.hasFirstSectionAndContacts()) ratio = 0.4F;
        else if (this.hasBothSectionsAndSingleContact()) ratio = 0.34F;
        else if (this.hasFirstSectionAndSingleContact()) ratio = 0.42F;
        this.spacingRatio = ratio;
    }

    public String getDescription1() {
        return this.description1;
    }

    public int getDescription1Visibility() {
        return this.description1Visibility;
    }

    public String getDescription2() {
        return this.description2;
    }

    public int getDescription2Visibility() {
        return this.description2Visibility;
    }

    public int getEmailVisibility() {
        return this.emailVisibility;
    }

    public float getSpacingRatio() {
        return this.spacingRatio;
    }

    public int getNonJapaneseVisibility() {
        return this.nonJapaneseVisibility;
    }

    public int getButtonVisibility() {
        return this.buttonVisibility;
    }

    public int getClickableTextVisibility() {
        return this.clickableTextVisibility;
    }

    public int getDividerVisibility() {
        return this.dividerVisibility;
    }

    public String getTitle1() {
        return this.title1;
    }

    public int getTitle1Visibility() {
        return this.title1Visibility;
    }

    public String getTitle2() {
        return this.title2;
    }

    public int getTitle2Visibility() {
        return this.title2Visibility;
    }

    // Uses the default for every argument whose bit is set in mask.
    public MaintenanceViewData(String title1, String description1, String title2, String description2, boolean showEmail, boolean showPhone, java.util.Locale language, int mask, DefaultConstructorMarker marker) {
        // For example, mask 96 (32 + 64) keeps the texts and showEmail but forces showPhone to
        // false and language to Locale.JAPANESE; marker is never read.
        this((mask & 1) != 0 ? null : title1, (mask & 2) != 0 ? null : description1, (mask & 4) != 0 ? null : title2, (mask & 8) != 0 ? null : description2, (mask & 16) != 0 ? false : showEmail, (mask & 32) != 0 ? false : showPhone, (mask & 64) != 0 ? Locale.JAPANESE : language);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only the seven constructor inputs, because the derived visibilities and ratio
        // are equal whenever those are.
        if (this == obj) return true;
        if (!(obj instanceof MaintenanceViewData)) return false;

        MaintenanceViewData maintenanceViewData = (MaintenanceViewData) obj;
        if (!Intrinsics.areEqual(this.title1, maintenanceViewData.title1)) return false;
        if (!Intrinsics.areEqual(this.description1, maintenanceViewData.description1)) return false;
        if (!Intrinsics.areEqual(this.title2, maintenanceViewData.title2)) return false;
        if (!Intrinsics.areEqual(this.description2, maintenanceViewData.description2)) return false;
        if (this.showEmail != maintenanceViewData.showEmail) return false;
        if (this.showPhone != maintenanceViewData.showPhone) return false;
        return Intrinsics.areEqual(this.language, maintenanceViewData.language);
    }

    @Override
    public int hashCode() {
        // Uses the same inputs as equals with the usual 31 multiplier. language needs no null
        // guard because the constructor rejects null.
        int result = title1 == null ? 0 : title1.hashCode();
        result = 31 * result + (description1 == null ? 0 : description1.hashCode());
        result = 31 * result + (title2 == null ? 0 : title2.hashCode());
        result = 31 * result + (description2 == null ? 0 : description2.hashCode());
        result = 31 * result + (showEmail ? 1 : 0);
        result = 31 * result + (showPhone ? 1 : 0);
        return 31 * result + language.hashCode();
    }

    @Override
    public String toString() {
        // Lists only the constructor inputs, not the derived fields.
        return "MaintenanceViewData(title1=" + title1 +
                ", description1=" + description1 +
                ", title2=" + title2 +
                ", description2=" + description2 +
                ", showEmail=" + showEmail +
                ", showPhone=" + showPhone +
                ", language=" + language + ")";
    }
}
