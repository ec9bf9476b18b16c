// Stand-in for RongIM's conversation-list screen: lists the in-memory conversations and opens one on a tap.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationListActivity extends Activity implements AdapterView.OnItemClickListener {

    private final List<Conversation> mList = new ArrayList<>();
    private final Set<String> mAsked = new HashSet<>();
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("会话列表");
        FrameLayout root = new FrameLayout(this);
        ListView listView = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("暂无会话");
        root.addView(listView);
        root.addView(empty);
        listView.setEmptyView(empty);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object getItem(int position) {
                return mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                Conversation c = mList.get(position);
                Message latest = c.getLatestMessage();
                int unread = c.getUnreadMessageCount();
                tv.setText(nameOf(c.getTargetId()) + (unread > 0 ? " (" + unread + ")" : "")
                        + "\n" + (latest == null ? "" : latest.getText()));
                return tv;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RongIM im = RongIM.getInstance();
        if (im == null) {
            return;
        }
        im.getRongIMClient().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                mList.clear();
                mList.addAll(conversations);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private String nameOf(String targetId) {
        RongIM im = RongIM.getInstance();
        UserInfo info = im == null ? null : im.getUserInfoFromCache(targetId);
        if (info != null) {
            return info.getName();
        }
        if (im != null && mAsked.add(targetId)) {
            im.getUserInfo(targetId, new RongIMClient.ResultCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
        return targetId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RongIM im = RongIM.getInstance();
        if (im != null) {
            String targetId = mList.get(position).getTargetId();
            im.startPrivateChat(this, targetId, nameOf(targetId));
        }
    }
}
