/*
 * Posts a string body, the second execute argument, to the URL in the first, then classifies the
 * reply by its numeric code and notifies the delegate, which must be set before execute. Unlike
 * RequestTask, the listed failures leave a fixed error reply, and errors report only the code, not
 * a message.
 */
package com.soltadex.Braille.util.interfaces;

import android.os.AsyncTask;

import com.soltadex.Braille.myApplication;
import com.soltadex.Braille.util.Braille_MiscMethods;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class RequestTaskWithStream extends AsyncTask<String, RequestTaskWithStreamDelegate, String>
{

	/** The delegate. */
	public RequestTaskWithStreamDelegate delegate;

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	protected String doInBackground(String... params){

		// Returned when a listed exception occurs. It has no code element, so both indexOf calls
		// give -1, substring throws, and onPostExecute reports codeError(0).
		String sResponse = "<results status=\"error\"><msg>Can't connect to server</msg></results>";

		try {
			System.out.println("Params[o]" + params[0]);
			System.out.println("Params[1]" + params[1]);

			DefaultHttpClient httpClient = myApplication.getHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);
			StringEntity params_string = new StringEntity(params[1]);
			httpPost.setEntity(params_string);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			sResponse = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
		} catch (UnsupportedEncodingException eUE) {

		} catch (MalformedURLException eMURL) {

		} catch (IOException eIO) {

		}

		return sResponse;

	}

	protected void onProgressUpdate(String sResponse){




	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(Result)
	 */
	protected void onPostExecute(String sResponse){
		super.onPostExecute(sResponse);
		int code = 0;
		sResponse = Braille_MiscMethods.filterResponse(sResponse);
		System.out.println("@@@ response ::" + sResponse);
		String start="<code>";
		String end="</code>";
		int s=sResponse.indexOf(start);
		int e=sResponse.indexOf(end);
		try{ 
			code = Integer.parseInt(sResponse.substring(start.length()+s,e));
			System.out.println("Code ::" + code);
			// Codes 1, 4, 5 and 6 hand the filtered reply to the delegate; 3 signals a timeout,
			// and 2 or any other code goes to codeError.
			switch (code){
			case 1:
				delegate.backgroundActivityResponse(sResponse);
				break;
			case 4:
				delegate.backgroundActivityResponse(sResponse);
				break;
			case 5:
				delegate.backgroundActivityResponse(sResponse);
				break;
			case 6:
				delegate.backgroundActivityResponse(sResponse);
				break;
			case 2:
				delegate.codeError(code);
				break;
			case 3:
				delegate.timeOut();
				break; 
			default:
				delegate.codeError(code);
				break;
			}

		}catch(Exception ex){
			System.out.println("Connection Problem code :" + code);
			ex.printStackTrace();
			delegate.codeError(code);
		}

	}
}
