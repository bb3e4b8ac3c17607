/*
 * Holds the text, resource ids and click listeners that MeshStepViewHolder binds onto one mesh
 * onboarding page. Values are set on the Builder and copied into the model by build, after which
 * the model exposes them only through getters. Resource ids use 0 for unset, which the view holder
 * reads as keep the layout's default or hide the view; a null or empty string either leaves the
 * layout's text or hides its view.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps;

import android.os.Parcel;
import android.view.View;

import com.jaltatia.mercusys.view.onboarding.template.pager.page.ParcelableViewModel;

public class MeshPageViewModel implements ParcelableViewModel {

    private String title;
    private String tip;
    private String buttonText;
    private String bottomTip;
    /**
     * These resource ids hold 0 when unset, and MeshStepViewHolder checks for 0 before using each
     * one.
     */
    private int backgroundRes;
    private int buttonRes;
    private int bottomTipRes;
    private int backIconRes;
    private int contentStubRes;
    private int fifthStubRes;
    /**
     * Listeners are handed straight to their views, and a null listener is set too, replacing any
     * earlier one.
     */
    private View.OnClickListener nextClickListener;
    private View.OnClickListener backClickListener;
    private View.OnClickListener bottomTipClickListener;

    /**
     * Values are copied once, so setting the builder again after build does not change this model.
     */
    private MeshPageViewModel(Builder b) {
        title = b.title;
        tip = b.tip;
        buttonText = b.buttonText;
        buttonRes = b.buttonRes;
        String extraText = b.extraText;
        int extraCount = b.extraCount;
        backIconRes = b.backIconRes;
        backgroundRes = b.backgroundRes;
        bottomTip = b.bottomTip;
        bottomTipRes = b.bottomTipRes;
        String extraLabel = b.extraLabel;
        String extraHint = b.extraHint;
        boolean enabled = b.enabled;
        nextClickListener = b.nextClickListener;
        View.OnClickListener extraClickListener = b.extraClickListener;
        bottomTipClickListener = b.bottomTipClickListener;
        backClickListener = b.backClickListener;
        contentStubRes = b.contentStubRes;
        fifthStubRes = b.fifthStubRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    /**
     * A non-zero value is inflated into the page's view_stub_content ViewStub.
     */
    public int getContentStubRes() {
        return contentStubRes;
    }

    /**
     * Works like the content stub, but for the fifth_view_stub_content ViewStub, which is inflated
     * last.
     */
    public int getFifthStubRes() {
        return fifthStubRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public View.OnClickListener getBottomTipClickListener() {
        return bottomTipClickListener;
    }

    public int getBottomTipRes() {
        return bottomTipRes;
    }

    /**
     * Empty or null text makes the bottom tip INVISIBLE, keeping its space, whereas an empty
     * button text hides the button with GONE.
     */
    public String getBottomTip() {
        return bottomTip;
    }

    public View.OnClickListener getBackClickListener() {
        return backClickListener;
    }

    /**
     * Besides choosing the back icon, a value of 0 makes MeshPagerFragment.handleBack return
     * false.
     */
    public int getBackIconRes() {
        return backIconRes;
    }

    public View.OnClickListener getNextClickListener() {
        return nextClickListener;
    }

    public int getButtonRes() {
        return buttonRes;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getTip() {
        return tip;
    }

    /**
     * A null or empty title keeps whatever text the layout already shows; the tip works the same
     * way.
     */
    public String getTitle() {
        return title;
    }

    public static final class Builder {

        private String title;
        private String tip;
        private String buttonText;
        private String extraLabel;
        private String extraText;
        private String extraHint;
        private String bottomTip;
        private int bottomTipRes;
        private int extraCount;
        private int backgroundRes;
        private int backIconRes;
        private int buttonRes;
        private int contentStubRes;
        private int fifthStubRes;
        private boolean enabled = true;
        private View.OnClickListener nextClickListener;
        private View.OnClickListener extraClickListener;
        private View.OnClickListener bottomTipClickListener;
        private View.OnClickListener backClickListener;

        /**
         * Leaving this at 0 hides the back icon unless a back click listener is set.
         */
        public Builder setBackIconRes(int backIconRes) {
            this.backIconRes = backIconRes;
            return this;
        }

        public Builder setNextClickListener(View.OnClickListener nextClickListener) {
            this.nextClickListener = nextClickListener;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MeshPageViewModel build() {
            return new MeshPageViewModel(this);
        }

        /**
         * A value of 0 hides the background image view with GONE.
         */
        public Builder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Builder setExtraHint(String extraHint) {
            this.extraHint = extraHint;
            return this;
        }

        public Builder setContentStubRes(int contentStubRes) {
            this.contentStubRes = contentStubRes;
            return this;
        }

        public Builder setFifthStubRes(int fifthStubRes) {
            this.fifthStubRes = fifthStubRes;
            return this;
        }

        public Builder setBottomTip(String bottomTip) {
            this.bottomTip = bottomTip;
            return this;
        }

        public Builder setBackClickListener(View.OnClickListener backClickListener) {
            this.backClickListener = backClickListener;
            return this;
        }
    }

}
