/*
 * Shows a full-screen, focusable popup holding an expanded grid of service types. Callers
 * configure it through Builder: setContentView inflates the layout, the item listener and adapter
 * are stored, and builder() constructs the window and applies whichever of the two were set. The
 * exit icon and the blank area share one click handler that dismisses the popup.
 */
package com.raltedex.mro2o.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.raltedex.fwidget.view.ExpandableGridView;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.adapter.ServiceTypeAdapter;

/**
 * 服务类型
 */
public class ServiceTypePopWind extends PopupWindow implements View.OnClickListener {

	/**
	 * contentView must come from the pop_service_type layout; if gd_service_type, iv_exit or
	 * view_blank is missing, findViewById yields null and this constructor throws.
	 */
	private ServiceTypePopWind(View contentView) {
		super(contentView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, true);

		mGridView = (ExpandableGridView) contentView
				.findViewById(R.id.gd_service_type);
		mGridView.setExpanded(true);
		contentView.findViewById(R.id.iv_exit).setOnClickListener(this);
		contentView.findViewById(R.id.view_blank).setOnClickListener(this);

		setTouchable(true);
		// Returning false lets every touch go on to the popup's normal handling instead of being
		// consumed here.
		setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		Resources res = contentView.getContext().getResources();
		setBackgroundDrawable(res.getDrawable(R.color.transparent90));
	}

	private ExpandableGridView mGridView;

	private void setAdapter(ServiceTypeAdapter adapter) {
		mGridView.setAdapter(adapter);
	}

	private ServiceTypePopWind setOnItemClickListener(
			AdapterView.OnItemClickListener mOnItemClickListener) {
		mGridView.setOnItemClickListener(mOnItemClickListener);
		return this;
	}

	public static class Builder {
		private View contentView;
		private AdapterView.OnItemClickListener mOnItemClickListener;
		private ServiceTypeAdapter adapter;

		public Builder setContentView(Context context) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.pop_service_type, null);
			return this;
		}

		public Builder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
			mOnItemClickListener = listener;
			return this;
		}

		public Builder setAdapter(ServiceTypeAdapter adapter) {
			this.adapter = adapter;
			return this;
		}

		/**
		 * setContentView must be called first, because a null contentView makes the constructor
		 * throw. The listener and adapter are optional and are applied only when non-null.
		 */
		public ServiceTypePopWind builder() {
			ServiceTypePopWind popWind = new ServiceTypePopWind(contentView);
			if (mOnItemClickListener != null) {
				popWind.setOnItemClickListener(mOnItemClickListener);
			}
			if (adapter != null) {
				popWind.setAdapter(adapter);
			}
			return popWind;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_exit:
		case R.id.view_blank:
			dismiss();
			break;
		}
	}
}
