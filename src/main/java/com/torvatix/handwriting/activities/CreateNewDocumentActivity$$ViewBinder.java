/*
 * Fills the four annotated view fields of a CreateNewDocumentActivity from views found by id in
 * the given source, and later clears them. bind creates an InnerUnbinder, and its constructor does
 * every lookup at once. Each lookup is required, so a missing id or a wrong view type fails with
 * the quoted field name in the message. The unbinder keeps the target so that unbind can set those
 * same fields to null.
 */
package com.torvatix.handwriting.activities;

import android.support.v7.widget.CardView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.ads.AdView;
import com.torvatix.handwriting.R;
import com.torvatix.handwriting.silkysignature.views.SignaturePad;

public class CreateNewDocumentActivity$$ViewBinder<T extends CreateNewDocumentActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CreateNewDocumentActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.parentCreateDoc = finder.findRequiredViewAsType(source, R.id.parentCreateDoc, "field 'parentCreateDoc'", LinearLayout.class);
      target.parentView = finder.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", CardView.class);
      target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
      target.signaturePad = finder.findRequiredViewAsType(source, R.id.drawing_view, "field 'signaturePad'", SignaturePad.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than succeeding silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.parentCreateDoc = null;
      target.parentView = null;
      target.mAdView = null;
      target.signaturePad = null;

      this.target = null;
    }
  }
}
