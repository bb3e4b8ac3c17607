/*
 * Holds an Android Fragment together with a title and subtitle for display. The fragment and
 * subtitle are fixed at construction, and setTitle can replace the title.
 */
package app.mesh.session;

import androidx.fragment.app.Fragment;

public class FragmentHolder {
    private Fragment fragment;
    private String title;
    private String subtitle;

    public FragmentHolder( Fragment fragment, String title, String unused, String subtitle ) {
        this.fragment = fragment;
        this.title = title;
        this.subtitle = subtitle;
    }

    public Fragment getFragment() {
        return this.fragment;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setTitle( String title ) {
        this.title = title;
    }
}
