/*
 * Sends a body-less POST to the URL given as the first execute argument, using the shared HTTP
 * client, then classifies the reply on the UI thread and reports it to the delegate.
 * doInBackground turns the listed network failures into a synthetic reply with code 999, so
 * onPostExecute still has text to parse. The delegate field must be set before execute, since
 * every outcome calls it.
 */
package com.soltadex.Braille.util.interfaces;

import android.os.AsyncTask;

import com.soltadex.Braille.myApplication;
import com.soltadex.Braille.util.Braille_MiscMethods;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class RequestTask extends AsyncTask<String, RequestTaskDelegate, String>
{
    public RequestTaskDelegate delegate;
  
    protected String doInBackground(String... uri)
    {
    	String response = null;
    	 
        System.out.println("@@ URL :" + uri[0]);
	   
        try {
            DefaultHttpClient httpClient = myApplication.getHttpClient();
            HttpPost httpPost = new HttpPost(uri[0]);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            response = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            // This reply has no XML declaration. With code 999 it reaches the default branch,
            // where checkResponse finds no declaration and returns an empty list, so the delegate
            // gets "ERROR !!".
            response = "<code>999</code><msg>" + e.getMessage() + "</msg></results>";
        } catch (MalformedURLException e) {
            response = "<code>999</code><msg>" + e.getMessage() + "</msg></results>";
        } catch (IOException e) {
            response = "<code>999</code><msg>" + e.getMessage() + "</msg></results>";
        } catch (IllegalStateException e) {
            response = "<code>999</code><msg>" + e.getMessage() + "</msg></results>";
        } catch (NullPointerException e) {
            response = "<code>999</code><msg>" + e.getMessage() + "</msg></results>";
        }
        return response;
    }
   
    protected void onProgressUpdate(String sResponse){
     
    }
    protected void onPostExecute(String sResponse)
    {
        super.onPostExecute(sResponse);
        int code = 0;
        try
        {
            sResponse = Braille_MiscMethods.filterResponse(sResponse);
            System.out.println("@@@ response ::" + sResponse);
            String start="<code>";
            String end="</code>";
            int s=sResponse.indexOf(start);
            int e=sResponse.indexOf(end);
           
            // Takes the text between the first <code> and </code>: for "<code>1</code>", s is 0
            // and e is 7, giving "1". Non-numeric text throws and lands in the catch with code
            // still 0.
            code = Integer.parseInt(sResponse.substring(start.length()+s,e));
            System.out.println("Code ::" + code);
          
            // Codes 1, 4 and 5 are successes and pass the whole filtered reply on, 2 is a server
            // error and 3 a timeout. Any other code reports the text of the reply's msg element.
            switch (code)
            {
                case 1:
                	delegate.backgroundActivityComp(sResponse);
                	break;
                case 4:
                	delegate.backgroundActivityComp(sResponse);
                	break;
                case 5:
                	delegate.backgroundActivityComp(sResponse);
                	break;
                case 2:
                	delegate.codeError(code,"Server Error");
                   break;
                case 3:
                	delegate.timeOut();
                   break; 
                default:
                	{
                	System.out.println("code:"+code);
                	// Only the msg field is requested; the empty strings skip the other tag slots.
                	ArrayList<String> res = Braille_MiscMethods.checkResponse(sResponse, "msg", "", "", "", "", "", "", "", "", "");
                	if (!res.isEmpty()) {
                		delegate.codeError(code,res.get(0));
                	} else {
                		delegate.codeError(code,"ERROR !!");
                	}
                	
                    break;
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Connection Problem coede :" + code);
            e.printStackTrace();
            delegate.codeError(code,"ERROR !!");
           
        }
    }
}
