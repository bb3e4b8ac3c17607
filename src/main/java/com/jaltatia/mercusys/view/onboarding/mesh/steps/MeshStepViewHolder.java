/*
 * Binds a MeshPageViewModel onto a mesh onboarding page view. onViewBound looks up the page's
 * views by id, and bindItem then fills them in a fixed order: the content stub first, then title,
 * tip, button, bottom tip, back icon, background and finally the fifth stub. Any lookup may return
 * null when the layout lacks that id, and every bind step except title and tip skips a missing
 * view.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.pager.ViewSwapper;

public class MeshStepViewHolder extends ViewSwapper<MeshPageViewModel> {
    private TextView titleView;
    private TextView tipView;
    private TextView buttonView;
    private TextView bottomTipView;
    private ImageView backView;
    private ImageView backgroundView;
    private ViewStub contentStub;
    private ViewStub fifthStub;

    public MeshStepViewHolder(View view) {
        super(view);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        // Each lookup yields null if the inflated layout has no view with that id.
        contentStub = view.findViewById(R.id.view_stub_content);
        fifthStub = view.findViewById(R.id.fifth_view_stub_content);
        titleView = view.findViewById(R.id.text_title);
        tipView = view.findViewById(R.id.text_tip);
        buttonView = view.findViewById(R.id.next_bt);
        bottomTipView = view.findViewById(R.id.text_bottom_tip);
        backView = view.findViewById(R.id.image_nav_back);
        backgroundView = view.findViewById(R.id.background_iv);
    }

    @Override
    public void bindItem(final MeshPageViewModel item) {
        bindContentStub(item);
        bindTitle(item);
        bindTip(item);
        bindButton(item);
        bindBottomTip(item);
        bindBack(item);
        bindBackground(item);
        bindFifthStub(item);
    }

    public void bindBackground(MeshPageViewModel item) {
        if (backgroundView == null) return;

        if (item.getBackgroundRes() != 0) {
            backgroundView.setImageResource(item.getBackgroundRes());
        } else {
            // A zero resource hides the view with GONE; a non-zero one only sets the image and
            // leaves visibility unchanged.
            backgroundView.setVisibility(View.GONE);
        }
    }

    public void bindFifthStub(MeshPageViewModel item) {
        if (fifthStub == null) return;

        if (item.getFifthStubRes() != 0) {
            fifthStub.setLayoutResource(item.getFifthStubRes());
            // ViewStub.inflate removes the stub from its parent, so binding the same view a second
            // time with a non-zero layout throws IllegalStateException.
            fifthStub.inflate();
        }
    }

    public void bindBottomTip(MeshPageViewModel item) {
        if (bottomTipView == null) return;

        if (item.getBottomTipRes() != 0) {
            // The replacement is stored back in the field so that the text, visibility and
            // listener below reach the new view; the replacement's root must be a TextView or the
            // cast fails.
            bottomTipView = (TextView) replaceView(bottomTipView, item.getBottomTipRes());
        }

        if (!TextUtils.isEmpty(item.getBottomTip())) {
            bottomTipView.setVisibility(View.VISIBLE);
            bottomTipView.setText(item.getBottomTip());
        } else {
            // INVISIBLE keeps the tip's space in the layout, whereas an empty button text below
            // uses GONE.
            bottomTipView.setVisibility(View.INVISIBLE);
        }

        bottomTipView.setOnClickListener(item.getBottomTipClickListener());
    }

    public void bindBack(MeshPageViewModel item) {
        if (backView == null) return;

        if (item.getBackIconRes() != 0) {
            backView.setImageResource(item.getBackIconRes());
        }
        // Shown when a back listener or an icon is present; e.g. an icon of 0 with a listener
        // still shows the layout's default image.
        backView.setVisibility((item.getBackClickListener() != null || item.getBackIconRes() != 0) ? View.VISIBLE : View.GONE);

        backView.setOnClickListener(item.getBackClickListener());
    }

    public void bindButton(MeshPageViewModel item) {
        if (buttonView == null) return;

        if (item.getButtonRes() != 0) {
            buttonView = (TextView) replaceView(buttonView, item.getButtonRes());
        }
        if (!TextUtils.isEmpty(item.getButtonText())) {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setText(item.getButtonText());
        } else {
            buttonView.setVisibility(View.GONE);
        }

        buttonView.setOnClickListener(item.getNextClickListener());
    }

    public void bindTip(MeshPageViewModel item) {
        // tipView has no null check, so a page with tip text needs a text_tip view in its layout.
        if (!TextUtils.isEmpty(item.getTip())) {
            tipView.setText(item.getTip());
        }
    }

    public void bindTitle(MeshPageViewModel item) {
        // titleView has no null check, so a page with a title needs a text_title view.
        if (!TextUtils.isEmpty(item.getTitle())) {
            titleView.setText(item.getTitle());
        }
    }

    public void bindContentStub(MeshPageViewModel item) {
        if (contentStub == null) return;

        if (item.getContentStubRes() != 0) {
            contentStub.setLayoutResource(item.getContentStubRes());
            // The same single-inflate rule as the fifth stub applies here.
            contentStub.inflate();
        }
    }
}
