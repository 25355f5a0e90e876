/*
 * Performs one HTTP GET or form POST on a worker thread. It returns the response only if it
 * arrived within 15 seconds with status 200. Each execute overload sets mode, clears response,
 * starts the thread and joins it. run builds the client with the same timeout for connect and
 * read, adds locale, device and screen-size headers, and stores the result in the shared response
 * field. Any failure in run leaves response null.
 */
package com.syromex.new_.angrybirds;

import android.os.Build;

import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpRequestTask
    implements Runnable
{

    public HttpRequestTask(String url)
    {
        this.url = url;
    }

    public final HttpResponse execute()
    {
        // Clearing response first makes a request that fails or times out return null rather than
        // an earlier response.
        response = null;
        mode = 0;
        timeout = 15000L;
        Thread thread = new Thread(this);
        thread.start();
        try 
        {
        	// The wait lasts at most the timeout. If the worker is still running after it, the
        	// method returns whatever response holds at that moment, usually null.
        	thread.join(timeout);
        } 
        catch (Exception e) 
        {
		}
        // Only status 200 counts as success; any other status becomes null, so callers test only
        // for null.
        if(response != null && response.getStatusLine().getStatusCode() != 200)
            response = null;
        return response;
    }

    public final HttpResponse execute(List formParams)
    {
        response = null;
        mode = 1;
        // run reads formParams, so the field must be set before the thread starts.
        this.formParams = formParams;
        timeout = 15000L;
        Thread thread = new Thread(this);
        thread.start();
        try 
        {
        	thread.join(timeout);
        } 
        catch (Exception e) 
        {
		}
        if(response != null && response.getStatusLine().getStatusCode() != 200)
            response = null;
        return response;
    }

    public final void run()
    {
        try
        {
            HttpParams httpparams = new BasicHttpParams();
            // The same 15 seconds limits both connection setup and each socket read.
            HttpConnectionParams.setConnectionTimeout(httpparams, (int)timeout);
            HttpConnectionParams.setSoTimeout(httpparams, (int)timeout);
            HttpClient httpclient = new DefaultHttpClient(httpparams);
            if(mode == 0)
            {
                HttpGet httpget = new HttpGet(url);
                httpget.addHeader("X-LWP-VERSION", "2.5.3");
                httpget.addHeader("X-LWP-BUILD", "Build 060.7111.147");
                httpget.addHeader("X-LWP-LANGUAGE", Locale.getDefault().getLanguage());
                httpget.addHeader("X-LWP-COUNTRY", Locale.getDefault().getCountry());
                // With Main.tabCount 0 the real screen size recorded in AppState is sent;
                // otherwise a fixed size is chosen by tabCount.
                if(Main.tabCount == 0)
                {
                    httpget.addHeader("X-LWP-WIDTH", String.valueOf(AppState.screenWidth));
                    httpget.addHeader("X-LWP-HEIGHT", String.valueOf(AppState.screenHeight));
                } else
                {
                    // Index 0 stays zero because this branch runs only when tabCount is not 0.
                    // Example: tabCount 2 sends 480 by 800. A tabCount outside 1 to 3 throws, and
                    // the catch below turns that into a null response.
                    int widths[] = new int[4];
                    widths[1] = 320;
                    widths[2] = 480;
                    widths[3] = 480;
                    int heights[] = new int[4];
                    heights[1] = 480;
                    heights[2] = 800;
                    heights[3] = 854;
                    httpget.addHeader("X-LWP-WIDTH", String.valueOf(widths[Main.tabCount]));
                    httpget.addHeader("X-LWP-HEIGHT", String.valueOf(heights[Main.tabCount]));
                }
                httpget.addHeader("X-LWP-BRAND", Build.BRAND);
                httpget.addHeader("X-LWP-MODEL", Build.MODEL);
                httpget.addHeader("X-LWP-SDK", String.valueOf(android.os.Build.VERSION.SDK_INT));
                response = httpclient.execute(httpget);
            } else
            {
                HttpPost httppost = new HttpPost(url);
                httppost.addHeader("X-LWP-VERSION", "2.5.3");
                httppost.addHeader("X-LWP-BUILD", "Build 060.7111.147");
                httppost.addHeader("X-LWP-LANGUAGE", Locale.getDefault().getLanguage());
                httppost.addHeader("X-LWP-COUNTRY", Locale.getDefault().getCountry());
                if(Main.tabCount == 0)
                {
                    httppost.addHeader("X-LWP-WIDTH", String.valueOf(AppState.screenWidth));
                    httppost.addHeader("X-LWP-HEIGHT", String.valueOf(AppState.screenHeight));
                } else
                {
                    // The POST table doubles the GET widths and keeps the same heights, so
                    // tabCount 2 sends 960 by 800 here.
                    int widths[] = new int[4];
                    widths[1] = 640;
                    widths[2] = 960;
                    widths[3] = 960;
                    int heights[] = new int[4];
                    heights[1] = 480;
                    heights[2] = 800;
                    heights[3] = 854;
                    httppost.addHeader("X-LWP-WIDTH", String.valueOf(widths[Main.tabCount]));
                    httppost.addHeader("X-LWP-HEIGHT", String.valueOf(heights[Main.tabCount]));
                }
                httppost.addHeader("X-LWP-BRAND", Build.BRAND);
                httppost.addHeader("X-LWP-MODEL", Build.MODEL);
                httppost.addHeader("X-LWP-SDK", String.valueOf(android.os.Build.VERSION.SDK_INT));
                // setHeader replaces any earlier content type so the server reads the body as
                // URL-encoded form fields.
                httppost.setHeader("Content-type", "application/x-www-form-urlencoded");
                // The list must hold name-value pairs for the encoder.
                httppost.setEntity(new UrlEncodedFormEntity(formParams));
                response = httpclient.execute(httppost);
            }
        }
        catch(OutOfMemoryError e) { 
        } 
        catch(Exception e) { 
    	}
    }

    private HttpResponse response;
    private String url;
    /**
     * 0 means GET; any other value means POST with formParams as the body.
     */
    private int mode;
    private List formParams;
    private long timeout;
}
