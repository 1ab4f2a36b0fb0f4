/*
 * Builds the JSON body for requests: a payload holds an app object and a device object, and the
 * device nests a device-state object and, when available, a location object. Construction flows
 * down through injected builders. PayloadBuilder.buildPayload() asks the AppInfo and Device
 * builders for their parts, DeviceBuilder asks its DeviceStateBuilder, and that asks its
 * LocationInfoBuilder only under location permission. Each builder reads live environment,
 * network, settings and ad-config values at build time. Serialization extends each parent's
 * JSONObject, and putOpt drops null values.
 */
package com.vungle.publisher;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.DisplayMetrics;

import com.vungle.publisher.env.AppEnvironment;
import com.vungle.publisher.env.DeviceEnvironment;
import com.vungle.publisher.env.SettingsProvider;
import com.vungle.publisher.inject.Injector;
import com.vungle.publisher.log.Logger;

import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, so concrete request types come from PayloadBuilder subclasses, whose newInstance()
 * supplies the object that buildPayload() fills.
 */
public abstract class RequestPayload extends JsonPayload2 {

    @Override
    public JSONObject toJson() throws JSONException {
        // Starts from whatever the parent JsonPayload2 writes and adds app and device; org.json
        // putOpt skips a key whose value is null, so a null converted value leaves that key out
        // rather than writing null.
        return super.toJson()
                .putOpt("app", JsonPayloadUtil.toJsonValue(app))
                .putOpt("device", JsonPayloadUtil.toJsonValue(device));
    }

    @Override
    public Object toJsonValue() throws JSONException {
        // Returns the object form itself, so the payload can be embedded as a value in another
        // JSON object.
        return toJson();
    }


    /**
     * Filled by PayloadBuilder.buildPayload() from the AppInfo builder.
     */
    protected AppInfo app;

    protected Device device;

    public static class AppInfo extends JsonPayload2 {

        protected static class AppInfoBuilder extends ObjectBuilder<AppInfo> {

            @Inject
            protected AppEnvironment appEnvironment;

            AppInfoBuilder() { }

            /**
             * Reads id, bundle and version from the injected environment at call time, so two
             * builds can differ if those values change. A builder that was never injected throws a
             * NullPointerException here.
             */
            protected AppInfo build() {
                AppInfo appInfo = newAppInfo();
                appInfo.id = appEnvironment.getAppId();
                appInfo.bundle = appEnvironment.getBundleId();
                appInfo.ver = appEnvironment.getAppVersion();
                return appInfo;
            }

            @Override
            protected AppInfo[] createArray(int length) {
                return new AppInfo[length];
            }

            @Override
            protected AppInfo newInstance() {
                return newAppInfo();
            }

            /**
             * This is the single creation point shared by build() and newInstance(), so a subclass
             * overriding it changes both paths.
             */
            protected AppInfo newAppInfo() {
                return new AppInfo();
            }

        }

        protected String id;

        protected String bundle;

        protected String ver;

        protected AppInfo() { }

        @Override
        public JSONObject toJson() throws JSONException  {
            JSONObject appInfo = super.toJson();

            // Null values are skipped by putOpt, so an app without a bundle id yields no bundle
            // key.
            appInfo.putOpt("id", id);
            appInfo.putOpt("bundle", bundle);
            appInfo.putOpt("ver", ver);

            return appInfo;
        }

        @Override
        public Object toJsonValue() throws JSONException {
            return toJson();
        }

    }

    public static abstract class PayloadBuilder<T extends RequestPayload>
	    extends ObjectBuilder<T> {

        @Inject
        protected AppInfo.AppInfoBuilder appInfoBuilder;

        @Inject
        protected Device.DeviceBuilder deviceBuilder;

        /**
         * Requires both builders to be injected first. The app part is built before the device
         * part, and each call produces new child objects rather than reusing earlier ones.
         */
        protected T buildPayload() {
            // newInstance() comes from the concrete subclass, which decides the payload type T.
            T payload = newInstance();
            payload.app = appInfoBuilder.build();
            payload.device = deviceBuilder.build();
            return payload;
        }

    }

    protected static class DeviceState extends JsonPayload2 {

        protected static class DeviceStateBuilder extends ObjectBuilder<DeviceState> {

            @Inject
            Context context;

            @Inject
            protected DeviceEnvironment environment;

            @Inject
            protected NetworkInfoProvider networkInfoProvider;

            @Inject
            protected AdConfig adConfig;

            @Inject
            protected SettingsProvider settings;

            @Inject
            protected LocationInfo.LocationInfoBuilder locationBuilder;

            DeviceStateBuilder() { }

