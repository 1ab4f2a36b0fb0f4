/*
 * Keeps the library's user-facing strings as compile-time constants in three nested holders: TEXT
 * for status messages, DEBUG for lifecycle log labels and ERROR for failure messages. The holders
 * are inner, non-static classes, and this is allowed because the members are constant-valued
 * static final fields. The outer class cannot be instantiated, so the strings are reached only as
 * qualified names such as ERROR.NO_ID.
 */
package com.lantano.mediationlayer.utils;

public final class StringsConstants {

    /**
     * A private constructor stops the holder from being instantiated.
     */
    private StringsConstants() {
    }

    public final class TEXT {
        /**
         * %1$s is the positional slot filled by String.format with the version text.
         */
        public static final String VERSION = "LantanoMediation version %1$s";
        public static final String NOT_INITIALIZED = "LantanoMediation hasn't been initialized yet";
        public static final String ALREADY_INITIALIZED = "LantanoMediation is already initialized";
        public static final String MIXED_ON = "Inter-video mode ON";
    }

    public final class DEBUG {
        public static final String NO_DEPENDENCIES = "Unresolved dependencies: ";
        public static final String INIT = "Init:";
        public static final String FETCHING = "Fetching";
        public static final String LOAD = "Load:";
        public static final String AVAILABLE = "Available:";
        public static final String SHOW = "Show:";
        public static final String CLICK = "Click:";
        public static final String CLOSE = "Close:";
        public static final String REWARD = "Reward:";
    }

    public final class ERROR {
        public static final String PREFIX = "Error: ";
        public static final String UNSUCCESSFUL = "Unsuccessful";
        public static final String NO_ADS = "No ads available";
        public static final String UNKNOWN_ERROR = "Service unavailable";
        public static final String NO_DEPENDENCIES = "Unresolved dependencies";

        /**
         * These four constants are package-private, so only classes in this utils package, such as
         * PreConditions, can use them.
         */
        static final String NO_ID = "id cannot be empty";
        static final String NO_CONTEXT = "Context must be NOT null";
        static final String NULL_PARAMS = "One or more arguments are NULL";
        static final String NO_DEFAULT_MEDIATION = "missing dependency. Please refer to Documentation";
    }
}
