package com.zalsavel.ce.mobile.common.terms;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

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
    view = b_2.a(source, R.id.button_terms_agree, "field 'button_terms_agree'" + " and method 'onClickAgree'");
    target.button_terms_agree = b_2.b(view, R.id.button_terms_agree, "field 'button_terms_agree'", Button.class);
    agreeButtonView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickAgree();
      }
    });
    view = b_2.a(source, R.id.button_terms_disagree, "field 'button_terms_disagree'" + " and method 'onClickDisAgree'");
    target.button_terms_disagree = b_2.b(view, R.id.button_terms_disagree, "field 'button_terms_disagree'", Button.class);
    disagreeButtonView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickDisAgree();
      }
    });

    target.textView_terms_contents = b_2.a(source, R.id.textView_terms_contents, "field 'textView_terms_contents'", TextView.class);
  }

}
