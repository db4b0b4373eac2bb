package com.brisalia.alipaycheckout.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A web view with a thin bar on top that shows how far the page has loaded.
 */
public class ProgressWebView extends WebView {

  public ProgressWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
    addView(progressBar);
    setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
      }
    });
  }
}
