package com.android.jyzw.module.adapter;

import android.content.Context;

/**
 * The channels not chosen, shown as DrugMenuAdapter shows the chosen ones.
 */
public class MenuAdapter extends DrugMenuAdapter {

	public MenuAdapter(Context context) {
		super(context);
	}
}
