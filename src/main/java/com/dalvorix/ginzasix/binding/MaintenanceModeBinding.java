/*
 * Binds a MaintenanceViewData model onto a maintenance screen that includes a contact layout.
 * setModel stores the model and sets bit 0x2, while invalidateAll sets bit 0x4 and also
 * invalidates the included header binding. executeBindings takes and clears the flags, writes the
 * model's texts, visibilities and spacing to the views, passes the model to the header, and then
 * runs the header's pending bindings.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class MaintenanceModeBinding extends ContentBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray viewIdIndex;
  static {
    // The included layouts table has one entry per slot, 21 in all. The contact layout is included
    // under the root at index 0, and its binding lands in slot 8.
    includes = new ViewDataBinding.IncludedLayouts(21);
    includes.setIncludes(0, new String[]{"dialog_maintenance_mode_contact_layout"}, new int[]{8}, new int[]{R.layout.dialog_maintenance_mode_contact_layout});
    // Ids listed here take slots 9 to 20. Slot 0 is the root and slot 8 the included layout, while
    // slots 1 to 7 are filled by mapBindings without this table.
    viewIdIndex = new SparseIntArray();
    viewIdIndex.put(R.id.guideline_left, 9);
    viewIdIndex.put(R.id.guideline_right, 10);
    viewIdIndex.put(R.id.background_top, 11);
    viewIdIndex.put(R.id.background_body, 12);
    viewIdIndex.put(R.id.logo, 13);
    viewIdIndex.put(R.id.space_main_contents, 14);
    viewIdIndex.put(R.id.point_admin_office_layout, 15);
    viewIdIndex.put(R.id.line_left, 16);
    viewIdIndex.put(R.id.post_admin_office_name, 17);
    viewIdIndex.put(R.id.line_right, 18);
    viewIdIndex.put(R.id.footer_business_hours, 19);
    viewIdIndex.put(R.id.space_bottom, 20);
  }
  /**
   * Holds the root ConstraintLayout from slot 0, which is not among the views passed to the base
   * constructor.
   */
  private final ConstraintLayout root;

  private long dirtyFlags = -1;
  public MaintenanceModeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includes, viewIdIndex));
  }
  private MaintenanceModeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.view.View) bindings[12]
        , (android.view.View) bindings[11]
        , (com.dalvorix.ginzasix.binding.PhoneBinding) bindings[8]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[19]
        , (androidx.constraintlayout.widget.Guideline) bindings[9]
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (android.view.View) bindings[16]
        , (android.view.View) bindings[18]
        , (android.widget.ImageView) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (android.widget.TextView) bindings[17]
        , (android.widget.Space) bindings[20]
        , (android.widget.Space) bindings[14]
        , (android.widget.Space) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        );
    // Registers the included header binding with this one before any rebind. invalidateAll,
    // hasPendingBindings and executeBindings also reach into headerLayout.
    setContainedBinding(this.headerLayout);
    // Clears the tags of the views that executeBindings fills from the model, once they have been
    // mapped.
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.guideline.setTag(null);
    this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.spacer.setTag(null);
    this.descriptionText.setTag(null);
    this.footerText.setTag(null);
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. Because 0x4 on its own falls inside the 0x6 mask, the next pass
        // rereads the whole model.
        dirtyFlags = 0x4L;
    }
    headerLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (headerLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * Stores the model before setting bit 0x2, so a rebind that runs right after sees the new
   * reference. Property id 1 is the same id that setVariable routes here.
   */
  @Override
  public void setModel(com.dalvorix.ginzasix.database.MaintenanceViewData model) {
    this.mBindingModel = model;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and reset under the lock. A setModel that lands while views are being
    // updated sets its bit again and gets a later pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // These defaults are used when the model is null: texts become null, each visibility 0, which
    // is View.VISIBLE, and the guideline percent 0.0.
    float guidelineSpacingRatio = 0.0f;
    java.lang.String modelDescription2 = null;
    java.lang.String modelDescription1 = null;
    java.lang.String modelTitle2 = null;
    int modelTitle2Visible = 0;
    java.lang.String modelTitle1 = null;
    int modelTitle1Visible = 0;
    int modelDivideVisible = 0;
    int modelDescription1Visible = 0;
    com.dalvorix.ginzasix.database.MaintenanceViewData model = mBindingModel;
    int modelDescription2Visible = 0;

    if ((dirtyFlags & 0x6L) != 0) {

        if (model != null) {
          // read model.spacingRatio
          guidelineSpacingRatio = model.getSpacingRatio();
          // read model.description2
          modelDescription2 = model.getDescription2();
          // read model.description1
          modelDescription1 = model.getDescription1();
          // read model.title2
          modelTitle2 = model.getTitle2();
          // read model.title2Visibility
          modelTitle2Visible = model.getTitle2Visibility();
          // read model.title1
          modelTitle1 = model.getTitle1();
          // read model.title1Visibility
          modelTitle1Visible = model.getTitle1Visibility();
          // read model.dividerVisibility
          modelDivideVisible = model.getDividerVisibility();
          // read model.description1Visibility
          modelDescription1Visible = model.getDescription1Visibility();
          // read model.description2Visibility
          modelDescription2Visible = model.getDescription2Visibility();
        }
    }
    // titleText takes title2 and subtitleText takes title1. The spacer follows dividerVisibility,
    // and description2 sets footerText's text while description2Visibility sets contentLayout's
    // visibility.
    if ((dirtyFlags & 0x6L) != 0) {

      this.headerLayout.setViewModel(model);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelTitle2);
      this.titleText.setVisibility(modelTitle2Visible);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, modelTitle1);
      this.subtitleText.setVisibility(modelTitle1Visible);
      this.guideline.setGuidelinePercent(guidelineSpacingRatio);
      this.spacer.setVisibility(modelDivideVisible);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, modelDescription1);
      this.descriptionText.setVisibility(modelDescription1Visible);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, modelDescription2);
      this.contentLayout.setVisibility(modelDescription2Visible);
    }
    // Runs outside the flag check, so the header's pending bindings execute on every pass, even
    // when this binding had nothing dirty.
    ViewDataBinding.executeBindingsOn(headerLayout);
  }

  /**
   * Only variable id 1 is accepted, and any other id returns false. The value is cast to
   * MaintenanceViewData, so a value of another type throws ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      setModel((com.dalvorix.ginzasix.database.MaintenanceViewData) variable);
    } else {
      variableSet = false;
    }
      return variableSet;
  }

  /**
   * No observable fields are tracked, so model changes reach the views only through setModel or
   * invalidateAll.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
