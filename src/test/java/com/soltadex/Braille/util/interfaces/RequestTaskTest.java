/*
 * Feeds RequestTask.onPostExecute XML replies without a success code and checks which code and
 * message reach the delegate's codeError, through a delegate that records its last callback in a
 * field.
 */
package com.soltadex.Braille.util.interfaces;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

	String said;

	@Test
	public void repliesWithoutSuccessReachTheScreenAsErrors() {
		RequestTask task = new RequestTask();
		task.delegate = new RequestTaskDelegate() {
			public void backgroundActivityComp(String reply) {
				said = "done";
			}

			public void timeOut() {
				said = "timeout";
			}

			public void codeError(int code, String message) {
				said = code + " " + message;
			}
		};
		// No code element is expected to give code 0 and "ERROR !!"; a msg element supplies the
		// message, and code 2 without one is expected to give "Server Error".
		task.onPostExecute("<?xml version=\"1.0\"?><data><msg>no code</msg></data>");
		assertEquals("0 ERROR !!", said);
		task.onPostExecute("<?xml version=\"1.0\"?><data><code>9</code><msg>Closed for repairs</msg></data>");
		assertEquals("9 Closed for repairs", said);
		task.onPostExecute("<?xml version=\"1.0\"?><data><code>2</code></data>");
		assertEquals("2 Server Error", said);
	}
}
