/*
 * Click listener that reads integer tags, by id, from a view fixed at construction and passes
 * them, in id order, to onTaggedClick along with the clicked view.
 */
package app.speedtest.server;

import android.view.View;

public abstract class TagClickListener implements View.OnClickListener {
    private View view;
    private int[] tagIds;

    public TagClickListener(View view, int... tagIds) {
        this.view = view;
        this.tagIds = tagIds;
    }

    public abstract void onTaggedClick(View view, int... tags);

    @Override
    public void onClick(View view) {
        int count = tagIds.length;
        int[] tags = new int[count];
        for (int i = 0; i < count; i++) {
            // Each tag must be a non-null Integer, or the unboxing cast throws.
            tags[i] = (int) this.view.getTag(tagIds[i]);
        }
        onTaggedClick(view, tags);
    }
}
