/*
 * Takes a Version from the intent's "version" extra, shows its name and content, and handles the
 * download and cancel buttons through onClick.
 */
package com.android.jyzw.module.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.pelvitia.ui.BaseActivity;

import com.android.jyzw.R;
import com.android.jyzw.json.Version;
import com.android.jyzw.utils.CommonRequest;

/**
 * Offers the new "version": download starts CommonRequest.downloadApk, cancel closes.
 */
public class UpdateActivity extends BaseActivity {
	Version version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
		// A missing extra leaves version null, and the next line then throws.
		version = (Version) getIntent().getSerializableExtra("version");
		((TextView) findViewById(R.id.version_name)).setText(version.name);
		((TextView) findViewById(R.id.version_content)).setText(version.content);
		findViewById(R.id.btn_download).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_download) {
			// The activity itself is passed along with the version, and the screen stays open
			// after the download starts.
			CommonRequest.getInstance().downloadApk(version, this);
		} else if (v.getId() == R.id.btn_cancel) {
			// Cancel closes the screen without downloading anything.
			finish();
		}
	}
}
