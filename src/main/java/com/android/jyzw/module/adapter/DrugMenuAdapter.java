/*
 * Renders each Label in the inherited list as one menu_item cell showing the label's name.
 */
package com.android.jyzw.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelvitia.ui.BaseRefreshAdapter;

import com.android.jyzw.R;
import com.android.jyzw.bean.Label;

/**
 * The chosen channels of MenuEditActivity, one name a cell.
 */
public class DrugMenuAdapter extends BaseRefreshAdapter {

	public DrugMenuAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled convertView is reused; inflating only when there is none keeps scrolling
			// cheap. With a null parent, the root's XML layout params are not applied.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.menu_item, null);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(((Label) list.get(position)).name);
		return convertView;
	}
}
