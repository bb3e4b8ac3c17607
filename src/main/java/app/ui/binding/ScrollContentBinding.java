/*
 * Wraps a scrolling screen whose root is a ScrollView. bind requires a bottom button and a content
 * LinearLayout but exposes only the button, and it throws with the missing view's name if either
 * lookup fails.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mercusys.halo.R;

public final class ScrollContentBinding {
    public final Button bottomButton;

    private ScrollContentBinding(ScrollView rootView, Button btnBottom, LinearLayout llContent) {
        this.bottomButton = btnBottom;
    }

    public static ScrollContentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_bottom;
            Button btnBottom = rootView.findViewById(id);
            if (btnBottom == null) {
                break missingId;
            }

            // The content layout must be present for bind to succeed, although no field keeps it.
            id = R.id.ll_content;
            LinearLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            // Casting the root enforces that the layout's top view is a ScrollView.
            return new ScrollContentBinding((ScrollView) rootView, btnBottom, llContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
