/*
 * Shows selectable working modes; each row has a title, a description, an illustration, a radio
 * button and an optional backup section. onBindViewHolder fills a row from its item and wires the
 * radio button. A radio click clears every item's selection and marks the tapped item, calling the
 * listener only when the choice changes. selectedItem and each item's selected flag are shared
 * state, updated both by binding and by clicks. The disabled flag, set at construction or through
 * setDisabled, turns all radio buttons off. setListener must come before rows are bound for backup
 * clicks to be wired.
 */
package app.workingmode.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode.BackupBean;
import com.jaltatia.mercusys.model.workingmode.WorkingModeItem;

import java.util.List;

public class WorkingModeAdapter extends RecyclerView.Adapter<WorkingModeAdapter.WorkingModeViewHolder> {


  private List<WorkingModeItem> items;
  private LayoutInflater inflater;
  private WorkingModeClickListener listener = null;
  private WorkingModeItem selectedItem = null;
  private boolean disabled = false;


  public WorkingModeAdapter(Context context, List<WorkingModeItem> items, boolean disabled) {
    inflater = LayoutInflater.from(context);
    this.items = items;
    this.disabled = disabled;
  }

  @Override
  public WorkingModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.layout_working_mode_item, parent, false);
    return new WorkingModeViewHolder(view);
  }

  @Override
  public void onBindViewHolder(WorkingModeViewHolder holder, int position) {
    WorkingModeItem item = items.get(position);
    // Row 0 gets its subtitle combined with the recommended label through a bracket format string;
    // other rows show the subtitle alone.
    holder.titleView.setText(position == 0
            ? inflater.getContext().getString(R.string.common_brackets_placeholder_format, item.getSubtitle(), inflater.getContext().getString(R.string.common_recommended))
            : item.getSubtitle());
    holder.tipView.setText(item.getDescription());
    // The value from getPriority is used directly as a drawable resource id.
    holder.illustrationView.setImageResource(item.getPriority());
    holder.radioButton.setChecked(item.isSelected());
    holder.radioButton.setEnabled(!disabled);
    holder.radioButton.setTag(item);
    // Binding records the last selected item it sees, so selectedItem follows rows as they are
    // bound, not only clicks.
    if (item.isSelected()) {
      selectedItem = item;
    }
    holder.radioButton.setOnClickListener(v -> {
      // Clears every flag first so exactly one item is left selected once the click is handled.
      for (WorkingModeItem workingModeItem : items) {
        workingModeItem.setSelected(false);
      }
      // Tapping the already selected mode keeps it selected without notifying the listener
      if (selectedItem != null && selectedItem.equals(v.getTag())) {
        selectedItem.setSelected(true);
        return;
      }
      // The tag is reset to the row's item on every bind, so this reads the item the row last
      // showed even after the holder is reused.
      selectedItem = (WorkingModeItem) v.getTag();
      selectedItem.setSelected(true);
      if (listener != null) {
        listener.onSelected(v);
      }
    });

    BackupBean backup = item.getBackup();
    if (backup != null) {
      holder.backupLayout.setVisibility(View.VISIBLE);
      // The backup row is enabled only for the selected item, and it keeps the state it had when
      // bound.
      holder.backupLayout.setEnabled(item.isSelected());
      // The click handler is attached only if a listener exists at bind time, so rows bound before
      // setListener have no backup click.
      if (listener != null) {
        holder.backupLayout.setTag(backup);
        holder.backupLayout.setOnClickListener(v -> listener.onBackupClick(holder.backupLayout));
      }
      // Maps the backup type to a label; an unknown type yields null, which leaves the text empty.
      holder.backupModeView.setText(getBackupLabel(backup.getType()));
      holder.backupStatusView.setText(backup.isEnable()
              ? R.string.common_enabled : R.string.common_disabled);
    } else {
      holder.backupLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Compares the type against three exact, case-sensitive strings with the literal first, so any
   * other value, null included, returns null instead of throwing.
   */
  @Nullable
  private String getBackupLabel(String type) {
    if ("ethernet".equals(type)) {
      return inflater.getContext().getString(R.string.working_mode_backup_ethernet);
    } else if ("mobile_5g".equals(type)) {
      return inflater.getContext().getString(R.string.working_mode_backup_5g);
    } else if ("lte".equals(type)) {
      return inflater.getContext().getString(R.string.working_mode_backup_lte);
    }
    return null;
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, giving zero rows.
    return items == null ? 0 : items.size();
  }

  public void setListener(WorkingModeClickListener listener) {
    this.listener = listener;
  }

  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
    // Rebinds all rows so every radio button picks up the new enabled state.
    notifyDataSetChanged();
  }

  public interface WorkingModeClickListener {
    void onSelected(View v);

    void onBackupClick(View v);
  }


  /**
   * Looks up each row's seven views once at creation so binding only sets their contents.
   */
  public static class WorkingModeViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    RadioButton radioButton;
    TextView tipView;
    ImageView illustrationView;
    LinearLayout backupLayout;
    TextView backupModeView;
    TextView backupStatusView;

    public WorkingModeViewHolder(View itemView) {
      super(itemView);

      titleView = itemView.findViewById(R.id.working_mode_item_title);
      radioButton = itemView.findViewById(R.id.working_mode_item_radio);
      tipView = itemView.findViewById(R.id.working_mode_item_tip);
      illustrationView = itemView.findViewById(R.id.working_mode_item_illustration);
      backupLayout = itemView.findViewById(R.id.working_mode_item_backup_ll);
      backupModeView = itemView.findViewById(R.id.working_mode_item_backup_mode);
      backupStatusView = itemView.findViewById(R.id.working_mode_item_backup_status);
    }
  }
}
