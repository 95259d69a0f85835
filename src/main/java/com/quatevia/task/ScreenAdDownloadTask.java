/*
 * Downloads a URL into the app's download directory under the given file name, off the main
 * thread. Afterwards it runs onDone only if a file was produced and the two ids given at
 * construction are equal. download copies the response body in 1024-byte chunks and returns the
 * written File, or null after any exception.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ScreenAdDownloadTask extends AsyncTask {
	private String url;
	private String fileName;
	private Context context;
	private Runnable onDone;
	private int taskId;
	private int currentTaskId;
	
	public ScreenAdDownloadTask(Context context, String url, String fileName, int taskId, int currentTaskId, Runnable onDone) {
		this.url = url;
		this.fileName = fileName;
		this.context = context;
		this.taskId = taskId;
		this.currentTaskId = currentTaskId;
		this.onDone = onDone;
	}

	private File download(String urlStr) {
		File file = null;
		try {  
			URL url = new URL(urlStr);  
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
			conn.getContentLength();
			Logger.log("tag", urlStr+conn.getContentLength());
			InputStream is = conn.getInputStream();  
			// The target File is created only after the input stream opens, so an earlier error
			// leaves nothing to delete.
			file = new File(CommonUtil.getDownloadDir(context), fileName);  
			BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream(file));   
			byte[] buf = new byte[1024];  
			int len;  
			// Copies until read returns a non-positive count, which at end of stream is -1.
			while((len = is.read(buf)) > 0){  
				bos.write(buf, 0, len);  
			}
			is.close();  
			bos.close();
		} catch (Exception e) {  
			// On failure, any partly written file is deleted and null is returned.
			if (file != null)  file.delete();
			file = null;
			e.printStackTrace();  
		}
		return file;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The result is the File or null, which onPostExecute uses as the success test.
		return download(url);
	}
	@Override
	protected void onPostExecute(Object result) {
		 // onDone runs only when the file was downloaded and taskId matches currentTaskId. Both
		 // values were fixed at construction.
		 if(onDone!=null && result!=null && taskId==currentTaskId) onDone.run();
	}
}
