/*
 * Shows a paged staff list with a four-tab sort bar above it, and opens another screen for a
 * tapped entry. The filter is a LoadCondition held in mCondition. It arrives as JSON in the
 * arguments from getInstance, or directly through loadData. Its nested StaffListLoadCondition sort
 * value is the state shared by the tab handler, the bar styling and requestData. onViewCreated
 * must set mCondition before init, because the bar styling reads the sort.
 */
package com.raltedex.mro2o.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.activity.StaffDetailActivity;
import com.raltedex.mro2o.activity.StaffEvaluateActivity;
import com.raltedex.mro2o.adapter.StaffAdapter;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.FiltrateViewHolder;
import com.raltedex.seallibrary.api.impl.StaffActionImpl;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.StaffInfo;
import com.raltedex.seallibrary.model.StaffListLoadCondition;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

//查看技师列表
public class StaffListFragment extends BaseListFragment<List<StaffInfo>>
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	public final static String TAG = StaffListFragment.class.getName();

	/**
	 * onViewCreated adds a StaffListLoadCondition when the parsed one lacks it, and loadData
	 * replaces a null condition with a default. The sort handlers and requestData read the nested
	 * condition without checks.
	 */
	private LoadCondition mCondition;

	private StaffActionImpl mStaffService = null;

	private FiltrateViewHolder mFiltrateViewHolder;

	/**
	 * The condition is stored as a JSON string under LoadCondition.LOAD_CONDITION, and
	 * onViewCreated parses it back.
	 */
	public static StaffListFragment getInstance(LoadCondition loadCondition) {
		StaffListFragment fragment = new StaffListFragment();
		Bundle bundle = new Bundle();
		bundle.putString(LoadCondition.LOAD_CONDITION,
				new Gson().toJson(loadCondition));
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTag(TagManager.STAFF_LIST_FRAGMENT);
	}

	@Override
	public void onViewCreated(View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mStaffService = new StaffActionImpl(getActivity());
		// Only a non-empty condition string in the arguments starts a load here; otherwise the
		// list waits for loadData or a refresh.
		boolean isLoad = false;
		if (getArguments() != null) {
			String conditionJson = getArguments().getString(
					LoadCondition.LOAD_CONDITION);
			if (!TextUtils.isEmpty(conditionJson)) {
				mCondition = new Gson().fromJson(conditionJson,
						LoadCondition.class);
				if (mCondition.getStaffLoadCondition() == null) {
					mCondition.setStaffLoadCondition(new StaffListLoadCondition());
				}
				isLoad = true;
			} else {
				mCondition = new LoadCondition()
						.setStaffLoadCondition(new StaffListLoadCondition());
			}
		} else {
			mCondition = new LoadCondition()
					.setStaffLoadCondition(new StaffListLoadCondition());
		}
		init();
		if (isLoad) {
			// The first load is posted to run 100 ms after view creation instead of running
			// immediately.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// A list replaced within the delay has no activity left to load for.
					if (isAdded()) initData();
				}
			}, 100);
		}

	}

	/**
	 * initFiltrateBar sets the labels and default arrows, then changeFiltrateBarStatus overrides
	 * them from the current sort, so mCondition must already be set.
	 */
	private void init() {
		View topView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_filtrate_bar, null);
		mGridView.setOnItemClickListener(this);
		mFiltrateViewHolder = new FiltrateViewHolder(topView);
		addTopView(topView,
				getResources().getDimensionPixelOffset(R.dimen.filtrate_bar_height));
		initFiltrateBar();
		changeFiltrateBarStatus();
	}

	@Override
	protected CommonAdapter setAdapter() {
		return new StaffAdapter(getContext(), new ArrayList<StaffInfo>());
	}

	@Override
	protected void requestData(int page, Callback<List<StaffInfo>> callback) {
		mStaffService.staffList(page, mCondition.getStaffLoadCondition(),
				callback);
	}

	@Override
	protected List<StaffInfo> deliveryResult(List<StaffInfo> data) {
		return data;
	}

	/**
	 * A null argument becomes a fresh condition with a new StaffListLoadCondition. A non-null one
	 * with no staff condition is kept as it is.
	 */
	public void loadData(LoadCondition condition) {
		mCondition = condition;
		Log.e("staffList",new Gson().toJson(mCondition));
		if (mCondition == null) {
			mCondition = new LoadCondition()
					.setStaffLoadCondition(new StaffListLoadCondition());
		}
		initData();
	}

	@Override
	public void onRefresh() {
		loadData(mCondition);
	}

	private void initFiltrateBar() {
		mFiltrateViewHolder.mTvFiltrate1.setText(R.string.filtrate_def);
		mFiltrateViewHolder.mTvFiltrate2.setText(R.string.order);
		mFiltrateViewHolder.mTvFiltrate3.setText(R.string.evaluate);
		mFiltrateViewHolder.mTvFiltrate4.setText(R.string.level);
		mFiltrateViewHolder.mLlytFiltrate1.setOnClickListener(this);
		mFiltrateViewHolder.mLlytFiltrate2.setOnClickListener(this);
		mFiltrateViewHolder.mLlytFiltrate3.setOnClickListener(this);
		mFiltrateViewHolder.mLlytFiltrate4.setOnClickListener(this);
		// One Drawable instance is shared by all three sortable tabs. Its bounds are set because
		// setCompoundDrawables draws nothing without them.
		Drawable drawableRight = getResources().getDrawable(
				R.mipmap.ic_order_def);
		drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
				drawableRight.getMinimumHeight());
		mFiltrateViewHolder.mTvFiltrate2.setCompoundDrawables(null, null,
				drawableRight, null);
		mFiltrateViewHolder.mTvFiltrate3.setCompoundDrawables(null, null,
				drawableRight, null);
		mFiltrateViewHolder.mTvFiltrate4.setCompoundDrawables(null, null,
				drawableRight, null);

	}

	// sort: 0 default, 1/2 order, 3/4 evaluate, 5/6 level
	@Override
	public void onClick(View v) {
		// Each sortable tab toggles within its own pair and starts at the pair's odd value.
		// Example: from sort 0, the second tab gives 1, then 2, then 1 again; tapping the third
		// tab from 2 gives 3. An unknown id keeps the old sort but still reloads.
		int sortNew;
		int sortOld = mCondition.getStaffLoadCondition().getSort();
		switch (v.getId()) {
		case R.id.llyt_filtrate_1:
			sortNew = 0;
			break;
		case R.id.llyt_filtrate_2:
			if (sortOld == 1
					|| sortOld == 2) {
				if (sortOld == 1) {
					sortNew = 2;
				} else {
					sortNew = 1;
				}
			} else {
				sortNew = 1;
			}
			break;
			case R.id.llyt_filtrate_3:
				if(sortOld == 3
						|| sortOld == 4){
					if(sortOld==3){
						sortNew = 4;
					}else{
						sortNew = 3;
					}
				}else{
					sortNew = 3;
				}
				break;
		case R.id.llyt_filtrate_4:
			if (sortOld == 5
					|| sortOld == 6) {
				if (sortOld == 6) {
					sortNew = 5;
				} else {
					sortNew = 6;
				}
			} else {
				sortNew = 5;
			}
			break;
		default:
			sortNew = sortOld;
			break;
		}
		mCondition.getStaffLoadCondition().setSort(sortNew);
		changeFiltrateBarStatus();
		loadData(mCondition);
	}

	private void changeFiltrateBarStatus() {
		// A tab takes the theme colour and shows its index view only while the sort belongs to its
		// pair, so sort 4 highlights the third tab alone.
		int sortCur = mCondition.getStaffLoadCondition().getSort();
		mFiltrateViewHolder.mTvFiltrate1.setTextColor(getResources().getColor(
				sortCur == 0 ? R.color.theme : R.color.colorText));
		mFiltrateViewHolder.mTvFiltrate2.setTextColor(getResources().getColor(
				sortCur == 1 || sortCur == 2	? R.color.theme : R.color.colorText));
		mFiltrateViewHolder.mTvFiltrate3.setTextColor(getResources().getColor(
				sortCur == 3 || sortCur == 4	? R.color.theme : R.color.colorText));

		mFiltrateViewHolder.mTvFiltrate4.setTextColor(getResources().getColor(
				sortCur == 5
						|| sortCur == 6 ? R.color.theme
						: R.color.colorText));
		// The odd value of a pair gets ic_order_des and the even value gets ic_order_asc; every
		// other tab gets ic_order_def. With sort 4, the third tab shows ic_order_asc and the
		// second and fourth show ic_order_def.
		int resourceOne ;
		if(sortCur == 1){
			resourceOne = R.mipmap.ic_order_des;
		}else if(sortCur == 2){
			resourceOne = R.mipmap.ic_order_asc;
		}else{
			resourceOne = R.mipmap.ic_order_def;
		}

		int resourceTwo;
		if(sortCur == 3){
			resourceTwo = R.mipmap.ic_order_des;
		}else if(sortCur == 4){
			resourceTwo = R.mipmap.ic_order_asc;
		}else{
			resourceTwo = R.mipmap.ic_order_def;
		}


		int resourceThre;
		if(sortCur == 5){
			resourceThre = R.mipmap.ic_order_des;
		}else if(sortCur == 6){
			resourceThre = R.mipmap.ic_order_asc;
		}else{
			resourceThre = R.mipmap.ic_order_def;
		}

		Drawable right1 = getResources().getDrawable(
				resourceOne);
		right1.setBounds(0, 0, right1.getMinimumWidth(),
				right1.getMinimumHeight());
		Drawable right2 = getResources().getDrawable(
				resourceTwo);
		right2.setBounds(0, 0, right2.getMinimumWidth(),
				right2.getMinimumHeight());
		Drawable right3 = getResources().getDrawable(
				resourceThre);

		right3.setBounds(0, 0, right3.getMinimumWidth(),
				right3.getMinimumHeight());
		mFiltrateViewHolder.mTvFiltrate2.setCompoundDrawables(null, null,
				right1, null);
		mFiltrateViewHolder.mTvFiltrate3.setCompoundDrawables(null, null,
				right2, null);
		mFiltrateViewHolder.mTvFiltrate4.setCompoundDrawables(null, null,
				right3, null);
		mFiltrateViewHolder.mViewIndexFiltrate1
				.setVisibility(sortCur == 0
						? View.VISIBLE : View.GONE);
		mFiltrateViewHolder.mViewIndexFiltrate2
				.setVisibility(sortCur == 1
						|| sortCur == 2 ? View.VISIBLE
						: View.GONE);
		mFiltrateViewHolder.mViewIndexFiltrate3
				.setVisibility(sortCur == 3
						|| sortCur == 4 ? View.VISIBLE
						: View.GONE);
		mFiltrateViewHolder.mViewIndexFiltrate4
				.setVisibility(sortCur == 5
						|| sortCur == 6 ? View.VISIBLE
						: View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		StaffInfo info = (StaffInfo) mAdapter.getItem(position);
		// The isServiceInfo flag chooses StaffEvaluateActivity over StaffDetailActivity.
		Intent intent = new Intent(getActivity(), mCondition.isServiceInfo() ? StaffEvaluateActivity.class : StaffDetailActivity.class);
		// The tapped id and name are written into mCondition itself, so they stay on it until the
		// next tap overwrites them.
		mCondition.setLoadId(info.id).setStaffName(info.name);
		intent.putExtra(LoadCondition.LOAD_CONDITION,
				new Gson().toJson(mCondition));
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
