/*
 * Collects the text views of an already inflated error layout into one holder, so callers can read
 * them as fields instead of looking them up by ID again. There is no inflate method here: the
 * caller passes an existing root to bind, which checks every required ID before building the
 * holder and throws if any is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mercusys.halo.R;

/**
 * Instances come only from bind because the constructor is private, and the fields are final, so a
 * holder always points at the views found at bind time.
 */
public final class CommonErrorBinding {
    public final TextView stepOneText;

    public final TextView stepThreeText;

    public final TextView stepTwoText;

    private CommonErrorBinding(@NonNull LinearLayout rootView,
                               @NonNull TextView commonErrorHint,
                               @NonNull TextView commonErrorStepOne,
                               @NonNull TextView commonErrorStepThree,
                               @NonNull TextView commonErrorStepTwo,
                               @NonNull TextView quickSetupCommonFailTitle) {
        this.stepOneText = commonErrorStepOne;
        this.stepThreeText = commonErrorStepThree;
        this.stepTwoText = commonErrorStepTwo;
    }

    @NonNull
    public static CommonErrorBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its ID into id before the lookup, so a break leaves id holding the
        // first missing ID. For example, if the step-three view is absent, the hint and step-one
        // lookups pass and the exception names step three.
        missingId:
        {
            id = R.id.common_error_hint;
            TextView commonErrorHint = rootView.findViewById(id);
            if (commonErrorHint == null) {
                break missingId;
            }

            id = R.id.common_error_step_one;
            TextView commonErrorStepOne = rootView.findViewById(id);
            if (commonErrorStepOne == null) {
                break missingId;
            }

            id = R.id.common_error_step_three;
            TextView commonErrorStepThree = rootView.findViewById(id);
            if (commonErrorStepThree == null) {
                break missingId;
            }

            id = R.id.common_error_step_two;
            TextView commonErrorStepTwo = rootView.findViewById(id);
            if (commonErrorStepTwo == null) {
                break missingId;
            }

            id = R.id.quick_setup_common_fail_title;
            TextView quickSetupCommonFailTitle = rootView.findViewById(id);
            if (quickSetupCommonFailTitle == null) {
                break missingId;
            }

            // The hint and title must exist for bind to succeed even though the holder keeps only
            // the three step views; the cast throws ClassCastException if the root is not a
            // LinearLayout.
            return new CommonErrorBinding((LinearLayout) rootView, commonErrorHint,
                    commonErrorStepOne, commonErrorStepThree, commonErrorStepTwo,
                    quickSetupCommonFailTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
