/*
 * Holds a final reference to a WebViewActivity and exposes nothing else.
 */
package com.fendatra;

import com.brasanix.WebViewActivity;

public class WebViewHolder {
  final WebViewActivity activity;
  
  public WebViewHolder(WebViewActivity activity) {
    this.activity = activity;
  }
}
