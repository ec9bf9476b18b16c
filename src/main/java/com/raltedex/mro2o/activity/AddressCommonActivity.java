/*
 * Lists the user's saved addresses and, when opened for a result, returns the tapped address to
 * the caller. onResume reloads the list from the server each time, so an address added through
 * ChooseAddressActivity from the menu shows up on return. Each successful load also writes the
 * default address into the stored UserInfo. A static field exposes the live instance to other
 * code.
 */
package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltedex.fwidget.view.JHDialog;
import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.ArraysUtils;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.adapter.AddressListAdapter;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.api.impl.UserCenterActionImpl;
import com.raltedex.seallibrary.model.UserAddress;
import com.raltedex.seallibrary.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class AddressCommonActivity extends ExBaseActivity {
	/**
	 * Live instance for outside access; it is null once that instance is destroyed.
	 */
	public static AddressCommonActivity activity;
	private ListView mListView;
	private AddressListAdapter adapter;
	private List<UserAddress> listData;
	private UserCenterActionImpl impl;
	public static final String ITEM_CLICK_FINISH = "item_click_finish";
	public boolean mIsCanFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_common);
		setPageTag(TagManager.ADDRESS_COMMON_ACTIVITY);
		activity = this;
		setTitle("常用地址");
		initViews();
	}

	private void initViews() {
		listData = new ArrayList<UserAddress>();
		adapter = new AddressListAdapter(this, listData);
		// init mListView
		mListView = (ListView) this.mViewFinder.find(R.id.lv_address_list);
		impl = new UserCenterActionImpl(this);
		initDatas();
	}

	private void initDatas() {
		mListView.setAdapter(adapter);
		mListView.setEmptyView(mViewFinder.find(android.R.id.empty));
		// Defaults to true, so callers that pass no extra get pick-and-return behaviour; false
		// makes taps do nothing.
		mIsCanFinish = getIntent().getBooleanExtra(ITEM_CLICK_FINISH, true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mIsCanFinish) {
					Intent it = new Intent();
					it.putExtra("address", adapter.getItem(position).address);
					// With a map point, the whole mapPoint string goes in address_x; without one,
					// both address_x and address_y are "0".
					if (!TextUtils.isEmpty(adapter.getItem(position).mapPoint)) {
						it.putExtra("address_x", adapter.getItem(position).mapPoint);
					} else {
						it.putExtra("address_x", "0");
						it.putExtra("address_y", "0");
					}
					setResult(RESULT_OK, it);
					finish();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		getDatas();
	}

	/**
	 * 更新用户默认地址
	 * 
	 * @param datas
	 */
	protected void updateDefaultAddr(List<UserAddress> datas) {
		// 同时更新用户的默认地址
		UserInfo user = PreferenceUtils.getObject(getActivity(), UserInfo.class);
		// An empty or null list resets the stored address to an empty UserAddress. Otherwise the
		// first entry marked isDefault wins, and if none is marked the stored address stays as it
		// was.
		if (ArraysUtils.isEmpty(datas)) {
			user.address = new UserAddress();
		}
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				if (datas.get(i).isDefault) {
					user.address = datas.get(i);
					break;
				}
			}
		}
		// 保存用户信息
		PreferenceUtils.setObject(getActivity(), user);
	}

	private void getDatas() {
		JHDialog.getInstance(getSupportFragmentManager(), AddressCommonActivity.class.getName());
		impl.getAddressLists(new Callback<List<UserAddress>>() {

			@Override
			public void onSuccess(List<UserAddress> t) {
				// Cleared and refilled in place so the list shows exactly the server's result,
				// then the adapter is told to redraw.
				listData.clear();
				listData.addAll(t);
				adapter.notifyDataSetChanged();
				JHDialog.dismissDialog();

				// 更新地址
				updateDefaultAddr(t);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				// Failure shows the server message and keeps the previous list; the loading dialog
				// is dismissed on both paths.
				ToastUtils.show(AddressCommonActivity.this, msg);
				JHDialog.dismissDialog();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Compared first so that destroying an older instance does not clear a newer instance's
		// reference.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_addresslist, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_add) {
			Intent it = new Intent(this, ChooseAddressActivity.class);
			startActivity(it);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
