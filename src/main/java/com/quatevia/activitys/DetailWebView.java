/*
 * Shows a web page in an in-app WebView. onCreate inflates the layout and calls initWebView, which
 * reads the URL and a "from" marker from the launching Intent, loads the page and shows a progress
 * indicator. The indicator is shared state cleared by finish, onDestroy and the back key, each of
 * which dismisses it and sets it to null. Pressing back when from equals "lock" first brings
 * MainActivity forward before this screen closes.
 */
package com.quatevia.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.quatevia.R;
import com.quatevia.views.progress.IndicatorProgress;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class DetailWebView extends BaseActivity {
	
	/**webView.*/
	private  WebView webView = null;
	/**返回按钮.*/
	private  ImageView backButton = null;
	/**关闭按钮.*/
	private  ImageView closeButton = null;
    /**进度条对话框*/
    IndicatorProgress progressDialog;
	/**打开网页的来源.*/
	String fromSource;
	
	/**
	 * 自定义的本地浏览器.
	 */
	final void  initWebView() {
		webView = (WebView)findViewById(R.id.detailwebview);
		if(webView.getSettings() != null) {
			webView.getSettings().setJavaScriptEnabled(true); // 支持javascript
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
		// Scripts in the loaded page reach the WebAppInterface object under the global name
		// screensdk.
		webView.addJavascriptInterface(new WebAppInterface(this, webView), "screensdk");
    	// 设置webview
    	Intent intent = getIntent();
    	// With no Intent nothing is loaded, no indicator is shown and no custom WebViewClient is
    	// set.
    	if(intent != null) {
    		String screenDetailUrl = intent.getStringExtra("screen_detailurl");
    		fromSource = intent.getStringExtra("from");
    		webView.loadUrl(screenDetailUrl);
    		// Creating the indicator only when null and showing it only when hidden keeps repeated
    		// calls from stacking dialogs.
    		if(progressDialog == null) {
    			progressDialog = new IndicatorProgress(this);
    		}
    		if(!progressDialog.isShowing()) {
    			progressDialog.show();
    		}
    		webView.setWebViewClient(new DetailWebViewClient(this));//访问新的页面也是在本WebView里面
    	}
	}
	
	/**
	 * 判断指定包名的非系统应用是否已安装.
	 */
	static boolean isUserAppInstalled(DetailWebView activity, String packageName) {
		List list = new ArrayList();
		for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
			// A clear FLAG_SYSTEM bit marks a non-system app, so a system package with the
			// requested name still yields false.
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				list.add(info.packageName);
			}
		}
		return list.size() > 0 ? list.contains(packageName) : false;
	}
	
	@Override
	public void finish() {
		// Dismissing and nulling together make later cleanup in onDestroy or onKeyDown skip the
		// dialog instead of dismissing it twice.
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_webview);
		initWebView();
		backButton = (ImageView) findViewById(R.id.detail_webview_back);
		closeButton = (ImageView) findViewById(R.id.detail_webview_close);
		
		backButton.setOnClickListener(new DetailWebViewBackClickListener(this));
		closeButton.setOnClickListener(new DetailWebViewReloadClickListener(this));
	}
	
    @Override
    protected void onDestroy() {
    	if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
        super.onDestroy();
    }
    
    
    /* 
     * 与手机键盘返回键绑定
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {//判断按下的是否是返回键
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
        	// fromSource is null-checked first because the extra may be absent; NEW_TASK lets the
        	// launch start a task, and CLEAR_TOP removes activities above an existing MainActivity
        	// instance.
        	if (fromSource != null && fromSource.equals("lock")) {
        		Intent intent = new Intent(DetailWebView.this, MainActivity.class);
        		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(intent);
        	}
            finish();//关闭当前页面
        }
        return super.onKeyDown(keyCode, event);
    }
}
