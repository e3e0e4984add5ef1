package com.pt.newsbee.network;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.pt.newsbee.R;
import com.pt.newsbee.utils.DialogUtility;
import com.pt.newsbee.widget.LemonProgressDialog;

import org.apache.http.HttpResponse;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Default handler: shows a non-cancelable progress dialog before the request, dismisses it after,
 * and routes code 0 to response processing; any other code shows a network error toast, and every
 * failure goes to processIfResponseFail.
 */
public class AsyncHttpResponseProcess implements AsyncHttpResponseListener{
	
	private Activity context;
	private static final String TAG = "AsyncHttpResponseProcess";
	LemonProgressDialog progressDialog;

	public AsyncHttpResponseProcess(Activity context){
		this.context=context;
	}

	@Override
	public void before() {
		// A failure to build or show the dialog is swallowed, so progressDialog may stay null;
		// after checks for that.
		try {
			progressDialog = new LemonProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.show();
		} catch (Exception e) {
		}
	}

	@Override
	public void after(int code, HttpResponse response) {


		try {
			if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only code 0 reads the response; 1 and every other value show the same network_error
		// toast.
		switch (code) {
		case 0:
			processHttpResponse(response);
			break;
		case 1:
			try {
				Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				// The retry repeats the same call, so a second failure propagates out of after.
				Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			processIfResponseFail();
			break;
		default:
			try {
				Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
			processIfResponseFail();
			break;
		}

	}
	/**
	 * Reads the whole entity as UTF-8 text and passes it to processIfResponseSuccess; any
	 * exception, including a null response or entity, goes to processIfResponseFail.
	 */
	public void processHttpResponse(HttpResponse response){
		try {
			String	responseString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

			if (responseString == null) {
				DialogUtility.alert(context, "Can't extract server data");
			} else {
				Log.i(TAG, "Webservice response : " + responseString);
				processIfResponseSuccess(responseString);
			}
		} catch (Exception e) {
			e.printStackTrace();
			processIfResponseFail();
		}
	}

	/**
	 * Subclasses override this to handle the body text; the base version only logs.
	 */
	public void processIfResponseSuccess(String responseString){
		Log.i(TAG, "Process if response is success ===================");
	}


	public void processIfResponseFail() {

	}
}
