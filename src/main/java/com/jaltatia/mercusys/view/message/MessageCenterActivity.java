/*
 * The message-center screen treats MessageViewModel as the source of the list and re-reads it
 * through showMessages after every change. It loads stored messages and shows them at once, then
 * starts a refresh whose result re-reads the list again. The activity is the adapter's listener. A
 * tap either toggles selection, or marks the message read and opens it. A long press enters
 * selection mode and then takes the same tap path. The selecting flag decides which path a tap
 * takes and what Back does.
 */
package com.jaltatia.mercusys.view.message;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.mercusys.adapter.message.MessageListAdapter;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.message.MessageViewModel;
import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.ui.viewmodel.ViewModelFactory;
import app.mesh.device.DeviceKey;

/**
 * The message list, opened from a notification ("extra_cloud_message_data"). A tap marks a message
 * read and opens what it tells of; a long press starts selecting, and the bar below marks the
 * selected ones read, deletes them, or deletes all.
 */
public class MessageCenterActivity extends BaseActivity implements MessageListAdapter.OnMessageActionListener {
    private MessageViewModel viewModel;
    private MessageListAdapter adapter;
    /**
     * Replaced, not edited, by showMessages. Selection flags live on the items themselves, so
     * selectedIds reads them from this list.
     */
    private List<DeviceKey> items = new ArrayList<>();
    private View emptyText;
    private View selectBar;
    private boolean selecting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        setupToolbar(R.string.message_center_title);
        emptyText = findViewById(R.id.message_empty_tv);
        selectBar = findViewById(R.id.message_all_tag_layout);
        RecyclerView list = findViewById(R.id.message_list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdapter(this);
        adapter.setListener(this);
        list.setAdapter(adapter);
        findViewById(R.id.message_have_read_tv).setOnClickListener(v -> {
            viewModel.markMessagesRead(selectedIds());
            endSelecting();
        });
        findViewById(R.id.message_delete_tv).setOnClickListener(v -> {
            viewModel.deleteMessages(selectedIds());
            endSelecting();
        });
        findViewById(R.id.message_all_delete_tv).setOnClickListener(v -> {
            viewModel.clearAllMessages();
            endSelecting();
        });
        // The click listeners above read viewModel only when they run, which is after onCreate has
        // set it.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(MessageViewModel.class);
        viewModel.getRefreshResult().observe(this, done -> showMessages());
        viewModel.loadMessages();
        showMessages();
        viewModel.refreshMessages();
    }

    @Override
    public void onItemClick(View view, DeviceKey message) {
        if (message == null) return;
        if (selecting) {
            // In selection mode a tap only flips the flag and redraws that one row; nothing is
            // marked read.
            message.setSelected(!message.selected);
            adapter.notifyItemChanged(items.indexOf(message));
            return;
        }
        // Messages are identified by info.getName(), the same id that selectedIds collects for the
        // batch actions.
        viewModel.markMessagesRead(Collections.singletonList(message.info.getName()));
        showMessages();
        viewModel.onMessageClick(this, message);
    }

    @Override
    public boolean onItemLongClick(View view, DeviceKey message) {
        if (!selecting) {
            selecting = true;
            adapter.setSelectMode(true);
            adapter.enableSlideMode();
            selectBar.setVisibility(View.VISIBLE);
        }
        // With selecting now true, the pressed message goes through the tap path, so its selection
        // flips just as a tap in selection mode would flip it.
        onItemClick(view, message);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back leaves selection mode first; only a second Back closes the screen.
        if (selecting) {
            endSelecting();
        } else {
            super.onBackPressed();
        }
    }

    private List<String> selectedIds() {
        List<String> ids = new ArrayList<>();
        for (DeviceKey item : items) {
            if (item.selected) ids.add(item.info.getName());
        }
        return ids;
    }

    /**
     * Runs after every batch action and on Back, so the shown list matches what the view model now
     * holds.
     */
    private void endSelecting() {
        selecting = false;
        adapter.disableSlideMode();
        selectBar.setVisibility(View.GONE);
        showMessages();
    }

    private void showMessages() {
        items = viewModel.getMessageItems(this);
        adapter.setMessages(items);
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
