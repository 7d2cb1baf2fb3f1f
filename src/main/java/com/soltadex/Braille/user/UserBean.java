/*
 * Holds a user's id, session id and user string; only the session id has a getter here.
 */
package com.soltadex.Braille.user;

public class UserBean {

	private String userid;
	private String sessionid;
	private String user;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
