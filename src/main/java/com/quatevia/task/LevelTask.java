/*
 * Fetches level data from main/level.do with a signed query. A progress indicator is shown from
 * onPreExecute until the reply arrives. On a success flag other than "" or "0", the "invite" and
 * "down" fields of the "message" object are copied into levels and onSuccess runs. On "" or "0",
 * the server's message text is stored and onFailure runs. Callers read getLevels or getMessage
 * from inside those callbacks.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;
import com.quatevia.views.ProgressManager;

import java.util.HashMap;

import org.json.JSONObject;

public final class LevelTask extends AsyncTask{
	private Context context;
	private Runnable onSuccess;
	private Runnable onFailure;
	private String message = "";
	private String query;
	private ProgressManager progress;
	public LevelTask(Context context, String data, Runnable onSuccess, Runnable onFailure) {
		this.query = ApiUrls.getBaseParams(context) + "&" + data;
		// The checksum covers base params plus data. The endpoint prefix is added later in
		// request, so it is not part of the signed text.
		this.query = this.query + "&checksum=" + HmacSigner.sign(this.query);
		this.context = context;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}
	private String request() {
		String result = null;
		try {
			// The path is joined with the signed query only at fetch time.
			result = CommonUtil.fetch(context,"main/level.do?" + query ,null);
		} catch (Exception e) {
			result = e.getMessage();
		}
		return result;
	}
	
	public String getMessage(){
		return message;
	}
	
    /**
     * Filled on success. It stays empty when "message" is absent, yet onSuccess still runs in that
     * case.
     */
    private HashMap<String, String> levels = new HashMap<String, String>();
    public HashMap<String, String> getLevels(){
    	return levels;
    }
	
	@Override
	protected void onPreExecute() {
		 progress = new ProgressManager(context);
	}

    @Override
	protected Object doInBackground(Object... params) {
		return request();
	}
	@Override
	protected void onPostExecute(Object result) {

		String res = (String) result;
		if(context!=null){
			// Dismissed before parsing, so a failed parse or a server error also closes the
			// indicator.
			if(progress!=null)  progress.dissMiss();
			try {
				if (res == null) throw new Exception();
				// Transport statuses are stored in message before failing, so onFailure can show
				// them.
				if (res.equals("neterror")||res.equals("timeout")) {message = res;throw new Exception();}
				JSONObject u = new JSONObject(res);
				if (u.has("success")) {
                    String isSuccess = u.getString("success");
                    if (isSuccess.equals("") || isSuccess.equals("0") || isSuccess == null){
                    		if (u.has("message")) message=u.getString("message"); 
	                		throw new Exception();
                    }
                    else{
                    	if (u.has("message")){
                    		JSONObject msol = u.getJSONObject("message");
                    		if (msol.has("invite")) levels.put("invite", msol.getString("invite").toString());
                    		if (msol.has("down")) levels.put("down", msol.getString("down").toString());
                    	}
                    	if(onSuccess!=null) onSuccess.run();
                    }
				}
			} catch (Exception e1) {
				if(onFailure!=null) onFailure.run();
			}
		}
	}
}
