// Stand-in for RongIM's ConversationFragment: shows a private conversation of the in-memory IM and sends text messages.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationFragment extends Fragment {
    private Uri mUri;
    private String mTargetId;
    private ArrayAdapter<String> mAdapter;
    private EditText mInput;
    private boolean mAsked;

    /** rong://<package>/conversation/private?targetId=..&title=.. */
    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only targetId is read, and the path's conversation type is ignored, so every uri opens
        // as a private chat; RongIM's fragment takes the conversation type from the uri's path.
        mTargetId = mUri == null ? null : mUri.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getActivity());
        mInput = new EditText(getActivity());
        bar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        RongIM im = RongIM.getInstance();
        if (im == null || TextUtils.isEmpty(mTargetId)) {
            return;
        }
        im.getRongIMClient().clearMessagesUnreadStatus(mTargetId);
        if (!mAsked && im.getUserInfoFromCache(mTargetId) == null) {
            mAsked = true;
            im.getUserInfo(mTargetId, new RongIMClient.ResultCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    load();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
        im.getRongIMClient().getLatestMessages(mTargetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (mAdapter == null) {
                    return;
                }
                mAdapter.clear();
                for (Message m : messages) {
                    mAdapter.add(line(m));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void send() {
        RongIM im = RongIM.getInstance();
        String text = mInput.getText().toString().trim();
        if (im == null || TextUtils.isEmpty(mTargetId) || text.length() == 0) {
            return;
        }
        im.getRongIMClient().sendMessage(mTargetId, text, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                mInput.setText("");
                mAdapter.add(line(message));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private String line(Message m) {
        if (!mTargetId.equals(m.getSenderUserId())) {
            return "我: " + m.getText();
        }
        UserInfo info = RongIM.getInstance().getUserInfoFromCache(mTargetId);
        return (info == null ? mTargetId : info.getName()) + ": " + m.getText();
    }
}
