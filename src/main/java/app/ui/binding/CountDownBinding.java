/*
 * Inflates or wraps a countdown layout and returns typed references to its circular countdown view
 * and two of its text views. Both inflate overloads end in bind. bind looks up each required child
 * by id in a fixed order. It either builds the binding or throws, naming the first id it could not
 * find. Every reference is final, so a binding stays tied to the one root it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.TPCircleCountDownView;

public final class CountDownBinding {
    private final ConstraintLayout rootView;

    public final TPCircleCountDownView countDownCircle;

    public final TextView timeView;

    public final TextView tipsView;

    private CountDownBinding(ConstraintLayout rootView, TPCircleCountDownView countDownCircle,
            TextView timeView, TextView tipsView, TextView titleView) {
        this.rootView = rootView;
        this.countDownCircle = countDownCircle;
        this.timeView = timeView;
        this.tipsView = tipsView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the view gets no layout params from a container and is never
     * attached.
     */
    public static CountDownBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CountDownBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching even when attaching is requested, so the parent still
        // supplies layout params while the add below happens explicitly; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_bandwidth_switch_count_down, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CountDownBinding bind(View rootView) {
        // Each lookup writes its id here before searching, so when the block is left by break this
        // holds exactly the id that came back null.
        int id;
        missingId: {
            id = R.id.count_down_circle;
            TPCircleCountDownView countDownCircle = rootView.findViewById(id);
            if (countDownCircle == null) {
                break missingId;
            }

            id = R.id.count_down_time_tv;
            TextView timeView = rootView.findViewById(id);
            if (timeView == null) {
                break missingId;
            }

            id = R.id.count_down_tips_tv;
            TextView tipsView = rootView.findViewById(id);
            if (tipsView == null) {
                break missingId;
            }

            // The title view must exist for bind to succeed, although the constructor keeps no
            // field for it.
            id = R.id.count_down_title_tv;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            // The root itself is cast, so a layout whose top view is not a ConstraintLayout fails
            // here with a ClassCastException.
            return new CountDownBinding((ConstraintLayout) rootView, countDownCircle, timeView,
                    tipsView, titleView);
        }
        // Turns the numeric id into its resource name so the message names the view; for example,
        // a missing time view is reported by the name of count_down_time_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
