/*
 * Places a loaded banner ad view on screen and takes it down again, reporting each show to
 * listeners and analytics. The bannerView overload moves the ad into a container the caller
 * supplies. The activity overload finds or creates a container under the activity's content frame,
 * or under the decor root when the window is immersive-sticky, and attaches it at a remotely
 * configured gravity; for Unity player activities it wraps the container in a PopupWindow instead.
 * Each show first clears the container and detaches the ad from any old parent, then resumes the
 * ad; the hide overloads clear the container and pause the ad.
 */
package com.lantano.mediationlayer.mediation;

import android.app.Activity;
import android.os.Build;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.LantanoMediationBannerView;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.base.Mediation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts a banner ad view either into a caller-supplied LantanoMediationBannerView or over an
 * activity. Subclasses provide the ad view and any extra analytics params.
 */
public abstract class BannerMediation extends Mediation implements BannerInterface {

    /**
     * Matched as a substring of the activity's class name to detect a Unity player activity.
     */
    private static final String UNITY_ACTIVITY_PREFIX_6_5 = "com.unity3d.player";

    /**
     * Config key read by show(Activity) for the numeric banner position code.
     */
    private static final String KEY_GRAVITY = "position";

    /**
     * Keys under which createInfo stores the container's width and height for onShow listeners.
     */
    public static final String KEY_WIDTH = "width";

    public static final String KEY_HEIGHT = "height";

    protected static final int SCREEN_WIDTH_LARGE = 728;
    protected static final int BANNER_HEIGHT_LARGE = 70;
    protected static final int BANNER_HEIGHT_NORMAL = 50;

    /**
     * Used only on the Unity path. It is built once and reused across shows until hide dismisses
     * it and sets it back to null.
     */
    private PopupWindow popupWindow;

    /**
     * A null return makes both show overloads return false without touching any view.
     */
    protected abstract ViewGroup getViewAd();

    protected abstract List<Pair<String, String>> getCustomAnalyticsParams();

    @Override
    public MediationType getType() {
        return MediationType.BANNER;
    }


