// Stand-in for the NGA ad SDK (an ad service that is not rebuilt here): plain, and working from its input.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One ad request, and its controller once it is ready. A load with an empty unit id answers
 * onErrorAd; otherwise the ad is requested and is ready on the main thread's next turn. A shown
 * ad is a plain placeholder, a solid colour with a word, in the given container or over the
 * activity's content; a tap closes it.
 */
public abstract class NGAProperties implements NGAdController {
    final Activity mActivity;
    final String mPosId;
    private final ViewGroup mContainer;
    private final String mWord;
    private final int mColor;
    final Handler mHandler = new Handler(Looper.getMainLooper());
    NGAdListener mListener;
    private View mAdView;

    NGAProperties(Activity activity, String posId, ViewGroup container, String word, int color) {
        mActivity = activity;
        mPosId = posId;
        mContainer = container;
        mWord = word;
        mColor = color;
    }

    public void setListener(NGAdListener listener) {
        mListener = listener;
    }

    public void load() {
        final boolean noAd = TextUtils.isEmpty(mPosId);
        if (!noAd) {
            mListener.onRequestAd();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (noAd) {
                    mListener.onErrorAd(1, "no ad: empty posId");
                } else {
                    onReady();
                }
            }
        });
    }

    void onReady() {
        mListener.onReadyAd(this);
    }

    @Override
    public void showAd() {
        TextView view = new TextView(mActivity);
        view.setText(mWord);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(mColor);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
        ViewGroup parent = mContainer != null ? mContainer : (ViewGroup) mActivity.findViewById(android.R.id.content);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdView = view;
        mListener.onShowAd();
    }

    @Override
    public void closeAd() {
        if (mAdView != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
            mAdView = null;
        }
        mListener.onCloseAd();
    }
}
