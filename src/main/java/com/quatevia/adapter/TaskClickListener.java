/*
 * Maps a task type string to an action. Types 1, 5 and 8 open SignActivity, BDPhoneActivity and
 * SuopingWebView; types 2 and 7 return to MainActivity with "tab" set to 1 or 3; type 4 opens
 * JFQActivity; types 3 and 6 only show a short Toast. Any other number does nothing.
 */
package com.quatevia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quatevia.activitys.BDPhoneActivity;
import com.quatevia.activitys.JFQActivity;
import com.quatevia.activitys.MainActivity;
import com.quatevia.activitys.SignActivity;
import com.quatevia.activitys.SuopingWebView;

/**TaskAdapter的点击事件
 */
final class TaskClickListener implements View.OnClickListener{
	private TaskAdapter adapter;
	private final String type;
	
	TaskClickListener(TaskAdapter adapter, String type) {
		this.adapter = adapter;
		this.type = type;
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// type must be a decimal integer string, because Integer.parseInt throws
		// NumberFormatException otherwise.
		switch (Integer.parseInt(type)) {
		case 1:
			intent = new Intent(adapter.context, SignActivity.class);
			adapter.context.startActivity(intent);
			break;
		case 2:
			// Here and for types 4 and 7, adapter.context is cast to Activity and finished after
			// the new screen starts, so it must be an Activity.
			intent = new Intent(adapter.context, MainActivity.class);
			intent.putExtra("tab", 1);
			adapter.context.startActivity(intent);
			((Activity) adapter.context).finish();
			break;
		case 3:
			Toast.makeText(adapter.context, "请到手机解锁界面左划下载", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			intent = new Intent(adapter.context, JFQActivity.class);
			adapter.context.startActivity(intent);
			((Activity) adapter.context).finish();
			break;
		case 5:
			intent = new Intent(adapter.context, BDPhoneActivity.class);
			adapter.context.startActivity(intent);
			break;
		case 6:
			Toast.makeText(adapter.context, "请到手机解锁界面右划解锁", Toast.LENGTH_SHORT).show();
			break;
		case 7:
			intent = new Intent(adapter.context, MainActivity.class);
			intent.putExtra("tab", 3);
			adapter.context.startActivity(intent);
			((Activity) adapter.context).finish();
			break;
		case 8:
			// Type 8 passes a fixed page address as the "newread" extra.
			intent = new Intent(adapter.context, SuopingWebView.class);
			intent.putExtra("newread",
					"http://www.lockscreen-rewards.example/banner/banner_3.html");
			adapter.context.startActivity(intent);
			break;		
		}
	}
}
