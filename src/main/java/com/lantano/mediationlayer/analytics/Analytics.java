/*
 * Singleton that posts ad events to the network layer together with the app and waterfall context
 * it has gathered. init stores the app ID and starts AnalyticsUtils, which supplies the user ID.
 * The setters record panel version, mixed flag, waterfall ID and InfoWaterfall for every later
 * send. The send overloads fill in an empty tag and an empty parameter list, then the
 * four-argument form posts from a new thread.
 */
package com.lantano.mediationlayer.analytics;

import android.content.Context;
import android.util.Pair;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.adapters.models.InfoWaterfall;
import com.lantano.mediationlayer.mediation.base.Mediation;
import com.lantano.mediationlayer.network.Request;
import com.lantano.mediationlayer.utils.PreConditions;

import java.util.ArrayList;
import java.util.List;

public enum Analytics {

    INSTANCE;

    private static final String DEFAULT_EXTRA = "";

    private String appId = "";
    private String panelVersion = "";
    private boolean mixed = false;
    private String waterfallId = "";
    private InfoWaterfall infoWaterfallId = new InfoWaterfall();

    public void init(Context context, String appId) {
        this.appId = appId;

        AnalyticsUtils.INSTANCE.init(context);
    }

    public void send(final Mediation mediation, final AnalyticsEvent event) {
        send(mediation, event, DEFAULT_EXTRA);
    }

    public void send(final Mediation mediation, final AnalyticsEvent event, final String tag) {
        send(mediation, event, tag, new ArrayList());
    }

    public void send(final Mediation mediation, final AnalyticsEvent event, final String tag, final List<Pair<String, String>> customParams) {
        // Events are dropped, not queued, while appId is empty or null, which holds until init
        // receives a real ID.
        if (!PreConditions.isEmptyOrNull(appId)) {
            // Request
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    // For REQUEST_AN_FAIL the mediation name is replaced by -1.
                    Request.postEvent(appId,
                            mediation.getType(),
                            (event.getType() == AnalyticsEvent.REQUEST_AN_FAIL.getType()) ? -1 : mediation.getName(),
                            mediation.isPremium(),
                            event,
                            getUserId(),
                            LantanoMediation.INSTANCE.getVersion(),
                            panelVersion,
                            waterfallId,
                            tag,
                            infoWaterfallId.getInfoWaterfall(mediation, mixed),
                            customParams);
                }
            })).start();
        }
    }

    private String getUserId() {
        return AnalyticsUtils.INSTANCE.getUserId();
    }

    public void setPanelVersion(String panelVersion) {
        this.panelVersion = panelVersion;
    }

    public void setMixed(boolean mixed) {
        this.mixed = mixed;
    }

    public void setWaterfallId(String waterfallId) {
        this.waterfallId = waterfallId;
    }

    public void setInfoWaterfallId(InfoWaterfall infoWaterfallId) {
        this.infoWaterfallId = infoWaterfallId;
    }
}
