/*
 * JUnit base for the app tests: a new AppHost is made before each test and its server is stopped
 * after, so no test shares statics or a server with another.
 */
package zalrolin.convert.pdf.to.epub.converter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test begins in a new process with the stand-in server running. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	AppHost host;

	@Before
	public void newProcess() throws Exception {
		host = new AppHost();
	}
	@After
	public void stopServer() {
		host.server.stop();
	}
}
