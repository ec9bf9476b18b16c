/*
 * Lets the user search for addresses by a keyword typed into a custom toolbar and save one of the
 * results. Each non-empty edit calls getListData, whose reply becomes PoiResponseStr rows that
 * replace listData in place so the adapter shows them. Tapping a row saves it through addAddress.
 * On success this screen and ChooseAddressActivity are closed, and AddressCommonActivity is either
 * left open or restarted, depending on its mIsCanFinish flag. The search field and its listener
 * exist only after onCreateCustomToolBar has run loadToolBar.
 */
package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.adapter.PoiStrListAdapter;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.api.impl.UserCenterActionImpl;
import com.raltedex.seallibrary.model.MapPoi;
import com.raltedex.seallibrary.model.PoiResponseStr;
import com.raltedex.seallibrary.model.UserAddress;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressListActivity extends ExBaseActivity implements View.OnClickListener {

    private List<PoiResponseStr> listData;
    private ListView mListView;
    private PoiStrListAdapter adapter;
    private Toolbar mToolbar;
    private ImageView mClean;
    private EditText mEdt;
    private TextView mTxt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address_list);
        setPageTag(TagManager.CHOOSE_ADDRESS_LIST_ACTIVITY);

        initViews();
    }

    private void initViews() {
        listData = new ArrayList<>();
        mListView = mViewFinder.find(R.id.choose_list);
        adapter = new PoiStrListAdapter(ChooseAddressListActivity.this, listData);

        mListView.setAdapter(adapter);

        // The empty view shows whenever listData has no rows, such as before typing or after the
        // field is cleared.
        mListView.setEmptyView(mViewFinder.find(android.R.id.empty));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is saved in the same "street-addr" form, with its "lat,lng" mapPoint and
                // an empty doorplate, that the map screen uses.
                addAddress(listData.get(position).mapPoint, listData.get(position).street + "-" + listData.get(position).addr, "");
            }
        });
    }

    private void addAddress(String mapPoint, String address, String doorplate) {
        UserCenterActionImpl actionImpl = new UserCenterActionImpl(this);
        actionImpl.addAddress(mapPoint, address, doorplate, new Callback<UserAddress>() {
            @Override
            public void onSuccess(UserAddress userAddresses) {
                finish();
                ChooseAddressActivity.activity.finish();
                // isCanFinish stays false when no AddressCommonActivity instance exists, so a new
                // one is started. With an instance whose mIsCanFinish is true, it is kept and
                // nothing is started; with false, it is finished, cleared and replaced by a new
                // one.
                boolean isCanFinish = false;
                if (AddressCommonActivity.activity != null) {
                    isCanFinish = AddressCommonActivity.activity.mIsCanFinish;
                    if (!isCanFinish) {
                        AddressCommonActivity.activity.finish();
                        AddressCommonActivity.activity = null;
                    }
                }
                if (!isCanFinish) {
                    Intent mIntent = new Intent(ChooseAddressListActivity.this, AddressCommonActivity.class);
                    // This extra is always false, since this line runs only when isCanFinish is
                    // false.
                    mIntent.putExtra(AddressCommonActivity.ITEM_CLICK_FINISH, isCanFinish);
                    startActivity(mIntent);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.show(ChooseAddressListActivity.this, message);
            }
        });
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        mToolbar = toolbar;
        loadToolBar();
    }

    /**
     * 加载toolBar
     */
    private void loadToolBar() {

        // The default toolbar content and navigation icon are removed so that only the inflated
        // search layout shows.
        mToolbar.removeAllViews();
        mToolbar.setNavigationIcon(null);

        // Inflating with the toolbar as root attaches the layout and returns the toolbar, so the
        // lookups below search inside it.
        View v = LayoutInflater.from(this).inflate(R.layout.choose_address_title_layout, mToolbar);
        mClean = (ImageView) v.findViewById(R.id.img_clean_text);
        mEdt = (EditText) v.findViewById(R.id.edt_title);
        mTxt = (TextView) v.findViewById(R.id.title_cancel);
        mTxt.setOnClickListener(this);

        mClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text triggers afterTextChanged, which empties the list and hides
                // this icon.
                mEdt.setText("");
            }
        });


        mEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each non-empty change sends a new search. Only the reply for the text shown
                // fills the list. INVISIBLE keeps the clean icon's space, so the text field does
                // not shift.
                if (!TextUtils.isEmpty(editable.toString())) {
                    getListData(editable.toString());
                    mClean.setVisibility(View.VISIBLE);
                } else {
                    // Empty text sends no request; it only empties the list.
                    listData.clear();
                    adapter.notifyDataSetChanged();
                    mClean.setVisibility(View.INVISIBLE);
                }
            }
        });


    }

    /**
     * keyword is final so the callback can compare it with the text shown when the reply arrives.
     */
    private void getListData(final String keyword) {
        UserCenterActionImpl actionImpl = new UserCenterActionImpl(this);
        actionImpl.getAddressByWebService(keyword, new Callback<List<MapPoi>>() {
            @Override
            public void onSuccess(List<MapPoi> mapPois) {
                // A reply for a keyword no longer typed is dropped.
                if (!keyword.equals(mEdt.getText().toString())) {
                    return;
                }
                List<PoiResponseStr> list = new ArrayList<>();
                for (int i = 0; i < mapPois.size(); i++) {
                    PoiResponseStr poiResponseStr = new PoiResponseStr();
                    // Each result is turned into the same "lat,lng" mapPoint text, with title as
                    // addr and address as street.
                    poiResponseStr.mapPoint = mapPois.get(i).location.lat + "," + mapPois.get(i).location.lng;
                    poiResponseStr.addr = mapPois.get(i).title;
                    poiResponseStr.street = mapPois.get(i).address;
                    list.add(poiResponseStr);
                }
                listData.clear();
                listData.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.show(ChooseAddressListActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_cancel:
                // Cancel closes only this screen and leaves the map screen open.
                finish();
                break;
            default:
                break;
        }
    }
}
