package com.quatevia.activitys;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.adapter.GradeAdapter;
import com.quatevia.task.LevelTask;
import com.quatevia.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * VIP levels: the level table with the user's own level marked, and the user's task and
 * apprentice counts from LevelTask.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class VipActivity extends BaseActivity {
	LevelTask loadTask;
	GradeAdapter adapter;
	ListView listView;

	/**
	 * The level table, one row a level from 1 up: "grade", "upgradereward" (the title it gives)
	 * and "upgrade" (what it takes), from the arrays vip_reward and vip_upgrade.
	 */
	final List getLevelRows() {
		String[] rewards = getResources().getStringArray(R.array.vip_reward);
		String[] upgrades = getResources().getStringArray(R.array.vip_upgrade);
		List rows = new ArrayList();
		// The rows follow the length of vip_reward, so vip_upgrade needs at least as many items.
		for (int i = 0; i < rewards.length; i++) {
			HashMap row = new HashMap();
			// Levels are 1-based, so index 0 becomes level "1".
			row.put("grade", String.valueOf(i + 1));
			row.put("upgradereward", rewards[i]);
			row.put("upgrade", upgrades[i]);
			rows.add(row);
		}
		return rows;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);
		((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.vip_title));
		findViewById(R.id.topbar_back).setOnClickListener(new VipBackClickListener(this));
		listView = (ListView) findViewById(R.id.vip_list);

		// The callbacks read loadTask back through this field, so it is assigned before execute.
		loadTask = new LevelTask(this, "imei=" + DeviceInfo.getDeviceUuid(this),
				new VipLoadTask(this), new VipErrorToastTask(this));
		loadTask.execute();
	}
}
