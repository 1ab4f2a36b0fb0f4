/*
 * Base adapter contract to show an ad in an activity for a placement.
 */
package com.lantano.mediationlayer.adapters.interfaces;

import android.app.Activity;

public interface GeneralInterface {
    boolean show(Activity activity, String placement);
}
