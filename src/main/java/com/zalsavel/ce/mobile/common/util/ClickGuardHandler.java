/*
 * Blocks clicks for two seconds after blockBriefly. It sets a flag and posts a delayed message 0
 * to this handler's looper, and that message clears the flag.
 */
package com.zalsavel.ce.mobile.common.util;

import android.os.Handler;
import android.os.Message;

public class ClickGuardHandler extends Handler {

  private boolean blocked = false;

  private void scheduleUnblock(int durationMillis) {
    if (durationMillis > 0) {
      this.blocked = true;
      sendEmptyMessageDelayed(0, durationMillis);
    }
  }

  public boolean isClickAllowed() {
    return !this.blocked;
  }

  public void blockBriefly() {
    scheduleUnblock(2000);
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 0) {
      this.blocked = false;
    }
  }

}
