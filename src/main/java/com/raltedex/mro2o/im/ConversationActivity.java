package com.raltedex.mro2o.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.activity.ExBaseActivity;
import com.raltedex.mro2o.utils.O2OUtils;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * A private chat, shown by the IM SDK's conversation fragment. The target comes in the intent
 * data, rong://{package}/conversation/private?targetId=..&title=.., which is also what the IM
 * SDK's own screens send.
 */
public class ConversationActivity extends ExBaseActivity {

    /** Opens the chat with targetId; a logged-out user goes to the login screen instead. */
    public static void start(Context context, String targetId, String title) {
        if (O2OUtils.turnLogin(context)) {
            return;
        }
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        context.startActivity(new Intent(context, ConversationActivity.class).setData(uri));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        setTitle(uri.getQueryParameter("title"));
        if (savedInstanceState == null) {
            ConversationFragment fragment = new ConversationFragment();
            fragment.setUri(uri);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_conversation, fragment).commit();
        }
    }
}
