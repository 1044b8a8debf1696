package unnamed;

/**
 * Endpoint of a web-service call: the address and the time allowed for it.
 */
public class ClientConfig {
    private String url;
    private int timeout = 30000;

    public ClientConfig(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeout() {
        return timeout;
    }
}
