/*
 * Collects the views of a PPPoE error panel from an existing root. bind looks up the info card, a
 * hint and five text views by ID, and keeps the username, password and three step texts. There is
 * no inflate or getRoot, so the caller supplies a root that is already in its hierarchy and keeps
 * its own reference to it. Any absent ID stops bind with an exception naming that ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.mercusys.halo.R;

/**
 * Construction goes only through bind; the card and the hint must be present but are not kept as
 * fields.
 */
public final class PppoeErrorBinding {
    public final TextView passwordText;

    public final TextView stepOneText;

    public final TextView stepThreeText;

    public final TextView stepTwoText;

    public final TextView usernameText;

    private PppoeErrorBinding(@NonNull LinearLayout rootView,
                              @NonNull MaterialCardView ipInfoCard,
                              @NonNull TextView pppoeErrorHint,
                              @NonNull TextView pppoeErrorPassword,
                              @NonNull TextView pppoeErrorStepOne,
                              @NonNull TextView pppoeErrorStepThree,
                              @NonNull TextView pppoeErrorStepTwo,
                              @NonNull TextView pppoeErrorUsername) {
        this.passwordText = pppoeErrorPassword;
        this.stepOneText = pppoeErrorStepOne;
        this.stepThreeText = pppoeErrorStepThree;
        this.stepTwoText = pppoeErrorStepTwo;
        this.usernameText = pppoeErrorUsername;
    }

    @NonNull
    public static PppoeErrorBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID of the lookup in progress, so a break reports the first missing view in
        // this order: card, hint, password, step one, step three, step two, username.
        missingId:
        {
            id = R.id.ip_info_card;
            // ipInfoCard must be a MaterialCardView or a subclass; another view type under this ID
            // throws ClassCastException at this assignment.
            MaterialCardView ipInfoCard = rootView.findViewById(id);
            if (ipInfoCard == null) {
                break missingId;
            }

            id = R.id.pppoe_error_hint;
            TextView pppoeErrorHint = rootView.findViewById(id);
            if (pppoeErrorHint == null) {
                break missingId;
            }

            id = R.id.pppoe_error_password;
            TextView pppoeErrorPassword = rootView.findViewById(id);
            if (pppoeErrorPassword == null) {
                break missingId;
            }

            id = R.id.pppoe_error_step_one;
            TextView pppoeErrorStepOne = rootView.findViewById(id);
            if (pppoeErrorStepOne == null) {
                break missingId;
            }

            id = R.id.pppoe_error_step_three;
            TextView pppoeErrorStepThree = rootView.findViewById(id);
            if (pppoeErrorStepThree == null) {
                break missingId;
            }

            id = R.id.pppoe_error_step_two;
            TextView pppoeErrorStepTwo = rootView.findViewById(id);
            if (pppoeErrorStepTwo == null) {
                break missingId;
            }

            id = R.id.pppoe_error_username;
            TextView pppoeErrorUsername = rootView.findViewById(id);
            if (pppoeErrorUsername == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to pass.
            return new PppoeErrorBinding((LinearLayout) rootView, ipInfoCard, pppoeErrorHint,
                    pppoeErrorPassword, pppoeErrorStepOne, pppoeErrorStepThree,
                    pppoeErrorStepTwo, pppoeErrorUsername);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
