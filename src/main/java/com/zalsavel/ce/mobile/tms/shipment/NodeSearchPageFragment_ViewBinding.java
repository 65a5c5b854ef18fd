/*
 * Attaches the node search page's views to its fields and wires its two buttons. The constructor
 * looks up each required view by id and assigns the fields. It also gives the delete and search
 * buttons debounced click listeners that call deleteSearchWord and selectNodeList. unbind clears
 * those fields and listeners and may run only once; a second call throws IllegalStateException.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;

public class NodeSearchPageFragment_ViewBinding implements Unbinder {
  private NodeSearchPageFragment target;

  /**
   * Kept only so unbind can remove the delete button's listener.
   */
  private View deleteButtonView;

  /**
   * Kept only so unbind can remove the search button's listener.
   */
  private View searchButtonView;

  @UiThread
  public NodeSearchPageFragment_ViewBinding(final NodeSearchPageFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview_nodeSearch_nodeList = Utils.findRequiredViewAsType(source, R.id.recyclerview_nodeSearch_nodeList, "field 'recyclerview_nodeSearch_nodeList'", RecyclerView.class);
    target.edittext_nodeSearch = Utils.findRequiredViewAsType(source, R.id.edittext_nodeSearch, "field 'edittext_nodeSearch'", EditText.class);
    target.linearlayout_nodeSearch_empty = Utils.findRequiredViewAsType(source, R.id.linearlayout_nodeSearch_empty, "field 'linearlayout_nodeSearch_empty'", LinearLayout.class);
    // One lookup serves both the field and the click wiring; castView then checks that the view is
    // a Button.
    view = Utils.findRequiredView(source, R.id.button_nodeSearch_delete, "field 'button_nodeSearch_delete' and method 'deleteSearchWord'");
    target.button_nodeSearch_delete = Utils.castView(view, R.id.button_nodeSearch_delete, "field 'button_nodeSearch_delete'", Button.class);
    deleteButtonView = view;
    // The debouncing listener ignores clicks that arrive in quick succession before passing a
    // click on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteSearchWord();
      }
    });
    // The search button is only a click target, so it is not stored in a fragment field.
    view = Utils.findRequiredView(source, R.id.imagebutton_nodeSearch_search, "method 'selectNodeList'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectNodeList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NodeSearchPageFragment target = this.target;
    // target doubles as the bound flag: it is null once unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview_nodeSearch_nodeList = null;
    target.edittext_nodeSearch = null;
    target.linearlayout_nodeSearch_empty = null;
    target.button_nodeSearch_delete = null;

    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
