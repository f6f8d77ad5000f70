/*
 * Splash screen: each resume schedules MSG_START two seconds later, and handling it opens
 * NavigationActivity and finishes this screen so that back does not return to it.
 */
package com.android.jyzw.module;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.com.pelvitia.ui.BaseActivity;

import com.android.jyzw.R;

public class StartActivity extends BaseActivity {

  public static final int MSG_START = 11;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.start);
  }

  @Override
  public void handleMessageSecond(Message msg) {
    super.handleMessageSecond(msg);

    switch (msg.what) {
      case MSG_START:
        startActivity(new Intent(this, NavigationActivity.class));
        finish();
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The delay is in milliseconds, and MSG_START is acted on in handleMessageSecond.
    mBaseHandler.sendEmptyMessageDelayed(MSG_START, 2000);
  }
}
