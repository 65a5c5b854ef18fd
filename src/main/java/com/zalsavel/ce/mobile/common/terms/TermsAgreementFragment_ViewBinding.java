/*
 * Connects TermsAgreementFragment's fields and click handlers to the views in its inflated layout.
 * The constructor looks up the two buttons and the text view by id, stores them in the fragment's
 * fields, and routes the button clicks to onClickAgree and onClickDisAgree. unbind() clears the
 * fields and the click listeners. It must be called at most once, after the constructor has run.
 */
package com.zalsavel.ce.mobile.common.terms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.sds.opus.widget.Button;
import com.sds.opus.widget.TextView;

public class TermsAgreementFragment_ViewBinding implements Unbinder {
  
  private TermsAgreementFragment target;

  private View agreeButtonView;
  private View disagreeButtonView;

  @UiThread
  public TermsAgreementFragment_ViewBinding(final TermsAgreementFragment target, View source) {
    this.target = target;


    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.button_terms_agree, "field 'button_terms_agree'" + " and method 'onClickAgree'");
    target.button_terms_agree = Utils.castView(view, R.id.button_terms_agree, "field 'button_terms_agree'", Button.class);
    agreeButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread's next loop
    // pass, so a quick double tap starts only one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgree();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_terms_disagree, "field 'button_terms_disagree'" + " and method 'onClickDisAgree'");
    target.button_terms_disagree = Utils.castView(view, R.id.button_terms_disagree, "field 'button_terms_disagree'", Button.class);
    disagreeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDisAgree();
      }
    });

    target.textView_terms_contents = Utils.findRequiredViewAsType(source, R.id.textView_terms_contents, "field 'textView_terms_contents'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsAgreementFragment target = this.target;
    // A second unbind() fails here instead of hitting the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_terms_agree = null;
    target.button_terms_disagree = null;
    target.textView_terms_contents = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, so a view
    // that outlives the binding does not keep the fragment alive.
    agreeButtonView.setOnClickListener(null);
    agreeButtonView = null;
    disagreeButtonView.setOnClickListener(null);
    disagreeButtonView = null;
  }
}
