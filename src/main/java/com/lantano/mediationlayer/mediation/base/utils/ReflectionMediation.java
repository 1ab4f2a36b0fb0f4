package com.lantano.mediationlayer.mediation.base.utils;

/**
 *  The ReflectionMediation contains different
 *  utilities to reflect the existence of Mediation SDK's
 *  and get Ads Interation through Reflection.
 */

public class ReflectionMediation {


    private ReflectionMediation() {
        // Empty constructor.
    }

    /**
     *  Returns a new instance of the class with the given name
     */

    public static Object getClass(String classString) throws ClassCastException, ClassNotFoundException, IllegalAccessException, InstantiationException {

        final Class<?> myClass = Class.forName(classString);

        // The class needs an accessible no-argument constructor, or this throws.
        return myClass.newInstance();
    }

    /**
     *  Checks if the given String class is available. We are using reflection
     *  because this class is not always added to the application.
     */

    static boolean checkForClass(String classToCheck) {

        // Any Exception, including the NullPointerException from a null name, yields false. Errors
        // such as linkage errors are not caught.
        boolean hasClass = false;

        try {

            // This also initializes the class, so its static initializers run during the check.
            Class.forName(classToCheck);
            hasClass = true;

        } catch (Exception e)  {

        }

        return hasClass;
    }
}