            /**
             * Collects a snapshot of device, locale, network, battery and settings state. Fields
             * gated on API level or permission stay null when their condition fails, and null
             * fields are later left out of the JSON.
             */
            protected DeviceState build() {
                DeviceState deviceState = newDeviceState();

                deviceState.volumeLevel = environment.getVolumeLevel();
                deviceState.sdCardAvailable = environment.isSdCardAvailable();
                deviceState.soundEnabled = adConfig.isSoundEnabled();
                // Language and locale come from the JVM default locale at build time; for example,
                // a default of en_US gives language en and locale en_US.
                deviceState.language = Locale.getDefault().getLanguage();
                deviceState.locale = Locale.getDefault().toString();
                deviceState.gaid = environment.getAdvertisingId();
                deviceState.androidId = environment.getAndroidId();
                deviceState.storageBytesAvailable = environment.getStorageBytesAvailable();
                deviceState.connectionTypeDetail = networkInfoProvider.getConnectionTypeDetail();
                deviceState.timeZone = TimeZone.getDefault().getID();
                deviceState.batteryLevel = environment.getBatteryLevel();
                deviceState.batteryState = environment.getBatteryState();
                deviceState.vduid = settings.getVduid();
                deviceState.osName = environment.getOsName();


                // The connection type is derived from the detail object, so with no detail both
                // values stay null.
                if (deviceState.connectionTypeDetail != null) {
                    deviceState.connectionType = deviceState.connectionTypeDetail.getConnectionType();
                }

                // Metered and data-saver status are only queried on API 16 and higher; below that,
                // both stay null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    deviceState.networkMetered = networkInfoProvider.isNetworkMetered();
                    deviceState.dataSaverStatus = networkInfoProvider.getDataSaverStatus();
                }

                deviceState.timeZone = TimeZone.getDefault().getID();

                // Battery-saver state is read only on API 21 and higher.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    deviceState.batterySaverEnabled = environment.isBatterySaverEnabled();
                }

                // Location is collected only with location permission. Even then,
                // locationBuilder.build() returns null when no fix is available, so location may
                // be absent in either case.
                if (PermissionUtil.hasLocationPermission(context)) {
                    deviceState.location = locationBuilder.build();
                }

                return deviceState;
            }

            @Override
            protected DeviceState[] createArray(int length) {
                return new DeviceState[length];
            }

            @Override
            protected DeviceState newInstance() {
                return newDeviceState();
            }

