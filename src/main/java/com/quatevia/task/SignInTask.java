/*
 * Sends a sign-in request to play/signin.do with a signed query and reports the outcome through
 * onSuccess or onFailure. When a reply has a "success" key, the server's "message" string is
 * stored before the flag is examined. Both callbacks can therefore read the server's text through
 * getMessage. Transport failures store "neterror" or "timeout" in message instead.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;

import org.json.JSONObject;

public final class SignInTask extends AsyncTask{
        private Context context;
        private Runnable onSuccess;
        private Runnable onFailure;
        private String query = "";
        private String message = "";
        public SignInTask(Context context, String data, Runnable onSuccess, Runnable onFailure) {
                this.query = ApiUrls.getBaseParams(context) + "&" + data;
                // The checksum covers base params plus "&" plus data and is appended last; the
                // endpoint path is added in request.
                this.query = this.query + "&checksum=" + HmacSigner.sign(this.query);
                this.context = context;
                this.onSuccess = onSuccess;
                this.onFailure = onFailure;
        }
        private String request() {
                String result = null;
                try {
                        // Exceptions become their message text, which onPostExecute then treats as
                        // an unparseable or status reply.
                        result = CommonUtil.fetch(context,"play/signin.do?" + query, null);
                } catch (Exception e) {
                        result = e.getMessage();
                }
                return result;
        }
        public String getMessage(){
                return message;
        }
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object... params) {
                return request();
        }
        @Override
        protected void onPostExecute(Object result) {

                String res = (String) result;
                if(context!=null){
                        try {
                                if (res == null) throw new Exception();
                                if (res.equals("neterror")||res.equals("timeout")) {message = res;throw new Exception();}
                                JSONObject u = new JSONObject(res);
                                if (u.has("success")){
                    	    		// Stored before the flag check, so a refused sign-in still
                    	    		// leaves the server's explanation for onFailure.
                    	    		if (u.has("message")) message = u.getString("message");
                                    String isSuccess = u.getString("success");
                                    // Any flag other than "" and "0" counts as success, for
                                    // example "1"; "0" goes to the else branch and onFailure.
                                    if (!isSuccess.equals("") && !isSuccess.equals("0")){
		                                   if (isSuccess == null) throw new Exception();
		                                   if(onSuccess!=null) onSuccess.run();
		                            }
		                            else throw new Exception();
                	    		}
                        } catch (Exception e1) {
                                // Also reached when onSuccess itself throws, since it runs inside
                                // the try.
                                if(onFailure!=null) onFailure.run();
                        }
                }
        }
}
