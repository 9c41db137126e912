package sg.bigo.opensdk.api.struct;

/**
 * The app the engine works for: the app id it was created with and the numeric id the server gives
 * at joining.
 */
public class DeveloperInfo {
    public final String appIdStr;
    public int appIdInt;

    public DeveloperInfo(String appIdStr) {
        this.appIdStr = appIdStr == null ? "" : appIdStr;
    }

    public String getAppId() {
        return appIdStr;
    }

    public String getAppIdStr() {
        return appIdStr;
    }

    public int getAppIdInt() {
        return appIdInt;
    }

    public void setAppId(int appIdInt) {
        this.appIdInt = appIdInt;
    }
}
