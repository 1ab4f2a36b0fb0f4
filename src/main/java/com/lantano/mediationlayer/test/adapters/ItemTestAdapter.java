/*
 * Binds one item_test row per ItemTest, showing name, version, availability, dashboard and premium
 * state, plus buttons for four ad types and a fetch action. Rows are drawn from an internal list
 * that update replaces, and setItemFetcheable flips every item's fetching flag and redraws. Button
 * taps are not handled here; they are reported to an OnItemClickListener with the row position, a
 * TYPE_ code and the item's premium flag.
 */
package com.lantano.mediationlayer.test.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantano.mediationlayer.R;
import com.lantano.mediationlayer.test.models.ItemTest;
import com.lantano.mediationlayer.utils.PreConditions;

import java.util.ArrayList;
import java.util.List;

public class ItemTestAdapter extends ArrayAdapter<ItemTest> {

    //CONSTANTS
    public static final int TYPE_BANNER = 1001;

    public static final int TYPE_INTERSTITIAL = 1002;

    public static final int TYPE_VIDEO = 1003;

    public static final int TYPE_REWARDED = 1004;

    //PRIVATE OBJECTS
    private final List<ItemTest> list = new ArrayList<>();

    /**
     * May be null, in which case taps do nothing.
     */
    private final OnItemClickListener onItemClickListener;

    public ItemTestAdapter(Context context, List<ItemTest> list, OnItemClickListener onItemClickListener) {
        super(context, 0, list);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // position must be below getCount, meaning it falls within the list last passed to update.
        final ItemTest itemTest = list.get(position);

        // Views are recycled. A fresh row is inflated and its child views are cached once in a
        // ViewHolder tag, and later binds reuse that holder. Every field below must therefore be
        // set on each call, or values from a previously shown item would remain.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_test, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.layoutTypes = convertView.findViewById(R.id.layout_types);
            viewHolder.layoutToolbox = convertView.findViewById(R.id.layout_toolbox);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.version = convertView.findViewById(R.id.version);
            viewHolder.available = convertView.findViewById(R.id.available);
            viewHolder.dashboardInfo = convertView.findViewById(R.id.dashboardInfo);
            viewHolder.premium = convertView.findViewById(R.id.premium);
            viewHolder.banner = convertView.findViewById(R.id.banner);
            viewHolder.interstitial = convertView.findViewById(R.id.interstitial);
            viewHolder.video = convertView.findViewById(R.id.video);
            viewHolder.rewarded = convertView.findViewById(R.id.rewarded);
            viewHolder.fetch = convertView.findViewById(R.id.fetch);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //BASIC INFO
        viewHolder.name.setText(itemTest.getHumanReadableName());
        viewHolder.version.setText(itemTest.getVersion());
        // Hidden entirely when the version is null or empty.
        viewHolder.version.setVisibility(isVisibleOrGone(!PreConditions.isEmptyOrNull(itemTest.getVersion())));
        viewHolder.available.setBackgroundColor(getContext().getResources().getColor(itemTest.isAvailable() ? R.color.color_yes : R.color.color_no));
        // The dashboardInfo colour tells yes or no only for initialized items.
        if (itemTest.isInit()) {
            viewHolder.dashboardInfo.setBackgroundColor(getContext().getResources().getColor(itemTest.isHasDashboardInfo() ? R.color.color_yes : R.color.color_no));
        } else {
            viewHolder.dashboardInfo.setBackgroundColor(Color.DKGRAY);
        }
        viewHolder.premium.setVisibility(isVisibleOrGone(itemTest.isPremium()));
        // The fetch button is enabled while the item's fetching flag is true; setItemFetcheable
        // sets that flag for all items at once.
        viewHolder.fetch.setEnabled(itemTest.isFetching());

        //TYPES/TOOLBOX
        viewHolder.layoutTypes.setVisibility(isVisibleOrGone(itemTest.isAvailable() && itemTest.isHasDashboardInfo()));
        viewHolder.layoutToolbox.setVisibility(isVisibleOrGone(itemTest.isAvailable() && itemTest.isHasDashboardInfo()));

        //TYPES
        viewHolder.banner.setVisibility(isVisibleOrInvisible(itemTest.isHasBanner()));
        viewHolder.interstitial.setVisibility(isVisibleOrInvisible(itemTest.isHasInterstitial()));
        viewHolder.video.setVisibility(isVisibleOrInvisible(itemTest.isHasVideo()));
        viewHolder.rewarded.setVisibility(isVisibleOrInvisible(itemTest.isHasRewarded()));

        // A button can be visible yet disabled when its type is supported but not loaded.
        viewHolder.banner.setEnabled(itemTest.isLoadedBanner());
        viewHolder.interstitial.setEnabled(itemTest.isLoadedInterstitial());
        viewHolder.video.setEnabled(itemTest.isLoadedVideo());
        viewHolder.rewarded.setEnabled(itemTest.isLoadedRewarded());

        // Listeners are set again on every bind because a recycled view still carries the listener
        // of the item it showed before; position and itemTest are captured fresh for each bind.
        viewHolder.banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onNetworkClick(position, TYPE_BANNER, itemTest.isPremium());
                }
            }
        });
        viewHolder.interstitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onNetworkClick(position, TYPE_INTERSTITIAL, itemTest.isPremium());
                }
            }
        });
        viewHolder.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onNetworkClick(position, TYPE_VIDEO, itemTest.isPremium());
                }
            }
        });
        viewHolder.rewarded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onNetworkClick(position, TYPE_REWARDED, itemTest.isPremium());
                }
            }
        });

        //TOOLBOX
        viewHolder.fetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onFetchClick(position, itemTest.isPremium());
                }
            }
        });

        return convertView;
    }

    private int isVisibleOrGone(boolean value) {
        // GONE frees the view's space in the layout; the INVISIBLE variant below keeps it.
        return value ? View.VISIBLE : View.GONE;
    }
    private int isVisibleOrInvisible(boolean value) {
        return value ? View.VISIBLE : View.INVISIBLE;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Copies the given elements into the internal list, so later changes to the caller's list do
     * not show until update is called again.
     */
    public void update(List<ItemTest> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Changes the flag on the shared ItemTest objects themselves, so any other holder of those
     * objects sees it too.
     */
    public void setItemFetcheable(boolean fetcheable) {
        for (ItemTest itemTest : list) {
            itemTest.setFetching(fetcheable);
        }
        notifyDataSetChanged();
    }

    //HOLDER
    private static class ViewHolder {
        private LinearLayout layoutTypes;
        private LinearLayout layoutToolbox;
        private TextView name;
        private TextView version;
        private TextView available;
        private TextView dashboardInfo;
        private TextView premium;
        private Button banner;
        private Button interstitial;
        private Button video;
        private Button rewarded;
        private Button fetch;
    }

    //INTERFACE
    public interface OnItemClickListener {
        void onNetworkClick(int position, int networkType, boolean premium);
        void onFetchClick(int position, boolean premium);
    }
}
