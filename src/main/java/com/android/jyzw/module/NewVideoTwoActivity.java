/*
 * Shows a web page from the "url" extra above an embedded looping video player for the "videoUrl"
 * extra, with an optional thumbnail from "imgUrl". All setup runs once in init, after the layout
 * is set so the view lookups find their views. Leaving the screen stops every player video and
 * clears saved progress, and the back key is offered to the player first.
 */
package com.android.jyzw.module;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.com.pelvitia.ui.BaseWebViewActivity;
import cn.com.pelvitia.util.StringUtil;

import com.android.jyzw.AppApplication;
import com.android.jyzw.R;
import com.android.jyzw.utils.ImgUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;

public class NewVideoTwoActivity extends BaseWebViewActivity {
  JCVideoPlayerStandard mJcVideoPlayerStandard;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.new_video_activity_2);
    init();
  }

  private void init() {
    // webView must be assigned before loadWebView, which renders the page into it.
    webView = (WebView) findViewById(R.id.webview);
    String url = this.getIntent().getStringExtra("url");
    this.loadWebView(url);

    this.loadTitileView();
    this.setRightVisibily(View.GONE);
    this.setTitle("");
    this.webViewTitle = true;

    mJcVideoPlayerStandard = (JCVideoPlayerStandard) findViewById(R.id.nice_video_player);
    mJcVideoPlayerStandard.setUp(getIntent().getStringExtra("videoUrl"), 1, " ");
    mJcVideoPlayerStandard.loop = true;
    mJcVideoPlayerStandard.headData = new HashMap<>();
    mJcVideoPlayerStandard.headData.put("key", "value");
    String imgUrl = getIntent().getStringExtra("imgUrl");
    // With no image URL the thumbnail keeps whatever the layout gives it.
    if (!StringUtil.isEmpty(imgUrl)) {
      ImgUtils.loadImage(imgUrl, mJcVideoPlayerStandard.thumbImageView,
          AppApplication.contentOptions);
    }

    // These are static fields, so both orientations stay landscape for every player in the
    // process, not only this screen.
    JCVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    JCVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
  }


  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();

    // Releasing in onPause stops playback as soon as the screen leaves, and saved playback
    // progress is cleared too.
    JCVideoPlayer.releaseAllVideos();
    JCVideoPlayer.clearSavedProgress(this, null);
  }


  @Override
  public void onBackPressed() {
    // backPress returns true when the player used the key itself, in which case the activity stays
    // open.
    if (JCVideoPlayer.backPress()) {
      return;
    }
    super.onBackPressed();
  }
}
