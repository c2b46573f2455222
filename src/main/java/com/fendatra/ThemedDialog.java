/*
 * Dialog built with a theme resource id; setTheme only stores the given index in a private field.
 */
package com.fendatra;

import android.app.Dialog;
import android.content.Context;

public class ThemedDialog extends Dialog {
  //保存当前的主题标识
  private int theme;
  
  public ThemedDialog(Context context, int theme) {
    super(context, theme);
  }

  public void setTheme(int themeIndex) {
    theme = themeIndex;
  }
}
