/*
 * Works out the user ID for analytics. init reads the Android ID at once and starts a background
 * thread that fetches the advertising ID and the limit-ad-tracking flag from Google Play services
 * through reflection, so nothing here needs that library at compile time. getUserId returns the
 * advertising ID when it has arrived and tracking isn't limited, otherwise the Android ID,
 * otherwise "anonymous". Until the thread finishes, it uses the Android ID.
 */
package com.lantano.mediationlayer.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.lantano.mediationlayer.utils.PreConditions;

import java.lang.reflect.Method;

public enum AnalyticsUtils {
    INSTANCE;

    private static final String DEFAULT_ID = "anonymous";

    private String androidId = DEFAULT_ID;
    private volatile String advertisingId = "";
    private volatile boolean limitAdTrackingEnabled = false;

    @SuppressLint("HardwareIds")
    public void init(final Context context) {
        // Get Android ID
        androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Get Advertising ID
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is set first, so a reader that sees the ID also sees the flag.
                AnalyticsUtils.INSTANCE.limitAdTrackingEnabled = internalIsLimitAdTrackingEnabled(context);
                AnalyticsUtils.INSTANCE.advertisingId = internalGetAdvertisingId(context);
            }
        })).start();
    }

    public String getUserId() {
        try {
            // Any exception here falls through to the Android ID branch.
            if (!PreConditions.isEmptyOrNull(advertisingId) && !limitAdTrackingEnabled)
                return advertisingId;
        } catch (Exception ex) {

        }

        return !PreConditions.isEmptyOrNull(androidId) ? androidId : DEFAULT_ID;
    }

    /**
     * Returns null on any Throwable, including a missing Play services class, and getUserId then
     * treats that null as absent.
     */
    private String internalGetAdvertisingId(final Context ctx) {
        String advertisingId = null;
        try {
            Object AdvertisingInfoObject = getAdvertisingIdInfoObject(ctx);
            advertisingId = (String) invokeInstanceMethod(AdvertisingInfoObject, "getId", null);
        } catch (Throwable ex) {
        }
        return advertisingId;
    }

    /**
     * Returns whether the user has limited ad tracking; false if it cannot be determined.
     */
    private Boolean internalIsLimitAdTrackingEnabled(final Context ctx) {
        Boolean isLimitAdTrackingEnabled;
        try {
            Object AdvertisingInfoObject = getAdvertisingIdInfoObject(ctx);
            isLimitAdTrackingEnabled = (Boolean) invokeInstanceMethod(AdvertisingInfoObject, "isLimitAdTrackingEnabled", null);

            // Null from the call becomes false, so the method never returns null and the
            // assignment to the boolean field never unboxes a null.
            if (isLimitAdTrackingEnabled == null) {
                isLimitAdTrackingEnabled = false;
            }
        } catch (Throwable ex) {
            isLimitAdTrackingEnabled = false;
        }
        return isLimitAdTrackingEnabled;
    }

    /**
     * Each of the two internal lookups calls this separately, so the flag and the ID come from two
     * calls to getAdvertisingIdInfo.
     */
    private Object getAdvertisingIdInfoObject(final Context ctx) throws Exception {
        return invokeStaticMethod("com.google.android.gms.ads.identifier.AdvertisingIdClient", "getAdvertisingIdInfo", new Class[]{Context.class}, ctx);
    }

    private Object invokeStaticMethod(String className, String methodName, Class[] classArgs, Object... args) throws Exception {
        Class theClass = Class.forName(className);
        return invokeMethod(theClass, methodName, null, classArgs, args);
    }

    /**
     * A null cArgs selects a method with no parameters, and a null instance invokes a static
     * method.
     */
    private Object invokeMethod(Class theClass, String methodName, Object instance, Class[] cArgs, Object... args) throws Exception {
        Method methodObject = theClass.getMethod(methodName, cArgs);
        return methodObject == null ? null : methodObject.invoke(instance, args);
    }

    private Object invokeInstanceMethod(Object instance, String methodName, Class[] classArgs, Object... args) throws Exception {
        // Looks up the method on the object's runtime class.
        Class theClass = instance.getClass();
        return invokeMethod(theClass, methodName, instance, classArgs, args);
    }
}
