/*
 * On click, copies the row's "type" and "typeid" into a Bundle under "title" and "typeid", then
 * starts IncomingDetailActivity with that Bundle as the "bundle" extra.
 */
package com.quatevia.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quatevia.activitys.IncomingDetailActivity;

import java.util.HashMap;

/**收入界面的点击事件
 */
final class IncomeClickListener implements View.OnClickListener{
	private final int position;
	private IncomeAdapter adapter;
	
	IncomeClickListener(IncomeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View arg0) {
		Bundle bundle = new Bundle();
        // The row is read at click time, so position must still index a row of adapter.items.
        bundle.putString("title", (String)((HashMap)adapter.items.get(position)).get("type"));
        bundle.putString("typeid", (String)((HashMap)adapter.items.get(position)).get("typeid"));
        adapter.context.startActivity(new Intent(adapter.context, IncomingDetailActivity.class).putExtra("bundle", bundle));
	}
}
