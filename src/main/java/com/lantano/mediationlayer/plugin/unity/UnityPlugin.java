/*
 * Bridges a Unity game to the LantanoMediation singleton. Static methods forward init, show, fetch
 * and setting calls straight to LantanoMediation.INSTANCE. Events come back through one fixed
 * internal listener, which relays each event to the single UnityPluginListener held in a static
 * field, turning MediationType values into their ordinals and flattening show info into width and
 * height. Registering a Unity listener, through the three-argument init or setListener, replaces
 * the stored listener and re-adds the internal one after clearing the singleton's listeners.
 */
package com.lantano.mediationlayer.plugin.unity;

import android.app.Activity;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;

import java.util.HashMap;

public class UnityPlugin {

    //PRIVATE OBJECTS
    private static UnityPluginListener unityPluginListenerStatic = null;

    //LISTENER
    private static final LantanoMediationListener lantanoMediationListener = new LantanoMediationListener() {
        @Override
        public void onInit(boolean status) {
            if (unityPluginListenerStatic != null) {
                unityPluginListenerStatic.onInit(status);
            }
        }

        @Override
        public void onMediationTypeLoad(MediationType type) {
            if (unityPluginListenerStatic != null) {
                unityPluginListenerStatic.onMediationTypeLoad(type.ordinal());
            }
        }

        @Override
        public void onError(String description, MediationType type, String extra) {
            if (unityPluginListenerStatic != null) {
                unityPluginListenerStatic.onError(description, type.ordinal(), extra);
            }
        }

        @Override
        public void onClose(MediationType type, String networkName, String extra) {
            if (unityPluginListenerStatic != null) {
                unityPluginListenerStatic.onClose(type.ordinal(), networkName, extra);
            }
        }

        @Override
        public void onClick(MediationType type, String networkName, String extra) {
            if (unityPluginListenerStatic != null) {
                unityPluginListenerStatic.onClick(type.ordinal(), networkName, extra);
            }
        }

        // Width and height default to 0 when a key is absent, and stored values must be Integers
        // because the cast unboxes them. Any exception in this block, such as a value of another
        // type, means Unity's onShow is not called for that event.
        @Override
        public void onShow(MediationType type, String networkName, String extra, Info info) {
            if (unityPluginListenerStatic != null) {
                try {
                    HashMap<String, Object> map = info.getInfo();

                    int width = 0;
                    int height = 0;

                    if (map.containsKey("width")) {
                        width = (int) map.get("width");
                    }

                    if (map.containsKey("height")) {
                        height = (int) map.get("height");
                    }

                    unityPluginListenerStatic.onShow(type.ordinal(), networkName, extra, width, height);

                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onReward(MediationType type, String networkName, String extra) {
            if (unityPluginListenerStatic != null) {
                unityPluginListenerStatic.onReward(type.ordinal(), networkName, extra);
            }
        }
    };

    //INIT
    public static void init(Activity activity, String appId) {
        // Leaves the stored Unity listener and the mediation listener registration unchanged.
        LantanoMediation.INSTANCE.init(activity, appId);
    }
    public static void init(Activity activity, String appId, UnityPluginListener unityPluginListener) {
        // Set before init so any callback raised during or after initialization reaches this
        // listener.
        unityPluginListenerStatic = unityPluginListener;
        // Clearing before adding keeps repeated calls from registering the relay twice.
        LantanoMediation.INSTANCE.clearListener();
        LantanoMediation.INSTANCE.addListener(lantanoMediationListener);
        LantanoMediation.INSTANCE.init(activity, appId);
    }
    public static void initTest(Activity activity, String appId) {
        LantanoMediation.INSTANCE.initTest(activity, appId);
    }
    public static void initTest(Activity activity, String appId, boolean autoStart) {
        LantanoMediation.INSTANCE.initTest(activity, appId, autoStart);
    }
    public static void initTest(Activity activity, String appId, boolean autoStart, boolean autoFetch) {
        LantanoMediation.INSTANCE.initTest(activity, appId, autoStart, autoFetch);
    }

    //SHOW
    public static void showBanner(Activity activity, String extra) {
        LantanoMediation.INSTANCE.showBanner(activity, extra);
    }
    public static void hideBanner(Activity activity) {
        LantanoMediation.INSTANCE.hideBanner(activity);
    }
    public static void showInterstitial(Activity activity, String extra) {
        LantanoMediation.INSTANCE.showInterstitial(activity, extra);
    }
    public static void showRewardedVideo(Activity activity, String extra) {
        LantanoMediation.INSTANCE.showRewardedVideo(activity, extra);
    }
    public static void showVideo(Activity activity, String extra) {
        LantanoMediation.INSTANCE.showVideo(activity, extra);
    }

    //UTILS
    public static void pause() {
        LantanoMediation.INSTANCE.pause();
    }
    public static void resume() {
        LantanoMediation.INSTANCE.resume();
    }
    /**
     * adType is a MediationType ordinal, so the Unity side must number types in enum order.
     * Out-of-range values short-circuit to false without querying. For example, with four types
     * both -1 and 4 return false.
     */
    public static boolean isAdTypeLoaded(int adType) {
        return adType >= 0 && adType < MediationType.values().length && LantanoMediation.INSTANCE.isAdTypeLoaded(MediationType.values()[adType]);

    }
    public static void fetch(Activity activity) {
        LantanoMediation.INSTANCE.fetch(activity);
    }
    /**
     * Requires 0 <= adType < MediationType.values().length; any other value makes the array index
     * throw ArrayIndexOutOfBoundsException.
     */
    public static void fetch(Activity activity, int adType) {
        LantanoMediation.INSTANCE.fetch(activity, MediationType.values()[adType]);
    }

    //SETTER
    public static void setLogging(boolean logging) {
        LantanoMediation.INSTANCE.setLogging(logging);
    }
    public static void setAutoFetch(boolean autoFetch) {
        LantanoMediation.INSTANCE.setAutoFetch(autoFetch);
    }
    /**
     * Does the same registration as the three-argument init, without starting initialization.
     */
    public static void setListener(UnityPluginListener unityPluginListener) {
        unityPluginListenerStatic = unityPluginListener;
        LantanoMediation.INSTANCE.clearListener();
        LantanoMediation.INSTANCE.addListener(lantanoMediationListener);
    }

    //INTERFACE
    interface UnityPluginListener {
        void onInit(boolean isSuccess);
        void onMediationTypeLoad(int adType);
        void onError(String description, int adType, String extra);
        void onClose(int adType, String name, String extra);
        void onClick(int adType, String name, String extra);
        void onShow(int adType, String name, String extra, int w, int h);
        void onReward(int adType, String name, String extra);
    }
}
