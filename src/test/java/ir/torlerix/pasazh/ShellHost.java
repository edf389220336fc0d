package ir.torlerix.pasazh;

import ir.torlerix.pasazh.standin.StandInServer;
import java.io.IOException;
import org.junit.rules.ExternalResource;

/**
 * What the shell finds around it for one test: a network with internet, and the remote config
 * service answered by the stand-in server, with the host the code names pointed at it. It answers
 * 404 (no remote config, the cached values stand) unless the test gives it an answer.
 */
final class ShellHost extends ExternalResource {
    StandInServer server;

    @Override
    protected void before() throws IOException {
        Network.online();
        server = new StandInServer();
        LocalHosts.redirect("config-service.example", server.port());
    }

    @Override
    protected void after() {
        server.close();
        LocalHosts.clear();
    }
}
