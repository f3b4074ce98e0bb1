/*
 * Launches QuakeServer.java in a child JVM and holds the test run until port 53535 accepts a
 * connection, for about ten seconds at most.
 */
import java.io.File;
import java.net.Socket;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in servers of stubs/server in a process of their own before any test runs, and
 * ends it with the tests (pom.xml names this listener to surefire).
 */
public class StandInServers extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Both properties are passed as given; an unset javax.net.ssl.trustStore yields null here,
        // and ProcessBuilder then refuses to start.
        Process server = new ProcessBuilder(java, "stubs/server/QuakeServer.java", "stubs/server/catalogue.csv",
                System.getProperty("javax.net.ssl.trustStore")).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // 100 tries 100 ms apart; a refused connection throws, so only a listening server ends the
        // loop early.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", 53535)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the stand-in servers did not start");
    }
}
