/*
 * Holds one process-wide server address, read from the system properties once, when the class is
 * first loaded.
 */
package engine.app.socket;

/**
 * Base URL of the engine's server. It is a setting: the system property "engine.api.base"
 * (must end in "/"), else this machine's loopback.
 */
public class EngineApiController {
    public static String baseUrl = System.getProperty("engine.api.base", "http://127.0.0.1:8080/");
}
