/*
 * Boots one fresh process with storage granted, prints the texts of main's screen to standard
 * output, and stops the server.
 */
package zalrolin.convert.pdf.to.epub.converter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as a user would (storage allowed) and prints what the screen shows. Not a test: README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@Test
	public void start() throws Exception {
		AppHost host = new AppHost();
		host.start(true);
		System.out.println("---- screen of main ----\n" + host.screen() + "------------------------");
		host.server.stop();
	}
}
