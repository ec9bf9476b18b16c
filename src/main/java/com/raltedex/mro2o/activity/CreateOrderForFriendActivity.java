/*
 * Lets the user type a name and phone number, or pick them from the device contacts, and returns
 * both to the caller. The address-book icon starts the system contact picker with request code
 * 0x100. onActivityResult then reads the chosen contact's display name, and getContactPhone looks
 * up that contact's phone rows. Both values fill the edit fields. The save menu action checks the
 * trimmed fields and finishes with RESULT_OK and the extras "user_name" and "user_phone". mName
 * and mPhone hold the latest picked or saved values for both paths.
 */
package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.helper.TagManager;

/**
 * 自己/好友下单，选择联系人
 */
public class CreateOrderForFriendActivity extends ExBaseActivity {
    @Bind(R.id.ed_name)
    EditText mEdName;
    @Bind(R.id.ed_phone)
    EditText mEdPhone;

    private String mName;
    private String mPhone;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_create_order_for_friend, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        // The name is checked before the phone, so when both are empty only the name message
        // appears. Input made only of spaces counts as empty because it is trimmed first.
        if (id == R.id.action_save) {
            mName = mEdName.getText().toString().trim();
            mPhone = mEdPhone.getText().toString().trim();
            if (TextUtils.isEmpty(mName)) {
                ToastUtils.show(this, "联系人不能为空");
            } else if (TextUtils.isEmpty(mPhone)) {
                ToastUtils.show(this, "电话号码不能为空");
            } else {
                Intent data = new Intent();
                data.putExtra("user_name", mName);
                data.putExtra("user_phone", mPhone);
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order_for_friend);
        // Binding must come after setContentView so that ed_name, ed_phone and iv_address_book
        // exist to be found.
        ButterKnife.bind(this);
        setPageTag(TagManager.Create_Order_For_Friend_Activity);
        setTitle("为自己/好友下单");
    }

    @OnClick(R.id.iv_address_book)
    public void changeUser() {
        Intent contactIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        // 0x100 (256) is the same request code that onActivityResult matches.
        startActivityForResult(contactIntent, 0x100);
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears mEdName and mEdPhone before the activity is torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    // 获取联系人
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact picker started with request code 0x100 is handled here.
        if (requestCode == 0x100 && resultCode == RESULT_OK) {
            Uri contactUri = data.getData();
            // The picker returns a single-contact URI, so the first row is the chosen contact. The
            // same cursor is handed to getContactPhone for its id and phone flag.
            Cursor cursor = managedQuery(contactUri, null, null, null, null);
            cursor.moveToFirst();
            mName = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            mPhone = getContactPhone(cursor);
            // Dashes are removed, so 123-456-7890 becomes 1234567890.
            mPhone = mPhone.replace("-", "");
            mEdName.setText(mName);
            mEdPhone.setText(mPhone);
        }
    }

    /**
     * Returns a phone number for the contact at the cursor's current row. Returns an empty string
     * when that row's HAS_PHONE_NUMBER value is 0 or less.
     */
    private String getContactPhone(Cursor cursor) {
        int phoneColumn = cursor
                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            // The id limits the phone-table query to rows whose CONTACT_ID matches this contact.
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + contactId, null, null);
            if (phone.moveToFirst()) {
                // Every phone row is visited and result is overwritten each time, so a contact
                // with several numbers yields the one read last.
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    phone.getInt(typeindex);
                    String phoneNumber = phone.getString(index);
                    result = phoneNumber;
                }
            }
            // This method opens and closes the phone cursor, but it leaves the contact cursor it
            // was given open.
            if (!phone.isClosed()) {
                phone.close();
            }
        }
        return result;
    }


}
