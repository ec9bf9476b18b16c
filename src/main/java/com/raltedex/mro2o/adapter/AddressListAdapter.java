/*
 * Lists the user's saved addresses. Each row lets the user set the address as default, by tapping
 * the text or the icon, or delete it; both requests go to the server through UserCenterActionImpl.
 * On success, each action first updates the UserInfo cached by PreferenceUtils. It then updates
 * the caller's own list, which the adapter changes in place, and refreshes the rows. Both success
 * and error messages are shown as toasts.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.seallibrary.api.impl.UserCenterActionImpl;
import com.raltedex.seallibrary.model.UserAddress;
import com.raltedex.seallibrary.model.UserInfo;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The same list object the caller passed in. Default and delete results are applied to it in
     * place, so the caller sees the changes.
     */
    private List<UserAddress> mDatas;
    private LayoutInflater mInflater;

    public AddressListAdapter(Context c, List<UserAddress> list) {
        this.context = c;
        this.mDatas = list;
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mDatas == null || mDatas.size() == 0 ? 0 : mDatas.size();
    }

    @Override
    public UserAddress getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot, not the address, when the
        // list is replaced or shrinks.
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up once per inflated row and cached in its tag; recycled rows
        // reuse them.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so any layout params declared on the layout's root view are
            // not applied.
            convertView = mInflater.inflate(R.layout.item_adrress_layout, null);

            holder.mText = (TextView) convertView.findViewById(R.id.address_content);
            holder.defaultText = (TextView) convertView.findViewById(R.id.tv_is_default);
            holder.deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.img = (ImageView) convertView.findViewById(R.id.img_is_default);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final UserAddress item = mDatas.get(index);

        // An empty address clears the text, so a recycled row does not keep the previous address.
        if (!TextUtils.isEmpty(item.address)) {
            holder.mText.setText(item.address);
        } else {
            holder.mText.setText("");
        }

        // Both branches set the text and the icon, so a recycled row never shows the default state
        // of the item it showed before.
        if (item.isDefault) {
            holder.defaultText.setText("默认");
            holder.img.setImageResource(R.drawable.is_default_true);
        } else {
            holder.defaultText.setText("设为默认");
            holder.img.setImageResource(R.drawable.is_default_false);
        }

        // Listeners are attached again on every bind, so a recycled row acts on its current item.
        holder.defaultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultAddress(item.id);
            }
        });

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultAddress(item.id);
            }
        });

        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAddress(item.id, item);
            }
        });

        return convertView;
    }

    /**
     * Asks the server to make id the default; the reply is the full address list, which replaces
     * mDatas. The first entry flagged as default becomes the cached user's address. If none is
     * flagged, the cached address stays as it was. The UserInfo is written back in either case.
     */
    private void defaultAddress(final int id) {
        UserCenterActionImpl actionImpl = new UserCenterActionImpl(context);
        actionImpl.defaultAddress(id, new Callback<List<UserAddress>>() {
            @Override
            public void onSuccess(List<UserAddress> list) {
                UserInfo userInfo = PreferenceUtils.getObject(context, UserInfo.class);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isDefault) {
                        userInfo.address = list.get(i);
                        break;
                    }
                }
                PreferenceUtils.setObject(context, userInfo);
                mDatas.clear();
                mDatas.addAll(list);
                notifyDataSetChanged();
                ToastUtils.show(context, "设置默认成功");
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.show(context, message);
            }
        });
    }

    /**
     * After the server confirms, removes the address that was tapped, not whatever row holds its
     * old position by then. If the deleted address was the cached one, the cache gets an empty
     * UserAddress.
     */
    private void deleteAddress(final int id, final UserAddress item) {
        UserCenterActionImpl actionImpl = new UserCenterActionImpl(context);
        actionImpl.deleteAddress(id, new Callback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                UserInfo userInfo = PreferenceUtils.getObject(context, UserInfo.class);
                // Deleting any other id leaves the cached address untouched.
                if(id == userInfo.address.id){
                    userInfo.address = new UserAddress();
                }
                PreferenceUtils.setObject(context, userInfo);
                mDatas.remove(item);
                notifyDataSetChanged();
                ToastUtils.show(context, "删除地址成功");
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.show(context, message);
            }
        });
    }

    /**
     * Per-row cache of child views, stored as the row view's tag.
     */
    private class ViewHolder {
        private TextView mText;
        private TextView defaultText;
        private TextView deleteText;
        private ImageView img;
    }
}
