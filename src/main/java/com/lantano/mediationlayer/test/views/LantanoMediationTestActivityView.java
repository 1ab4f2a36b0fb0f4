/*
 * Runs a test screen for the mediation layer: start() stores its arguments in static fields and
 * launches the activity, and onCreate hands them to the presenter. The activity also implements
 * the presenter's Contract, so the presenter drives the UI back through these callbacks. Most
 * callbacks post to a main-looper Handler, so the presenter may call them from any thread. start()
 * must run before the activity is created, because onCreate reads the static fields it sets, which
 * otherwise keep the previous call's values or stay null.
 */
package com.lantano.mediationlayer.test.views;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.R;
import com.lantano.mediationlayer.adapters.BannerMediationAdapter;
import com.lantano.mediationlayer.adapters.InterstitialMediationAdapter;
import com.lantano.mediationlayer.adapters.RewardedMediationAdapter;
import com.lantano.mediationlayer.adapters.VideoMediationAdapter;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.test.adapters.ItemTestAdapter;
import com.lantano.mediationlayer.test.base.BaseActivity;
import com.lantano.mediationlayer.test.models.ItemTest;
import com.lantano.mediationlayer.test.presenters.LantanoMediationTestActivityPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Presenter-backed view, where BaseActivity supplies getPresenter() and the layout from
 * getLayoutResId().
 */
