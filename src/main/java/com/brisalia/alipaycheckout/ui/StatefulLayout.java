/*
 * A FrameLayout whose own children count as content; on first use it adds a spinner and a
 * full-size message view over them. Each public method goes through show, which makes exactly one
 * of content, spinner or message visible and sets or clears the message's retry listener.
 */
package com.brisalia.alipaycheckout.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brisalia.alipaycheckout.R;

/**
 * Shows either its content or one of the states loading, empty, error and offline; error and
 * offline are a message that retries on a tap.
 */
public class StatefulLayout extends FrameLayout {
  private ProgressBar loadingView;
  private TextView stateView;

  public StatefulLayout(Context context) {
    this(context, null);
  }

  public StatefulLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Built lazily so that children inflated from XML are already in place; stateView doubles as the
   * flag that both views exist.
   */
  private void ensureStateViews() {
    if (stateView != null) {
      return;
    }
    // The centred spinner is added first, so the message view, added last, draws above it.
    loadingView = new ProgressBar(getContext());
    addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    stateView = new TextView(getContext());
    stateView.setGravity(Gravity.CENTER);
    stateView.setPadding(32, 32, 32, 32);
    addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  private void show(boolean content, boolean loading, String message, OnClickListener retry) {
    ensureStateViews();
    // Every child except the two state views is treated as content, including children added
    // later.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child != loadingView && child != stateView) {
        child.setVisibility(content ? VISIBLE : GONE);
      }
    }
    loadingView.setVisibility(loading ? VISIBLE : GONE);
    // A null message hides the view, and setText(null) leaves it empty.
    stateView.setVisibility(message == null ? GONE : VISIBLE);
    stateView.setText(message);
    // Passing null removes any earlier retry listener, so loading and empty states ignore taps.
    stateView.setOnClickListener(retry);
  }

  public void showContent() {
    show(true, false, null, null);
  }

  public void showLoading() {
    show(false, true, null, null);
  }

  /**
   * Identical to showContent: ending a load always reveals the content.
   */
  public void dismissLoading() {
    showContent();
  }

  public void showEmpty() {
    show(false, false, getContext().getString(R.string.state_empty), null);
  }

  public void showError(OnClickListener retry) {
    show(false, false, getContext().getString(R.string.state_error), retry);
  }

  public void showOffline(OnClickListener retry) {
    show(false, false, getContext().getString(R.string.state_offline), retry);
  }
}
