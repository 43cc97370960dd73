/*
 * Abstract binding for a screen that shows a PDF. It exposes the PDFView, the progress bar and the
 * included toolbar's binding as public final fields, set once by the constructor.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

public abstract class PdfLayoutBinding extends ViewDataBinding {
  public final PDFView pdfView;

  public final ProgressBar progressBar;

  public final BaseToolbarBinding toolbarBinding;

  protected PdfLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PDFView pdfView, ProgressBar progressBar, BaseToolbarBinding toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.toolbarBinding = toolbarBinding;
  }
}
