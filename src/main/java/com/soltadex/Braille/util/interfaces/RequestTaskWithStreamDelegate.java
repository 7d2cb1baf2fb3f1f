package com.soltadex.Braille.util.interfaces;

/**
 * Callbacks through which RequestTaskWithStream reports each classified reply.
 */
public interface RequestTaskWithStreamDelegate {
	
	void backgroundActivityResponse(String sResponse);

	void timeOut();

	void codeError(int code);
}
