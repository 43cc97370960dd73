/*
 * Abstract binding for the profile screen that holds twelve nested bindings and the content
 * LinearLayout as public final fields. The constructor also receives an arrow image, QR code and
 * barcode images, three texts and a WrapContentScrollView, none of which it keeps. Three nested
 * bindings, the left, right and bottom floor items, share the FloorItemBaseBinding2 type, so only
 * their field names tell them apart; floorItemBinding uses the separate FloorItemBaseBinding type.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.profile.WrapContentScrollView;

public abstract class ProfileLayoutBinding extends ViewDataBinding {
  public final FloorBaseBinding floorBaseBinding;

  public final LocationBinding locationBinding;

  public final CurrentLocationBinding currentLocationBinding;

  public final AbstractFloorHeaderBinding floorHeaderBinding;

  public final FloorItemBaseBinding2 floorItemLeftBinding;

  public final FloorItemBaseBinding2 floorItemRightBinding;

  public final HeaderBinding headerBinding;

  public final BaseRelativeBinding baseRelativeBinding;

  public final FloorMapBindingBase floorMapBinding;

  /**
   * Typed as FloorItemLayoutBinding, which exposes only floorRoot to callers.
   */
  public final FloorItemLayoutBinding floorItemLayoutBinding;

  public final FloorItemBaseBinding2 floorItemBottomBinding;

  public final FloorItemBaseBinding floorItemBinding;

  public final LinearLayout contentLayout;

  protected ProfileLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, FloorBaseBinding floorBaseBinding, LocationBinding locationBinding,
      CurrentLocationBinding currentLocationBinding, AbstractFloorHeaderBinding floorHeaderBinding,
      FloorItemBaseBinding2 floorItemLeftBinding, FloorItemBaseBinding2 floorItemRightBinding,
      HeaderBinding headerBinding, BaseRelativeBinding baseRelativeBinding,
      FloorMapBindingBase floorMapBinding, FloorItemLayoutBinding floorItemLayoutBinding,
      FloorItemBaseBinding2 floorItemBottomBinding, FloorItemBaseBinding floorItemBinding,
      ImageView imgQrCode, ImageView imgBarcode, TextView textviewQRCode,
      WrapContentScrollView profileLayout, TextView qrcodeCardId, TextView qrcodeName,
      LinearLayout contentLayout) {
    // Each assignment below stores the parameter of the same name, so each field is the nested
    // binding passed in that position.
    super(_bindingComponent, _root, _localFieldCount);
    this.floorBaseBinding = floorBaseBinding;
    this.locationBinding = locationBinding;
    this.currentLocationBinding = currentLocationBinding;
    this.floorHeaderBinding = floorHeaderBinding;
    this.floorItemLeftBinding = floorItemLeftBinding;
    this.floorItemRightBinding = floorItemRightBinding;
    this.headerBinding = headerBinding;
    this.baseRelativeBinding = baseRelativeBinding;
    this.floorMapBinding = floorMapBinding;
    this.floorItemLayoutBinding = floorItemLayoutBinding;
    this.floorItemBottomBinding = floorItemBottomBinding;
    this.floorItemBinding = floorItemBinding;
    this.contentLayout = contentLayout;
  }
}
