/*
 * Abstract binding for the points screen. It exposes the balance, the expiry, the next-stage
 * block, three action buttons, a progress bar and the header card's included binding as public
 * final fields. The constructor receives twenty-four views and the header binding but keeps only
 * nineteen of them. It drops the next-stage container, its outer layout, the march current text
 * and the three barcode views, and one field takes a parameter with a different name.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.customView.UnderlineTextView;

public abstract class PointsLayoutBinding extends ViewDataBinding {
  public final UnderlineTextView nextStageAction;

  public final TextView nextStageAmount;

  public final RelativeLayout nextStageLayoutContent;

  /**
   * The march variant of the next-stage block. Of its texts, only the countdown and the status are
   * kept; the current-value text is dropped.
   */
  public final RelativeLayout nextStageLayoutMarch;

  public final TextView nextStageMarchCountdown;

  public final TextView nextStageMarchStatus;

  public final TextView nextStagePointsHeading;

  /** The mark beside the required points, shown in Japanese only. */
  public final TextView pointsRequiredIcon;

  public final TextView nextStageTitle;

  public final LinearLayout pointsBalanceContainer;

  public final LinearLayout pointsBodyContainer;

  public final Button pointsButtonBenefits;

  public final Button pointsButtonHistory;

  public final Button pointsButtonTerms;

  public final UnderlineTextView pointsExpiration;

  /**
   * Binding of the included header card layout, typed as ListItemBaseBinding. The subclass
   * cascades passes and invalidation into it.
   */
  public final ListItemBaseBinding headerCard;

  public final TextView pointsNumberPoints;

  public final TextView pointsNumberPointsExpiryDate;

  public final ProgressBar progressBar;

  protected PointsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UnderlineTextView nextStageAction, TextView nextStageAmount, LinearLayout nextStageContainer,
      RelativeLayout nextStageLayout, RelativeLayout nextStageLayoutContent,
      RelativeLayout nextStageLayoutMarch, TextView nextStageMarchCountdown,
      TextView nextStageMarchCurrent, TextView nextStageMarchStatus, TextView nextStagePointsHeading,
      TextView nextStageTaxIncl, TextView nextStageTitle, LinearLayout pointsBalanceContainer,
      ImageView pointsBarcode, LinearLayout pointsBarcodeLayout, TextView pointsBarcodeText,
      LinearLayout pointsBodyContainer, Button pointsButtonBenefits, Button pointsButtonHistory,
      Button pointsButtonTerms, UnderlineTextView pointsExpiration, ListItemBaseBinding headerCard,
      TextView pointsNumberPoints, TextView pointsNumberPointsExpiryDate,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextStageAction = nextStageAction;
    this.nextStageAmount = nextStageAmount;
    this.nextStageLayoutContent = nextStageLayoutContent;
    this.nextStageLayoutMarch = nextStageLayoutMarch;
    this.nextStageMarchCountdown = nextStageMarchCountdown;
    this.nextStageMarchStatus = nextStageMarchStatus;
    this.nextStagePointsHeading = nextStagePointsHeading;
    // The field and parameter names differ here: pointsRequiredIcon is filled from the
    // nextStageTaxIncl parameter.
    this.pointsRequiredIcon = nextStageTaxIncl;
    this.nextStageTitle = nextStageTitle;
    this.pointsBalanceContainer = pointsBalanceContainer;
    this.pointsBodyContainer = pointsBodyContainer;
    this.pointsButtonBenefits = pointsButtonBenefits;
    this.pointsButtonHistory = pointsButtonHistory;
    this.pointsButtonTerms = pointsButtonTerms;
    this.pointsExpiration = pointsExpiration;
    this.headerCard = headerCard;
    this.pointsNumberPoints = pointsNumberPoints;
    this.pointsNumberPointsExpiryDate = pointsNumberPointsExpiryDate;
    this.progressBar = progressBar;
  }
}
