/*
 * Forwards WX, DY and Tap login requests to their provider API objects and keeps per-user nicks
 * and login timestamps as Ut string parameters. init(Context) has to run first, because every
 * instance nick getter returns "" and every nick update does nothing while context is null. When
 * an API object is null, or the DY library is missing, the login methods report an error message
 * to the given callback or listener, if there is one. Nick lookups fall back from WX to DY to Tap
 * and then to the UserInfo nick name. The enabled checks combine a cached nick with a
 * FeatureSwitch flag.
 */
package com.welvaren.sdk.base.login.third;

import android.content.Context;
import android.text.TextUtils;

import com.welvaren.common.utils.Ut;
import com.welvaren.sdk.b.CallbackWrapper;
import com.welvaren.sdk.base.model.UserInfo;
import com.welvaren.sdk.base.login.FeatureSwitch;
import com.welvaren.sdk.base.login.third.wx.WxLoginApi;
import com.welvaren.sdk.base.login.third.dy.DYLoginAPI;
import com.welvaren.sdk.base.login.third.tap.TapLoginApi;

import java.util.ArrayList;

/**
 * Lazily created singleton owning the WX, Douyin and Tap login APIs. Nicks and last-login times
 * are cached per user id under the "welvaren_third_login_cache" store. An empty user id skips
 * writes, and reads then return the default.
 */
public class ThirdLoginManager {
    /**
     * volatile makes double-checked locking work: another thread cannot see a reference to a
     * half-built instance.
     */
    private static volatile ThirdLoginManager instance = null;

    /**
     * Null until init is called.
     */
    private Context context;

    private WxLoginApi wxApi;
    private DYLoginAPI dyApi;
    private TapLoginApi tapApi;

    private static ArrayList<Object> providers = null;

    private ThirdLoginManager() {
        providers = new ArrayList<Object>();

        wxApi = new WxLoginApi();
        providers.add(wxApi);

        dyApi = new DYLoginAPI();
        providers.add(dyApi);

        tapApi = new TapLoginApi();
    }