public final class LantanoMediationTestActivityView
        extends BaseActivity<LantanoMediationTestActivityPresenter, LantanoMediationTestActivityPresenter.Contract>
        implements LantanoMediationTestActivityPresenter.Contract {

    public static final boolean DEFAULT_TEST_AUTO_START = true;
    public static final boolean DEFAULT_TEST_AUTO_FETCH = false;

    /**
     * Character cap on the console text, checked before each new message is prepended.
     */
    private static final int MAX_TEXTVIEW_LENGTH = 1073741823;
    /**
     * Counts outstanding "disable fetch" requests from setFetchEnabled; being static, the count is
     * shared by every instance and survives the activity being recreated.
     */
    private static final AtomicInteger buttonEnabledCounter = new AtomicInteger();

    /**
     * Hand-off slots filled by start() and read once in onCreate; they stay set for the life of
     * the process.
     */
    private static String appId;
    private static boolean autoStart;
    private static boolean autoFetch;
    private static Mediations remoteMediations;
    private static BannerMediationAdapter bannerMediationAdapter;
    private static InterstitialMediationAdapter interstitialMediationAdapter;
    private static VideoMediationAdapter videoMediationAdapter;
    private static RewardedMediationAdapter rewardedMediationAdapter;

    private TextView textTitle;
    private Button buttonInit;
    private Button buttonFetch;
    private ProgressBar progressBarFetch;
    private TextView textConsole;
    private ScrollView scrollConsole;
    private ItemTestAdapter adapter;

    /**
     * Bound to the main looper so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private final Handler UIHandler = new Handler(Looper.getMainLooper());

    public static void start(Activity activity, String id, boolean autoStart, boolean autoFetch,
                             Mediations remoteMediations,
                             BannerMediationAdapter bannerMediationAdapter,
                             InterstitialMediationAdapter interstitialMediationAdapter,
                             VideoMediationAdapter videoMediationAdapter,
                             RewardedMediationAdapter rewardedMediationAdapter) {
        LantanoMediationTestActivityView.appId = id;
        LantanoMediationTestActivityView.autoStart = autoStart;
        LantanoMediationTestActivityView.autoFetch = autoFetch;
        LantanoMediationTestActivityView.remoteMediations = remoteMediations;
        LantanoMediationTestActivityView.bannerMediationAdapter = bannerMediationAdapter;
        LantanoMediationTestActivityView.interstitialMediationAdapter = interstitialMediationAdapter;
        LantanoMediationTestActivityView.videoMediationAdapter = videoMediationAdapter;
        LantanoMediationTestActivityView.rewardedMediationAdapter = rewardedMediationAdapter;

        Intent intent = new Intent(activity, LantanoMediationTestActivityView.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen to its current orientation class; the sensor variants still allow the
        // 180-degree flip.
        this.setRequestedOrientation(this.getOrientation());
        this.initializeViews();

        // setUp must run before onViewReady so the presenter has its configuration when it first
        // talks to the view.
        this.getPresenter().setUp(appId, autoStart, autoFetch,
                remoteMediations, bannerMediationAdapter, interstitialMediationAdapter,
                videoMediationAdapter, rewardedMediationAdapter);

        this.getPresenter().onViewReady(this);
    }

    private int getOrientation() {
        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    private void initializeViews() {
        textTitle = findViewById(R.id.text_title);
        buttonInit = findViewById(R.id.button_init);
        buttonFetch = findViewById(R.id.button_fetch);
        progressBarFetch = findViewById(R.id.progressbar_fetch);
        Button buttonUp = findViewById(R.id.button_up);
        Button buttonClear = findViewById(R.id.button_clear);
        scrollConsole = findViewById(R.id.scroll_console);
        textConsole = findViewById(R.id.text_console);
        ListView listView = findViewById(R.id.listView);

        // A long press on the title enables the fetch button directly, without changing the
        // counter that setFetchEnabled uses.
        textTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                buttonFetch.setEnabled(true);

                return true;
            }
        });

        buttonInit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().initMediation(LantanoMediationTestActivityView.this);
            }
        });

        buttonFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting runs initFetching after the current click dispatch returns rather than
                // inside it.
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().initFetching(LantanoMediationTestActivityView.this);
                    }
                });
            }
        });

        buttonUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollConsole.scrollTo(0, 0);
            }
        });

        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textConsole.setText("");
            }
        });

        textConsole.setMovementMethod(new ScrollingMovementMethod());
        // The list starts empty and is filled later through updateList.
        adapter = new ItemTestAdapter(this, new ArrayList<ItemTest>(), onItemClickListener);
        listView.setAdapter(adapter);
    }

    /**
     * Row clicks are forwarded with the row position, so the presenter maps positions back to its
     * own items.
     */
    private final ItemTestAdapter.OnItemClickListener onItemClickListener
            = new ItemTestAdapter.OnItemClickListener() {
        @Override
        public void onNetworkClick(int position, int networkType, boolean premium) {
            getPresenter().onMediationClick(LantanoMediationTestActivityView.this,
                    position, networkType, premium);
        }

        @Override
        public void onFetchClick(int position, boolean premium) {
            getPresenter().onMediationFetchClick(LantanoMediationTestActivityView.this,
                    position, premium);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume of the mediation singleton follow this activity's lifecycle.
        LantanoMediation.INSTANCE.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LantanoMediation.INSTANCE.resume();
    }

    @Override
    public void onInitialized(boolean initialized) {
        // The initialized flag is not checked: auto-fetching is requested whatever its value.
        this.UIHandler.post(new Runnable() {
            @Override
            public void run() {
                getPresenter().initAutoFetching(LantanoMediationTestActivityView.this);
            }
        });
    }

    @Override
    public void setTitle(String title) {
        // Not posted to the handler, so callers must already be on the main thread.
        textTitle.setText(title);
    }

    @Override
    public void setInitVisibility(final int visibility) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                buttonInit.setVisibility(visibility);
            }
        });
    }

    @Override
    public void setFetchVisibility(final int visibility) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                buttonFetch.setVisibility(visibility);
            }
        });
    }

    @Override
    public void setFetchEnabled(final boolean enable) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the 0-to-1 and 1-to-0 counter transitions touch the UI. Example: two
                // disables move the count to 1 (the UI is disabled) and then to 2, and two enables
                // move it to 1 and then to 0 (the UI is re-enabled), so overlapping fetches keep
                // the UI locked until the last one ends.
                if (!enable && buttonEnabledCounter.incrementAndGet() == 1) {
                    buttonFetch.setEnabled(false);
                    adapter.setItemFetcheable(false);
                    progressBarFetch.setVisibility(View.VISIBLE);
                } else if (enable && buttonEnabledCounter.decrementAndGet() == 0) {
                    buttonFetch.setEnabled(true);
                    adapter.setItemFetcheable(true);
                    progressBarFetch.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void logToConsole(final String logMessage, final boolean shouldTime) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Truncation keeps the leading characters, which are the newest entries because
                // messages are prepended.
                if (textConsole.getText().length() > MAX_TEXTVIEW_LENGTH) {
                    textConsole.setText(
                            textConsole.getText().subSequence(0, MAX_TEXTVIEW_LENGTH));
                }

                // Puts the newest entry on top, followed by a blank line; with shouldTime this
                // gives, for example, "9:05:07: message" followed by the older text.
                textConsole.setText(String.format("%s%s\n\n%s",
                        shouldTime ? getConsoleTime() + ": " : "",
                        logMessage, textConsole.getText()));
            }
        });
    }

    @Override
    public void updateList(final List<ItemTest> list) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                // adapter.update runs on the UI thread, as the ListView requires.
                adapter.update(list);
            }
        });
    }

    private String getConsoleTime() {
        final Time time = new Time();
        time.setToNow();

        // %k gives the 24-hour hour padded with a space rather than a zero, so 9 a.m. shows as "
        // 9".
        return time.format("%k:%M:%S");
    }

}
