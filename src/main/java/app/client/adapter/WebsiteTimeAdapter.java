/*
 * Feeds a ListView with WebsiteOnlineTime items, each shown as an underlined site name and a
 * formatted time spent. A tap on a site name does not call a listener. It posts a Message to the
 * SafeHandler given at construction, with OwnerInsightsActivity.websiteDialogWhat as what and the
 * row position as arg1. getView builds each row view once and then rewrites only its position tag
 * and texts when the view is recycled.
 */
package app.client.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.speedtest.server.TagClickListener;
import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.WebsiteOnlineTime;
import com.jaltatia.mercusys.Utils.TimeUtils;
import com.jaltatia.mercusys.base.SafeHandler;
import com.jaltatia.mercusys.view.parentalcontrol.insight.OwnerInsightsActivity;

import java.util.List;

public class WebsiteTimeAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private List<WebsiteOnlineTime> items = null;
    private SafeHandler handler = null;

    public WebsiteTimeAdapter(Context context, SafeHandler handler, List<WebsiteOnlineTime> items) {
        this.context = context;
        this.handler = handler;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WebsiteHolder holder = null;
        View v = null;

        if(convertView == null){
            holder = new WebsiteHolder();
            v = inflater.inflate(R.layout.layout_insights_website_item, null);
            holder.websiteText = (TextView)v.findViewById(R.id.insights_website_name_tv);
            holder.spendTimeText = (TextView)v.findViewById(R.id.insights_website_spend_time_tv);

            holder.websiteText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//下划线
            // The click handler is attached once, when the view is created, and only if a handler
            // was supplied. It reads the position tag at click time, so it stays correct after the
            // view is recycled.
            if(handler != null) {
                holder.websiteText.setOnClickListener(new TagClickListener(v, R.id.tag_profile_insight) {
                    @Override
                    public void onTaggedClick(View v, int... tags) {
                        // Message.obtain takes a message from the shared pool instead of
                        // allocating a new one for each tap.
                        Message message = Message.obtain();
                        message.what = OwnerInsightsActivity.websiteDialogWhat;
                        message.arg1 = tags[0];

                        handler.sendMessage(message);
                    }
                });
            }

            v.setTag(holder);
            v.setTag(R.id.tag_profile_insight, position);
        }else{
            holder = (WebsiteHolder)convertView.getTag();
            v = convertView;
            // The position tag is rewritten on every call, so recycled views post the row they now
            // show.
            v.setTag(R.id.tag_profile_insight, position);
        }

        // ListView calls getView only for positions below getCount, so items cannot be null here.
        WebsiteOnlineTime item = items.get(position);
        if(item != null) {
            // Empty names and zero times are written as empty text, so a recycled view never keeps
            // the previous row's values.
            if (!TextUtils.isEmpty(item.getWebsite())) {
                holder.websiteText.setText(item.getWebsite());
            }else{
                holder.websiteText.setText("");
            }

            if (item.getOnlineTime() > 0) {
                // Only positive online times are formatted; zero or negative values leave the
                // field blank.
                holder.spendTimeText.setText(TimeUtils.formatHours(context, item.getOnlineTime()));
            }else{
                holder.spendTimeText.setText("");
            }
        }

        return v;
    }

    private class WebsiteHolder{
        public TextView websiteText;
        public TextView spendTimeText;
    }
}