    public static ThirdLoginManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (ThirdLoginManager.class) {
                if (instance == null) {
                    instance = new ThirdLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * DY is initialized only when hasLib reports its library present; WX and Tap are always
     * initialized.
     */
    public void init(Context context) {
        this.context = context;

        wxApi.init(context);
        if (dyApi.hasLib()) {
            dyApi.init(context);
        }
        tapApi.init(context);
    }

    /**
     * Errors go to cb with code 1 and a message. A null cb gets no report.
     */
    public void initWx(CallbackWrapper cb) {
        if (wxApi != null) {
            wxApi.prepare(cb);
        } else if (cb != null) {
            cb.onCallback(1, "wx api 初始化异常2", null);
        }
    }

    public WxLoginApi getWxApi() {
        return wxApi;
    }

    public void loginWx(String code, String state, String token, String user, CallbackWrapper cb) {
        if (wxApi != null) {
            wxApi.login(code, state, token, user, cb);
        } else if (cb != null) {
            cb.onCallback(1, "wx api 初始化异常1", null);
        }
    }

    /**
     * The listener is wrapped together with this manager before it reaches the WX API. On the
     * error path onResult receives true and a message.
     */
    public void authorizeWx(ThirdLoginListener tll) {
        if (wxApi != null) {
            wxApi.authorize(new WxLoginListenerWrapper(this, tll));
        } else if (tll != null) {
            tll.onResult(true, "wx api 初始化异常0");
        }
    }

    public boolean isDyLibLoaded() {
        return dyApi.hasLib();
    }

    public DYLoginAPI getDyApi() {
        return dyApi;
    }

    /**
     * The two failure messages tell a missing DY library apart from a missing API object.
     */
    public void loginDy(ThirdLoginListener tll) {
        if (dyApi != null) {
            if (dyApi.hasLib()) {
                dyApi.login(new DyLoginListenerWrapper(this, tll));
            } else if (tll != null) {
                tll.onResult(true, "dy libs loss");
            }
        } else if (tll != null) {
            tll.onResult(true, "dy api 初始化异常0");
        }
    }

    public boolean isTapLibLoaded() {
        return tapApi.hasTapLib();
    }

    public void loginTap(ThirdLoginListener tll) {
        if (tapApi != null) {
            // Unlike WX and DY, Tap receives the caller's listener without a wrapper.
            tapApi.login(tll);
        } else if (tll != null) {
            tll.onResult(true, "tap api 初始化异常0");
        }
    }


    /**
     * The nick is stored under ui.userId. An empty thirdNick or a missing context leaves any
     * earlier cached nick in place.
     */
    public void updateWxNick(UserInfo ui) {
        if (!TextUtils.isEmpty(ui.thirdNick) && context != null) {
            saveWxNick(context, ui.userId, ui.thirdNick);
        }
    }

    public void updateDyNick(UserInfo ui) {
        if (!TextUtils.isEmpty(ui.thirdNick) && context != null) {
            saveDyNick(context, ui.userId, ui.thirdNick);
        }
    }

    /**
     * The value is the current time in milliseconds as a decimal string. For user "123" the key is
     * "welvaren_dy_last_dy_login_time123".
     */
    public static void setDyLastLoginTime(Context context, String gwUserId) {
        if (!TextUtils.isEmpty(gwUserId)) {
            Ut.setStringParam(context, "welvaren_third_login_cache",
                    "welvaren_dy_last_dy_login_time" + gwUserId,
                    System.currentTimeMillis() + "");
        }
    }

    /**
     * Returns "0" both for an empty id and for an id with no stored time, so callers cannot tell
     * the two apart. Any other value is the millisecond string written by setDyLastLoginTime.
     */
    public static String getDyLastLoginTime(Context context, String gwUserId) {
        String ret = "0";

        if (!TextUtils.isEmpty(gwUserId)) {
            ret = Ut.getStringParam(context, "welvaren_third_login_cache",
                    "welvaren_dy_last_dy_login_time" + gwUserId, "0");
        }
        return ret;
    }

    public void updateTapNick(UserInfo ui) {
        if (!TextUtils.isEmpty(ui.thirdNick) && context != null) {
            saveTapNick(context, ui.userId, ui.thirdNick);
        }
    }

    /**
     * The Tap key also starts with "welvaren_dy_". Renaming it would orphan times that are already
     * stored.
     */
    public static void setTapLastLoginTime(Context context, String gwUserId) {
        if (!TextUtils.isEmpty(gwUserId)) {
            Ut.setStringParam(context, "welvaren_third_login_cache",
                    "welvaren_dy_last_tap_login_time" + gwUserId,
                    System.currentTimeMillis() + "");
        }
    }

    /**
     * Same contract as getDyLastLoginTime, reading the Tap key.
     */
    public static String getTapLastLoginTime(Context context, String gwUserId) {
        String ret = "0";

        if (!TextUtils.isEmpty(gwUserId)) {
            ret = Ut.getStringParam(context, "welvaren_third_login_cache",
                    "welvaren_dy_last_tap_login_time" + gwUserId, "0");
        }
        return ret;

    }

    /**
     * Looks up the cached nick by ui.loginUserId. If none of the three caches holds one,
     * ui.nickName is returned.
     */
    public String getNickOrDefault(UserInfo ui) {
        String ret = this.getNick(ui.loginUserId);
        if (TextUtils.isEmpty(ret)) {
            ret = ui.nickName;
        }
        return ret;
    }


    // Looks up the cached nick from WX first, then Douyin, then Tap.
    public String getNick(String gwUserId) {
        String nick = getWxNick(gwUserId);
        if (TextUtils.isEmpty(nick)) {
            nick = getDyNick(gwUserId);
        }
        // Each fallback runs only while nick is still empty, so a cached WX nick hides any DY or
        // Tap nick for the same id.
        if (TextUtils.isEmpty(nick)) {
            nick = getTapNick(gwUserId);
        }
        return nick;
    }

    /**
     * Returns "" when init has not run, as do the DY and Tap getters.
     */
    public String getWxNick(String gwUserId) {
        if (context != null) {
            return readWxNick(context, gwUserId);
        } else {
            return "";
        }
    }

    public String getDyNick(String gwUserId) {
        if (context != null) {
            return readDyNick(context, gwUserId);
        } else {
            return "";
        }
    }

    private String getTapNick(String gwUserId) {
        if (context != null) {
            return readTapNick(context, gwUserId);
        } else {
            return "";
        }
    }

    /**
     * Needs a non-null ui, a cached WX nick under ui.userId and the WX feature switch. For
     * example, user "123" with nick "a" stored but the switch off gives false. A null ui returns
     * false before any lookup.
     */
    public boolean isWxLoginEnabled(UserInfo ui) {
        return ui != null
                && !TextUtils.isEmpty(getWxNick(ui.userId))
                && FeatureSwitch.isWxLoginOn();
    }

    public boolean isDyLoginEnabled(UserInfo ui) {
        return ui != null
                && !TextUtils.isEmpty(getDyNick(ui.userId))
                && FeatureSwitch.isDyLoginOn();
    }

    public boolean isTapLoginEnabled(UserInfo ui) {
        return ui != null
                && !TextUtils.isEmpty(getTapNick(ui.userId))
                && FeatureSwitch.isTapLoginOn();
    }

    /**
     * Stores the current millisecond time as a decimal string under
     * "welvaren_wx_last_wx_login_time" plus the id. An empty id writes nothing.
     */
    public static void setWxLastLoginTime(Context context, String gwUserId) {
        if (!TextUtils.isEmpty(gwUserId)) {
            Ut.setStringParam(context, "welvaren_third_login_cache",
                    "welvaren_wx_last_wx_login_time" + gwUserId,
                    System.currentTimeMillis() + "");
        }
    }

    /**
     * Returns "0" for an empty id or when no time is stored.
     */
    public static String getWxLastLoginTime(Context context, String gwUserId) {
        String ret = "0";

        if (!TextUtils.isEmpty(gwUserId)) {
            ret = Ut.getStringParam(context, "welvaren_third_login_cache",
                    "welvaren_wx_last_wx_login_time" + gwUserId, "0");
        }
        return ret;
    }

    /**
     * The key is the prefix plus the id, e.g. "welvaren_wx_nick123". An empty id stores nothing.
     */
    private static void saveWxNick(Context context, String gwUserId, String nick) {
        if (!TextUtils.isEmpty(gwUserId)) {
            Ut.setStringParam(context, "welvaren_third_login_cache", "welvaren_wx_nick" + gwUserId, nick);
        }
    }

    /**
     * Returns "" for an empty id or when no nick is stored under that key.
     */
    private static String readWxNick(Context context, String gwUserId) {
        String ret = "";
        if (!TextUtils.isEmpty(gwUserId)) {
            ret = Ut.getStringParam(context, "welvaren_third_login_cache", "welvaren_wx_nick" + gwUserId, "");
        }
        return ret;
    }

    /**
     * All three providers share one store, so only the key prefix keeps their nicks apart, for
     * example "welvaren_dy_nick123".
     */
    private static void saveDyNick(Context context, String gwUserId, String nick) {
        if (!TextUtils.isEmpty(gwUserId)) {
            Ut.setStringParam(context, "welvaren_third_login_cache", "welvaren_dy_nick" + gwUserId, nick);
        }
    }

    private static String readDyNick(Context context, String gwUserId) {
        String ret = "";

        if (!TextUtils.isEmpty(gwUserId)) {
            ret = Ut.getStringParam(context, "welvaren_third_login_cache", "welvaren_dy_nick" + gwUserId, "");
        }
        return ret;
    }

    private static void saveTapNick(Context context, String gwUserId, String nick) {
        if (!TextUtils.isEmpty(gwUserId)) {
            Ut.setStringParam(context, "welvaren_third_login_cache", "welvaren_tap_nick" + gwUserId, nick);
        }
    }

    /**
     * Same lookup as readWxNick, using the "welvaren_tap_nick" prefix.
     */
    private static String readTapNick(Context context, String gwUserId) {
        String ret = "";

        if (!TextUtils.isEmpty(gwUserId)) {
            ret = Ut.getStringParam(context, "welvaren_third_login_cache", "welvaren_tap_nick" + gwUserId, "");
        }
        return ret;
    }

}