            protected DeviceState newDeviceState() {
                return new DeviceState();
            }

        }

        /**
         * Boxed types let each unset value stay null, which putOpt then drops from the JSON.
         */
        protected Float volumeLevel;

        protected Boolean sdCardAvailable;

        protected Boolean soundEnabled;

        protected String language;

        protected String locale;

        protected String gaid;

        protected String androidId;

        protected String vduid;

        protected String timeZone;

        protected Long storageBytesAvailable;

        protected Float batteryLevel;

        protected BatteryState batteryState;

        protected String osName;

        protected ConnectionDetail connectionTypeDetail;

        protected ConnectionType connectionType;

        protected Boolean networkMetered;

        protected DataSaverStatus dataSaverStatus;

        protected LocationInfo location;

        protected Boolean batterySaverEnabled;

        @Override
        public JSONObject toJson() throws JSONException {
            // Booleans pass through JsonBooleanUtil and the location passes through
            // JsonPayloadUtil before being written. connection_type_detail is written as the
            // detail's name, not the object.
            return super.toJson()
                    .putOpt("volume_level", volumeLevel)
                    .putOpt("battery_level", batteryLevel)
                    .putOpt("battery_saver_enabled", JsonBooleanUtil.toJsonValue(batterySaverEnabled))
                    .putOpt("battery_state", batteryState)
                    .putOpt("storage_bytes_available", storageBytesAvailable)
                    .putOpt("connection_type", connectionType)
                    .putOpt("connection_type_detail", connectionTypeDetail == null
                            ? null
                            : connectionTypeDetail.getName())
                    .putOpt("network_metered", JsonBooleanUtil.toJsonValue(networkMetered))
                    .putOpt("data_saver_status", dataSaverStatus)
                    .putOpt("sd_card_available", JsonBooleanUtil.toJsonValue(sdCardAvailable))
                    .putOpt("sound_enabled", JsonBooleanUtil.toJsonValue(soundEnabled))
                    .putOpt("language", language)
                    .putOpt("locale", locale)
                    .putOpt("gaid", gaid)
                    .putOpt("android_id", androidId)
                    .putOpt("vduid", vduid)
                    .putOpt("location", JsonPayloadUtil.toJsonValue(location))
                    .putOpt("os_name", osName)
                    .putOpt("time_zone", timeZone);
        }

        @Override
        public Object toJsonValue() throws JSONException {
            return toJson();
        }

    }

    public static class Device extends JsonPayload2 {

        protected static class DeviceBuilder extends ObjectBuilder<Device> {

            @Inject
            protected DeviceEnvironment environment;

            @Inject
            protected NetworkInfoProvider networkInfoProvider;

            @Inject
            protected AdConfig adConfig;

            @Inject
            protected DeviceState.DeviceStateBuilder deviceStateBuilder;

            DeviceBuilder() { }

            /**
             * Builds the device part and, as its last step, the nested device state, so every
             * Device build also triggers a full DeviceState build with all its environment reads.
             */
            protected Device build() {
                Device device = newDevice();

                device.userAgent = environment.getUserAgent();
                // Make and model come straight from android.os.Build rather than from the
                // environment.
                device.make = Build.MANUFACTURER;
                device.model = Build.MODEL;
                device.osVersion = environment.getOsVersion();

                DisplayMetrics displayMetrics = environment.getDisplayMetrics();
                // Dimensions are set only when metrics exist and at least one side is positive.
                // For example, a height of 0 and a width of 1080 still sets both, writing h 0 and
                // w 1080, while 0 by 0 leaves both null and omitted.
                if (displayMetrics != null
                        && (displayMetrics.heightPixels > 0 || displayMetrics.widthPixels > 0)) {
                    device.height = displayMetrics.heightPixels;
                    device.width = displayMetrics.widthPixels;
                }
                device.carrier = networkInfoProvider.getCarrier();
                // Only null triggers the fallback, so an empty advertising id is used as it is.
                if (environment.getAdvertisingId() != null) {
                    device.ifa = environment.getAdvertisingId();
                } else {// no advertising id, fall back on the Android ID
                    device.ifa = environment.getAndroidId();
                }

                // Stored inverted: lmt is true when ad tracking is disabled.
                device.limitAdTracking = !environment.isAdTrackingEnabled();

                // set ext.vungle.android object
                device.deviceState = deviceStateBuilder.build();

                return device;
            }

            @Override
            protected Device[] createArray(int length) {
                return new Device[length];
            }

            @Override
            protected Device newInstance() {
                return newDevice();
            }

            protected Device newDevice() {
                return new Device();
            }

        }

        protected final String platform;

        protected String userAgent;

        protected Boolean limitAdTracking;

        protected String make;

        protected String model;

        protected String osVersion;

        protected Integer height;

        protected Integer width;

        protected String carrier;

        protected String ifa;

        // ext.vungle.android
        protected DeviceState deviceState;

        protected Device() {
            platform = "android";
        }

        @Override
        public JSONObject toJson() throws JSONException {
            // Device state is nested under ext.vungle.android, and ext.vungle.platform is always
            // written with put, so the ext object is present even when device state is null.
            return super.toJson()
                    .putOpt("ua", userAgent)
                    .putOpt("lmt", JsonBooleanUtil.toJsonValue(limitAdTracking))
                    .putOpt("make", make)
                    .putOpt("model", model)
                    .putOpt("os", "android")
                    .putOpt("osv", osVersion)
                    .putOpt("h", height)
                    .putOpt("w", width)
                    .putOpt("carrier", carrier)
                    .putOpt("ifa", ifa)
                    .putOpt("ext", new JSONObject()
                            .putOpt("vungle", new JSONObject()
                                    .putOpt("android", JsonPayloadUtil.toJsonValue(deviceState))
                                    .put("platform", "android")));
        }

        @Override
        public Object toJsonValue() throws JSONException {
            return toJson();
        }

    }

    public static class LocationInfo extends JsonPayload2 {

        public static class LocationInfoBuilder extends ObjectBuilder<LocationInfo> {

            @Inject
            LocationProvider locationProvider;

            /**
             * Pulls its location provider from the shared Injector instance during construction,
             * unlike the other builders here, whose fields are set from outside.
             */
            LocationInfoBuilder() {
                Injector.getInstance().inject(this);
            }

            /**
             * Returns null rather than an empty object when the provider has no location, and logs
             * the miss under the VungleProtocol tag.
             */
            protected LocationInfo build() {
                LocationInfo locationInfo = null;
                Location location = locationProvider.getLocation();

                if (location == null) {
                    Logger.d("VungleProtocol", "detailed location not available");
                } else {
                    locationInfo = newLocationInfo();
                    locationInfo.accuracy = location.getAccuracy();
                    locationInfo.latitude = location.getLatitude();
                    locationInfo.longitude = location.getLongitude();
                    locationInfo.speed = location.getSpeed();
                    // The timestamp is the fix time from Location.getTime(), in milliseconds since
                    // the epoch.
                    locationInfo.timestamp = location.getTime();
                }

                return locationInfo;
            }

            @Override
            protected LocationInfo newInstance() {
                return newLocationInfo();
            }

            protected LocationInfo[] createArray(int length) {
                return new LocationInfo[length];
            }

            protected LocationInfo newLocationInfo() {
                return new LocationInfo();
            }

        }

        protected Float accuracy;

        protected Double latitude;

        protected Double longitude;

        protected Float speed;

        protected Long timestamp;

        protected LocationInfo() { }

        @Override
        public Object toJsonValue() throws JSONException {
            return toJson();
        }

        @Override
        public JSONObject toJson() throws JSONException {
            // Accuracy, coordinates and speed are written as strings through String.valueOf; for
            // example, a latitude of 37.5 becomes "37.5", while the timestamp stays a number.
            return super.toJson()
                    .putOpt("accuracy", String.valueOf(accuracy))
                    .putOpt("latitude", String.valueOf(latitude))
                    .putOpt("longitude", String.valueOf(longitude))
                    .putOpt("speed", String.valueOf(speed))
                    .putOpt("timestamp", timestamp);
        }

    }

}
