// Stand-in for the app's server: one endpoint of the stand-in.
package stubserver;

/** Answers one request; returns the envelope's data (or StubServer.ok(message, data)). */
public interface Handler {
    Object handle(Req r) throws Fail;
}
