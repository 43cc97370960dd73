/*
 * Abstract binding for the request-content part of the events layout, holding its texts,
 * containers, action button and dividers as public fields. The constructor takes twenty-two views
 * but stores only nineteen of them. Several fields are named differently from the parameters that
 * fill them, so go by the assignments, not the names, when looking for a given view.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EventsRequestContentLayoutBinding extends ViewDataBinding {
  public final LinearLayout requestRoot;

  public final TextView requestTitle;

  public final LinearLayout requestDetailsContainer;

  public final TextView requestDetailsText;

  public final Button requestActionButton;

  public final View requestDivider;

  public final TextView requestDateText;

  public final LinearLayout requestTimeContainer;

  public final TextView requestTimeText;

  public final TextView requestPlaceText;

  public final TextView requestCountText;

  public final View requestSeparator;

  public final TextView requestNoteText;

  public final TextView requestStatusText;

  public final TextView requestFooterText;

  /**
   * Holds the view passed as ticketTopLeftCutout, not a separate divider parameter.
   */
  public final View requestTopDivider;

  /**
   * Holds the view passed as ticketTopRightCutout.
   */
  public final View requestBottomDivider;

  /** The barcode (QR) area of a ticket. */
  public final LinearLayout imageLayout;

  /** The label that marks an event ticket. */
  public final TextView ticketTypeLayout;

  /**
   * Several ticket and QR views are taken only to keep the parameter order and are not stored;
   * the barcode area is kept as imageLayout and the details toggle label as ticketTypeLayout.
   */
  protected EventsRequestContentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView qrStamp, LinearLayout qrStampContainer, TextView requestQrText,
      LinearLayout requestRoot, TextView requestTitle, LinearLayout requestDetailsContainer,
      TextView requestDetailsText, TextView requestDetailsToggle, Button requestActionButton,
      View requestDivider, TextView requestDateText, LinearLayout requestTimeContainer,
      TextView requestTimeText, TextView requestPlaceText, TextView requestCountText,
      View requestSeparator, TextView requestNoteText, TextView requestStatusText,
      TextView requestFooterText, LinearLayout ticketContainer, View ticketTopLeftCutout,
      View ticketTopRightCutout) {
    super(_bindingComponent, _root, _localFieldCount);
    // From here to the footer text, each parameter is copied into the field of the same name. The
    // two cutout views and the last two fields break that pattern.
    this.requestRoot = requestRoot;
    this.requestTitle = requestTitle;
    this.requestDetailsContainer = requestDetailsContainer;
    this.requestDetailsText = requestDetailsText;
    this.requestActionButton = requestActionButton;
    this.requestDivider = requestDivider;
    this.requestDateText = requestDateText;
    this.requestTimeContainer = requestTimeContainer;
    this.requestTimeText = requestTimeText;
    this.requestPlaceText = requestPlaceText;
    this.requestCountText = requestCountText;
    this.requestSeparator = requestSeparator;
    this.requestNoteText = requestNoteText;
    this.requestStatusText = requestStatusText;
    this.requestFooterText = requestFooterText;
    this.requestTopDivider = ticketTopLeftCutout;
    this.requestBottomDivider = ticketTopRightCutout;
    this.imageLayout = qrStampContainer;
    this.ticketTypeLayout = requestDetailsToggle;
  }
}
