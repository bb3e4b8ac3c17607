// Stand-in for discrete-scrollview's DiscreteScrollItemTransformer (com.yarolegovich:discrete-scrollview,
// not served by Maven Central): draws an item by its distance from the centre, -1 to 1.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
