package com.lantano.mediationlayer.example;

import android.app.Activity;
import android.os.Bundle;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;

import java.util.EnumSet;
import java.util.Set;

import standins.StandIns;

/**
 * What an app that uses the library writes: it starts the layer, listens, and once every kind of
 * ad is loaded shows a banner, then an interstitial, a video and a rewarded video, each after the
 * one before has closed.
 */
public class ExampleActivity extends Activity implements LantanoMediationListener {

    /**
     * An EnumSet, so a kind that loads again after a close still counts once toward the four.
     */
    private final Set<MediationType> loaded = EnumSet.noneOf(MediationType.class);
    /**
     * Set once the sequence starts, so later reloads that keep the count at four do not restart
     * it.
     */
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service addresses point at the stand-ins on this machine.
        System.setProperty("lantano.mediation.url", StandIns.backend().baseUrl());
        System.setProperty("lantano.ads.ssp.url", StandIns.adServer().sspUrl());
        System.setProperty("lantano.ads.cross.url", StandIns.adServer().crossUrl());

        LantanoMediation.INSTANCE.addListener(this);
        LantanoMediation.INSTANCE.init(this, "example");
    }

    private void print(String line) {
        System.out.println("[app] " + line);
    }

    @Override
    public void onInit(boolean success) {
        print("onInit(" + success + ")");
    }

    @Override
    public void onMediationTypeLoad(MediationType mediationType) {
        print("onMediationTypeLoad " + mediationType);
        loaded.add(mediationType);
        // Fires only on the load that brings the set to four distinct kinds while the sequence has
        // not started.
        if (!started && loaded.size() == 4) {
            started = true;
            LantanoMediation.INSTANCE.showBanner(this, "menu");
            LantanoMediation.INSTANCE.showInterstitial(this, "level1");
        }
    }

    @Override
    public void onShow(MediationType mediationType, String name, String extra, Info info) {
        print("onShow " + mediationType + " " + name + " " + extra
                + (mediationType == MediationType.BANNER ? " " + info.getInfo().get("width") + "x" + info.getInfo().get("height") : ""));
    }

    @Override
    public void onClick(MediationType mediationType, String name, String extra) {
        print("onClick " + mediationType + " " + name + " " + extra);
    }

    @Override
    public void onClose(MediationType mediationType, String name, String extra) {
        print("onClose " + mediationType + " " + name + " " + extra);
        // Closes chain the shows: an interstitial close shows the video, a video close shows the
        // rewarded video, and other closes start nothing.
        if (mediationType == MediationType.INTERSTITIAL) {
            LantanoMediation.INSTANCE.showVideo(this, "bonus");
        } else if (mediationType == MediationType.VIDEO) {
            LantanoMediation.INSTANCE.showRewardedVideo(this, "coins");
        }
    }

    @Override
    public void onReward(MediationType mediationType, String name, String extra) {
        print("onReward " + mediationType + " " + name + " " + extra);
    }

    @Override
    public void onError(String error, MediationType mediationType, String extra) {
        print("onError " + error + " " + mediationType + " " + extra);
    }
}
