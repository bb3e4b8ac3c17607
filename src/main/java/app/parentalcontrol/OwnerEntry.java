/*
 * Wraps an OwnerBean with a display label, a sort name, an icon and a selection flag, and orders
 * entries by sort name for listing.
 */
package app.parentalcontrol;

import android.graphics.Bitmap;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;

import java.util.ArrayList;
import java.util.List;

public class OwnerEntry implements Comparable<OwnerEntry> {
	private OwnerBean owner;
	private String label = "";
	private String sortName = "";
	private Bitmap icon = null;
	private boolean selected = false;

	public OwnerEntry() {
		new ArrayList<String>();
	}

	public void setTags(final List<String> tags) {
	}

	/**
	 * Compares sort names case-insensitively. An entry with a null sort name sorts before one that
	 * has a name. Comparing against an entry whose sort name is null returns 1, so two null names
	 * give 1 rather than 0.
	 */
	@Override
	public int compareTo(final OwnerEntry other) {
		if(other.getSortName() != null){

			return sortName != null ? sortName.compareToIgnoreCase(other.getSortName()) : -1;
		}
		else{
			return 1;
		}
	}

	public boolean isSelected() {
		return selected;
	}

	public OwnerBean getOwner() {
		return owner;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSelected(final boolean selected) {
		this.selected = selected;
	}

	public void setOwner(final OwnerBean owner) {
		this.owner = owner;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	public void setSortName(final String sortName) {
		this.sortName = sortName;
	}
}
