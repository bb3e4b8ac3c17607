// Stand-in for discrete-scrollview's ScaleTransformer (com.yarolegovich:discrete-scrollview, not served
// by Maven Central): scales items from maxScale in the centre down to minScale one item away.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer implements DiscreteScrollItemTransformer {
    private float maxMinDiff = 0.2f;
    private float minScale = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        float scale = minScale + maxMinDiff * (1 - Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private float minScale = 0.8f;
        private float maxScale = 1f;

        public Builder setMinScale(float scale) {
            minScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            maxScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            ScaleTransformer transformer = new ScaleTransformer();
            transformer.minScale = minScale;
            transformer.maxMinDiff = maxScale - minScale;
            return transformer;
        }
    }
}
