/*
 * Search page with three targets chosen by a radio group: products, stores and technicians. Each
 * target keeps its own history as a Gson-encoded JSON array of strings in the "seekHistory"
 * SharedPreferences, under a key per target. The history is loaded into mHistory whenever the
 * target changes and shown as buttons in a FlowLayout. A search comes from the keyboard's search
 * action or a history button. It first moves the term to the front of that history and persists
 * it, then opens the product, store or staff list screen with a JSON LoadCondition carrying the
 * term as keyword.
 */
package com.raltedex.mro2o.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.view.Flow.FlowLayout;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.ProductGridLoadCondition;
import com.raltedex.seallibrary.model.StaffListLoadCondition;
import com.raltedex.seallibrary.model.StoreLoadCondition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SeekActivity extends ExBaseActivity
{
    @Bind(R.id.tv_seek_title)
    EditText mTvSeekTitle;
    @Bind(R.id.layout_history)
    FlowLayout mLayoutHistory;
    @Bind(R.id.rbtngroup_seek_type)
    RadioGroup mRbtnGroupSeekType;
    @Bind(R.id.rbtn_product)
    RadioButton mRbtnProduct;
    @Bind(R.id.rbtn_store)
    RadioButton mRbtnStore;
    @Bind(R.id.rbtn_technician)
    RadioButton mRbtnTechnician;

    /**
     * History of the current target, newest first, capped at 20 entries; seekHistory replaces it
     * wholesale, while saveHistory and deleteHistory change it in place.
     */
    private ArrayList<String> mHistory;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek);
        ButterKnife.bind(this);

        setPageTag(TagManager.SEEK_ACTIVITY);

        init();
        // Starts with the product history (index 1) shown.
        seekHistory(1);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar)
    {
        super.onCreateCustomToolBar(toolbar);
        // Removes the navigation icon and inflates layout_seek_bar into the toolbar in its place.
        toolbar.setNavigationIcon(null);
        LayoutInflater.from(this).inflate(R.layout.layout_seek_bar, toolbar);
    }

    private void init()
    {
        mTvSeekTitle.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean result = false;
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) mTvSeekTitle.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SeekActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    seek(mTvSeekTitle.getText().toString());
                    // The field is cleared only after the term has been handed to seek; an empty
                    // field still reaches seek, which shows a toast instead of searching.
                    mTvSeekTitle.setText("");
                    result = true;
                }
                return result;
            }
        });
        mRbtnProduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Each button turns its own text white when checked and back to colorText when
                // unchecked, so the selected target's label stands out.
                mRbtnProduct.setTextColor(getResources().getColor(isChecked ? R.color.white : R.color.colorText));
            }
        });
        mRbtnStore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                mRbtnStore.setTextColor(getResources().getColor(isChecked ? R.color.white : R.color.colorText));
            }
        });
        mRbtnTechnician.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                mRbtnTechnician.setTextColor(getResources().getColor(isChecked ? R.color.white : R.color.colorText));
            }
        });
        mRbtnGroupSeekType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Changing the target reloads mHistory from that target's key and redraws the
                // buttons; any other id leaves the previous history in place.
                switch (checkedId) {
                    case R.id.rbtn_product:
                        seekHistory(1);
                        break;
                    case R.id.rbtn_store:
                        seekHistory(2);
                        break;
                    case R.id.rbtn_technician:
                        seekHistory(3);
                        break;
                }
            }
        });
    }

    /**
     * 搜索历史
     *
     * @param index 1为产品搜素 2为门店搜索 3为技师搜索
     */
    private void seekHistory(int index)
    {
        SharedPreferences sp = getSharedPreferences("seekHistory", Context.MODE_PRIVATE);
        // Maps 1 to serviceHistory, 2 to storeHistory and any other index to staffHistory;
        // saveHistory picks the same keys from the checked button, so the two mappings must stay
        // in step.
        String key = index == 1 ? "serviceHistory" : (index == 2 ? "storeHistory" : "staffHistory");
        Gson gson = new Gson();
        // A key never written yet defaults to "[]", which Gson turns into an empty list rather
        // than null.
        String json = sp.getString(key, "[]");
        // The anonymous TypeToken subclass keeps the ArrayList<String> type, so Gson builds a list
        // of strings.
        Type type = new TypeToken<ArrayList<String>>()
        {
        }.getType();
        mHistory = gson.fromJson(json, type);
        showHistory();
    }

    private void showHistory()
    {
        // One LayoutParams instance is shared by all buttons: wrap-content width, history_height
        // height, and def_margin on the left and top.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.history_height));
        layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.def_margin), getResources().getDimensionPixelOffset(R.dimen.def_margin), 0, 0);
        // Removing the old buttons first keeps the row matching mHistory after every reload or
        // save.
        mLayoutHistory.removeAllViews();
        int size = mHistory.size();
        for (int i = 0; i < size; i++) {
            Button button = new Button(this);
            button.setText(mHistory.get(i));
            button.setLayoutParams(layoutParams);
            button.setBackgroundResource(R.drawable.bg_history);
            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A history button re-runs the search with its own label, which also moves
                    // that label to the front of the history.
                    seek(((Button) v).getText().toString());
                }
            });
            mLayoutHistory.addView(button);
        }
    }

    private void saveHistory(String newHistory)
    {
        // An empty term skips the list update but still redraws and persists, which is how
        // deleteHistory writes out the cleared list.
        if (!TextUtils.isEmpty(newHistory)) {
            // Example: history [a, b, c] with term b becomes [b, a, c]; a new term added to a
            // 20-entry list lands at index 0, and the entry pushed to index 20 is dropped, keeping
            // 20.
            int lastIndex = mHistory.indexOf(newHistory);
            if (lastIndex != -1) {
                mHistory.remove(lastIndex);
            }
            mHistory.add(0, newHistory);
            if (mHistory.size() > 20) {
                mHistory.remove(20);
            }
        }
        showHistory();
        SharedPreferences sp = getSharedPreferences("seekHistory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        int checkedId = mRbtnGroupSeekType.getCheckedRadioButtonId();
        String key;
        switch (checkedId) {
            case R.id.rbtn_product:
                key = "serviceHistory";
                break;
            case R.id.rbtn_store:
                key = "storeHistory";
                break;
            case R.id.rbtn_technician:
                key = "staffHistory";
                break;
            default:
                // With no radio button checked nothing is written, although the redraw above has
                // already happened.
                return;

        }

        Gson gson = new Gson();
        String json = gson.toJson(mHistory);
        editor.putString(key, json);
        editor.apply();
    }

    private void seek(String key)
    {
        if (TextUtils.isEmpty(key)) {
            showToast(R.string.enter_key);
        } else {
            // History is saved before the result screen starts, so the term is recorded whichever
            // target is searched.
            saveHistory(key);

            switch (mRbtnGroupSeekType.getCheckedRadioButtonId()) {
                case R.id.rbtn_product:
                    productList(key);
                    break;
                case R.id.rbtn_store:
                    storeList(key);
                    break;
                case R.id.rbtn_technician:
                    technicianList(key);
                    break;
            }
        }
    }


    private void productList(String key)
    {
        Intent intent = new Intent(getActivity(), ProductGridActivity.class);
        ProductGridLoadCondition productLoadCondition = new ProductGridLoadCondition().setKeyword(key);
        LoadCondition condition = new LoadCondition().setProductLoadCondition(productLoadCondition);
        // The result screens get the condition as JSON under LOAD_CONDITION and the term as their
        // title; only the product screen is also told which activity opened it.
        intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(condition));
        intent.putExtra(ProductGridActivity.GRID_TITLE, key);
        intent.putExtra(ProductGridActivity.FROM_ACTIVITY, SeekActivity.class.getName());
        startActivity(intent);
    }

    private void technicianList(String key)
    {
        Intent intent = new Intent(getActivity(), StaffListActivity.class);
        StaffListLoadCondition staffLoadCondition = new StaffListLoadCondition().setKeyword(key);
        LoadCondition condition = new LoadCondition().setStaffLoadCondition(staffLoadCondition);
        intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(condition));
        intent.putExtra(StaffListActivity.GRID_TITLE, key);
        startActivity(intent);
    }

    private void storeList(String key)
    {
        Intent intent = new Intent(getActivity(), StoreListActivity.class);
        StoreLoadCondition storeLoadCondition = new StoreLoadCondition().setKeyword(key);
        LoadCondition condition = new LoadCondition().setStoreLoadCondition(storeLoadCondition);
        intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(condition));
        intent.putExtra(StoreListActivity.GRID_TITLE, key);
        startActivity(intent);
    }

    @OnClick(R.id.tv_cancel)
    @Override
    public void finish()
    {
        // Carries the cancel click binding and adds no behavior beyond the base finish.
        super.finish();
    }

    @OnClick(R.id.iv_delete)
    public void deleteHistory()
    {
        // Clears the current target's list, then saveHistory with an empty term redraws the empty
        // row and stores "[]" under the checked target's key.
        mHistory.clear();
        saveHistory("");
    }

}