    @Override
    public boolean show(LantanoMediationBannerView bannerView, String extra) {
        // Extra is stored before the loaded check here, so a refused show still replaces it; the
        // activity overload stores it only after the check passes.
        setExtra(extra);
        if (getViewAd() == null || !isLoaded()) {
            return false;
        }

        // hide clears the container and pauses the ad; the resume call at the end undoes that
        // pause once the ad is back in place.
        hide(bannerView);

        // Detaches the ad from any parent it still has, because an Android view can have only one
        // parent.
        clearLantanoMediationBannerView(bannerView);

        bannerView.add(getViewAd());

        // Size is read at once, so a container that hasn't been laid out yet reports 0 by 0. The
        // activity overload defers this read with post.
        DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra(), createInfo(bannerView.getWidth(), bannerView.getHeight()));
        Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra(), getCustomAnalyticsParams());

        resume();

        return true;
    }

    @Override
    public boolean show(Activity activity, String extra) {
        if (getViewAd() == null || !isLoaded()) {
            return false;
        }

        setExtra(extra);

        hide(activity);

        // Looks for a container already in the view tree and makes a new one only when none is
        // found.
        LantanoMediationBannerView lantanoMediationBannerView = getLantanoMediationBannerView(activity);
        if (lantanoMediationBannerView == null) {
            lantanoMediationBannerView = new LantanoMediationBannerView(activity);
        }

        clearLantanoMediationBannerView(lantanoMediationBannerView);

        lantanoMediationBannerView.add(getViewAd());

        ViewGroup parentView = getParentView(activity);
        // Gravity comes from the remote "position" value. A missing one reads as "1", top-center;
        // non-numeric values fall back to bottom-center.
        int gravity = convertRemoteGravityToNativeGravity(getConfig().get(KEY_GRAVITY));

        // Unity activities get the banner in a PopupWindow rather than as a child view of the
        // parent.
        if (isUnityGameEngine(activity)) {
            if (popupWindow == null) {
                popupWindow = new PopupWindow(lantanoMediationBannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setAnimationStyle(android.R.style.Animation);

                // Immersive flags are applied only when the popup is first created. A later change
                // in the activity's immersive state takes effect only after hide nulls the popup.
                if (isImmersiveSticky(activity)) {
                    setImmersiveView(popupWindow.getContentView());
                }
            }

            if (null != parentView) {
                // The parent view serves only as the window anchor; zero x and y offsets leave
                // placement entirely to gravity.
                popupWindow.showAtLocation(parentView, gravity, 0, 0);
            }
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = gravity;

            // A newly made container is added to the parent. An existing one only gets new layout
            // params, which applies the fresh gravity where it already sits.
            if ((getLantanoMediationBannerView(activity) == null) && parentView != null) {
                parentView.addView(lantanoMediationBannerView, layoutParams);
            } else {
                lantanoMediationBannerView.setLayoutParams(layoutParams);
            }
        }

        final LantanoMediationBannerView finalLantanoMediationBannerView = lantanoMediationBannerView;
        // Deferred with post so the width and height are read in a later UI-thread message instead
        // of immediately. Analytics below is still sent at once.
        lantanoMediationBannerView.post(new Runnable() {
            @Override
            public void run() {
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra(),
                        createInfo(finalLantanoMediationBannerView.getWidth(), finalLantanoMediationBannerView.getHeight()));
            }
        });
        Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra(), getCustomAnalyticsParams());

        resume();

        return true;
    }

    @Override
    public void hide(LantanoMediationBannerView bannerView) {
        // Unlike hide(Activity), this leaves the container in the tree and never touches the
        // popup.
        bannerView.clear();
        pause();
    }

    @Override
    public void hide(Activity activity) {
        LantanoMediationBannerView lantanoMediationBannerView = getLantanoMediationBannerView(activity);
        // pause runs only when a container was found, but the popup is dismissed either way.
        if (lantanoMediationBannerView != null) {
            lantanoMediationBannerView.clear();
            ViewGroup parentView = getParentView(activity);
            if (parentView != null) {
                parentView.removeView(lantanoMediationBannerView);
            }
            pause();
        }

        // Any exception from dismiss is swallowed. The field is nulled in both branches, so the
        // next Unity show builds a fresh popup.
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception ignore) {
            popupWindow = null;
        }
    }

    /**
     * First LantanoMediationBannerView anywhere under the parent, or null when there is none or the
     * parent can't be resolved.
     */
    private LantanoMediationBannerView getLantanoMediationBannerView(Activity activity) {
        ViewGroup parent = getParentView(activity);
        if (parent != null) {
            // getAllChildren lists each child before its own descendants, so an earlier sibling's
            // subtree is searched before later siblings.
            ArrayList<View> viewsList = getAllChildren(parent);
            for (int i = 0; i < viewsList.size(); i++) {
                if (viewsList.get(i) instanceof LantanoMediationBannerView) {
                    return (LantanoMediationBannerView) viewsList.get(i);
                }
            }
        }
        return null;
    }

    private void clearLantanoMediationBannerView(LantanoMediationBannerView bannerView) {
        bannerView.clear();
        // getViewAd is read again here, so the detach acts on whatever view it returns at this
        // moment.
        if (getViewAd() != null && getViewAd().getParent() != null) {
            ((ViewGroup) getViewAd().getParent()).removeView(getViewAd());
        }
    }

    private ViewGroup getParentView(Activity activity) {
        ViewGroup parentView = null;

        try {
            // Immersive-sticky windows use the decor view's root instead of the content frame. Any
            // exception, such as a missing window, leaves the result null, which callers treat as
            // having no parent.
            if (isImmersiveSticky(activity)) {
                parentView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
            } else {
                parentView = ((ViewGroup) activity.getWindow().getDecorView()).findViewById(android.R.id.content);
            }
        } catch (Exception ignore) {
        }

        return parentView;
    }

    private ArrayList<View> getAllChildren(View v) {

        // Leaf views return just themselves. For a group, each child is followed by all of its
        // descendants, and the group itself is not included.
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<>();

        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(child);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    private int convertRemoteGravityToNativeGravity(Object remoteGravity) {
        // Bottom-center is kept when the value is not a String or doesn't parse, because the cast
        // or parse throws into the empty catch. For example, "2" gives TOP | END, and "8" gives
        // BOTTOM | END.
        int nativeGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        try {
            int remoteGravityInt = Integer.valueOf((String) remoteGravity);
            switch (remoteGravityInt) {
                case 0:
                    nativeGravity = Gravity.TOP | Gravity.START;
                    break;
                case 1:
                    nativeGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
                case 2:
                    nativeGravity = Gravity.TOP | Gravity.END;
                    break;
                case 3:
                    nativeGravity = Gravity.CENTER_VERTICAL | Gravity.START;
                    break;
                case 4:
                    nativeGravity = Gravity.CENTER;
                    break;
                case 5:
                    nativeGravity = Gravity.CENTER_VERTICAL | Gravity.END;
                    break;
                case 6:
                    nativeGravity = Gravity.BOTTOM | Gravity.START;
                    break;
                // 7 and any other value keep the bottom-center default
                case 8:
                    nativeGravity = Gravity.BOTTOM | Gravity.END;
                    break;
            }
        } catch (Exception ignore) {
        }

        return nativeGravity;
    }

    private boolean isUnityGameEngine(Activity activity) {
        // The match is on the runtime class name, so an activity subclass whose name lacks the
        // prefix is not treated as Unity.
        return activity.getClass().getName().contains(UNITY_ACTIVITY_PREFIX_6_5);
    }

    private boolean isImmersiveSticky(Activity activity) {
        boolean result = false;
        // The immersive-sticky flag was added in KitKat, so older versions always report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
            if ((uiOptions & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) {
                result = true;
            }
        }

        return result;
    }

    private void setImmersiveView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides the status and navigation bars, lays content out behind them and keeps the
            // layout stable; the sticky flag lets the bars reappear only briefly after a swipe.
            int immersiveStickyMask =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            view.setSystemUiVisibility(immersiveStickyMask);
        }
    }

    private Info createInfo(int width, int height) {
        HashMap<String, Object> map = new HashMap<>();
        // Values are boxed pixel sizes taken from View.getWidth and getHeight, so they are zero
        // before layout.
        map.put(KEY_WIDTH, width);
        map.put(KEY_HEIGHT, height);

        return new Info(map);
    }

}
