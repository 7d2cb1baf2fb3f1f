package com.soltadex.Braille.util.interfaces;

/**
 * Receives RequestTask results on the UI thread; codes 1, 4, 5 mean success.
 */
public interface RequestTaskDelegate {
	
	/**
	 * Background activity complete.
	 *
	 * @param mObj the Obj
	 */
	void backgroundActivityComp(String mObj);
	
	/**
	 * Time out.
	 */
	void timeOut();
	
	
	/**
	 * Code error.
	 *
	 * @param code the code
	 */
	void codeError(int code,String message);
}
