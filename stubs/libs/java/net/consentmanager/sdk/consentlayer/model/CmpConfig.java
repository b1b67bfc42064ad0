/*
 * Stand-in for consentmanager (net.consentmanager.sdk:android-consentmanager, not served by any
 * registry), written from its callers: the settings of the consent layer (one instance, as in the
 * SDK).
 */
package net.consentmanager.sdk.consentlayer.model;

public final class CmpConfig {

    public static final CmpConfig INSTANCE = new CmpConfig();

    private String id;
    private String domain;
    private String appName;
    private String language;
    /**
     * Stored only: nothing in this stub reads this flag or timeout, whereas the SDK applies both
     * when it shows its consent layer.
     */
    private boolean preventBackButtonInteraction;
    private int timeout;

    private CmpConfig() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPreventBackButtonInteraction(boolean prevent) {
        this.preventBackButtonInteraction = prevent;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "CmpConfig{id=" + id + ", domain=" + domain + ", appName=" + appName + ", language=" + language + "}";
    }
}
