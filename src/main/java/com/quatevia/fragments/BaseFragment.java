/*
 * Gives the app's fragments a shared refresh hook. loadData, empty here, runs when the fragment
 * becomes visible to the user or when an activity returns result code 1002. onResume reports the
 * page name to PageTracker when one is set.
 */
package com.quatevia.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.analytics.tracking.PageTracker;
import com.quatevia.utils.Logger;

public class BaseFragment extends Fragment {
	
	protected String pageName;
	
	private void onBecomeVisible(){
		Logger.debug("----------", "------------------------onVisible");
		loadData();
	}
	
	protected void loadData(){}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == 1002){ //数据有改变
			onBecomeVisible();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(pageName!=null)
			PageTracker.trackPage(pageName);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(getUserVisibleHint()){
			onBecomeVisible();
		}
	}
}
