/*
 * Holds process-wide static state: one shared DefaultHttpClient, a session id and the current
 * UserBean, each read and replaced through static getters and setters.
 */
package com.soltadex.Braille;

import android.app.Application;

import com.soltadex.Braille.user.UserBean;

import org.apache.http.impl.client.DefaultHttpClient;

public class myApplication extends Application {
	
	/**
	 * Built when the class loads; callers that reuse it share its cookie store.
	 */
	public static DefaultHttpClient httpClient = new DefaultHttpClient();
	
	public static DefaultHttpClient getHttpClient() {
		return httpClient;
	}

	public static void setHttpClient(DefaultHttpClient httpClient) {
		myApplication.httpClient = httpClient;
	}
	
	/**
	 * Null until setSessionId is called.
	 */
	private static String sessionId;

	public static void setSessionId(String sessionId) {
		myApplication.sessionId = sessionId;
	}
	
	public static String getSessionId() {
		return sessionId;
	}
	
	public static UserBean userdetail;
	
	public static UserBean getUserdetail() {
		return userdetail;
	}

	public static void setUserdetail(UserBean userdetail) {
		myApplication.userdetail = userdetail;
	}

}
