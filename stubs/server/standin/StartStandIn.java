/*
 * Part of the SERVER STAND-IN (see StandInServer.java), not of the app: a JUnit listener that surefire runs
 * (pom.xml) so the stand-in is up before any test or the launcher creates the app.
 */
package standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StartStandIn extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        StandInServer.shared();
    }
}
