// Stand-in for Pollfish's PollFish: initWith puts a small "Survey" indicator (white on dark green) on the activity's
// android.R.id.content FrameLayout at the requested position, replacing any indicator from an earlier initWith.
// Tapping it removes it and later (main looper) calls onPollfishSurveyCompleted(new SurveyInfo()) if the activity
// implements PollfishCompletedSurveyListener.
package com.pollfish.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.pollfish.classes.SurveyInfo;
import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;

public class PollFish {
    public static final String INDICATOR_TAG = "pollfish_indicator";

    private PollFish() {}

    public static class Params {
        final String apiKey;
        final Position position;

        Params(String apiKey, Position position) {
            this.apiKey = apiKey;
            this.position = position;
        }
    }

    public static class ParamsBuilder {
        private final String apiKey;
        private Position position = Position.MIDDLE_RIGHT;

        public ParamsBuilder(String apiKey) { this.apiKey = apiKey; }

        public ParamsBuilder indicatorPosition(Position position) {
            this.position = position;
            return this;
        }

        public Params build() { return new Params(apiKey, position); }
    }

    /**
     * The API key is never used. No survey is fetched, and the indicator is a local view that
     * completes on a single tap.
     */
    public static void initWith(Activity activity, Params params) {
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) return;
        ViewGroup root = (ViewGroup) content;
        View old = root.findViewWithTag(INDICATOR_TAG);
        if (old != null && old.getParent() instanceof ViewGroup) ((ViewGroup) old.getParent()).removeView(old);

        float d = activity.getResources().getDisplayMetrics().density;
        TextView indicator = new TextView(activity);
        indicator.setTag(INDICATOR_TAG);
        indicator.setText("Survey");
        indicator.setTextColor(Color.WHITE);
        indicator.setBackgroundColor(0xFF1B5E20);
        indicator.setPadding((int) (12 * d), (int) (8 * d), (int) (12 * d), (int) (8 * d));
        indicator.setClickable(true);
        indicator.setOnClickListener(v -> {
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            if (activity instanceof PollfishCompletedSurveyListener) {
                new Handler(Looper.getMainLooper()).post(() ->
                        ((PollfishCompletedSurveyListener) activity).onPollfishSurveyCompleted(new SurveyInfo()));
            }
        });
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravityOf(params == null ? null : params.position)));
    }

    private static int gravityOf(Position position) {
        // MIDDLE_RIGHT is the only position; it is also the default.
        return Gravity.END | Gravity.CENTER_VERTICAL;
    }
}
