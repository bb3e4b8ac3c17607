/*
 * Binds an error panel from an existing root: it checks a hint, two step texts and a card
 * container, and turns the container into a nested NetworkInfoBinding. Only the step-one text and
 * the nested holder are kept as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mercusys.halo.R;

public final class StaticErrorBinding {
    public final TextView stepOneText;

    public final NetworkInfoBinding wanInfoCard;

    private StaticErrorBinding(@NonNull LinearLayout rootView,
                               @NonNull TextView staticErrorHint,
                               @NonNull TextView stepOneText, @NonNull TextView stepTwoText,
                               @NonNull NetworkInfoBinding wanInfoCardView) {
        this.stepOneText = stepOneText;
        this.wanInfoCard = wanInfoCardView;
    }

    @NonNull
    public static StaticErrorBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.static_error_hint;
            TextView staticErrorHint = rootView.findViewById(id);
            if (staticErrorHint == null) {
                break missingId;
            }

            id = R.id.static_error_step_one;
            TextView stepOneText = rootView.findViewById(id);
            if (stepOneText == null) {
                break missingId;
            }

            id = R.id.static_error_step_two;
            TextView stepTwoText = rootView.findViewById(id);
            if (stepTwoText == null) {
                break missingId;
            }

            id = R.id.wan_info_card_view;
            // The container is found as a plain View and handed to NetworkInfoBinding.bind, so a
            // missing container is reported here, while anything that bind throws passes out of
            // this method uncaught.
            View wanInfoCardView = rootView.findViewById(id);
            if (wanInfoCardView == null) {
                break missingId;
            }
            NetworkInfoBinding binding_wanInfoCard = NetworkInfoBinding.bind(wanInfoCardView);

            // The hint and step-two text must be present for bind to succeed even though the
            // constructor does not keep them; the root must be a LinearLayout.
            return new StaticErrorBinding((LinearLayout) rootView, staticErrorHint, stepOneText,
                    stepTwoText, binding_wanInfoCard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
