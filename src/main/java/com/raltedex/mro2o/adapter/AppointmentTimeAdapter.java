/*
 * Drives a RecyclerView of appointment cells in a mode fixed at construction. Type 1 shows
 * AppointmentDay items with date and weekday; type 2 shows AppointmentHour items with an
 * unavailable label. Each cell is square and one fifth of the screen wide. Selection lives in each
 * item's IsSelect flag. setSelcetItem marks only the given position and clears the rest, and
 * onBindViewHolder draws the cells from those flags. Clicks report the position and item through
 * OnItemClickListener, and setTimeDatas swaps in a new hour list.
 */
package com.raltedex.mro2o.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.mro2o.R;
import com.raltedex.seallibrary.model.AppointmentDay;
import com.raltedex.seallibrary.model.AppointmentHour;

import java.util.List;

public class AppointmentTimeAdapter extends RecyclerView.Adapter<AppointmentTimeAdapter.TimeViewHolder> {
    private LayoutInflater mInflater;
    private int mType;
    private List<AppointmentDay> mDayDatas;
    private List<AppointmentHour> mTimeDatas;
    private Context mContext;

    /**
     * The raw list is stored as day data when type is 1 and as hour data otherwise. The other list
     * stays null, so counting and binding must follow the matching type.
     */
    public AppointmentTimeAdapter(Context context, List Datas, int type) {
        mInflater = LayoutInflater.from(context);
        mType = type;
        mContext = context;
        if (type == 1) {
            mDayDatas = Datas;
        } else {
            mTimeDatas = Datas;
        }
    }

    /**
     * The cell side is screen width / 5 minus one pixel, for example 1080 / 5 − 1 = 215 px. This
     * needs the view to already have LayoutParams, which inflating against the parent provides.
     */
    private View setItemLayout(View itemView) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = width / 5 - 1;
        layoutParams.height = layoutParams.width;
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    @Override
    public TimeViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the view the LayoutParams that
        // setItemLayout edits.
        View view = mInflater.inflate(R.layout.item_time_select, parent, false);
        return new TimeViewHolder(setItemLayout(view));
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(final TimeViewHolder holder, final int position) {
        if (mType == 1) {
            AppointmentDay day = mDayDatas.get(position);
            holder.mTVTimeWeek.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the cell's layout the same size whether or not the
            // views show.
            holder.mTVTimeStatus.setVisibility(View.INVISIBLE);
            holder.mIVIsSelect.setVisibility(View.INVISIBLE);

            holder.mTVTimeContent.setText(day.day);

            holder.mTVTimeWeek.setText(day.week);
            // A selected day gets the theme background with white text; an unselected day gets a
            // white background with black text.
            if (day.IsSelect) {
                holder.itemView.setBackgroundResource(R.color.theme);
                holder.mTVTimeContent.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.mTVTimeWeek.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.itemView.setBackgroundResource(R.color.white);
                holder.mTVTimeContent.setTextColor(Color.BLACK);
                holder.mTVTimeWeek.setTextColor(Color.BLACK);
            }
        } else {
            AppointmentHour hour = mTimeDatas.get(position);
            holder.mTVTimeWeek.setVisibility(View.GONE);
            holder.mTVTimeStatus.setVisibility(View.VISIBLE);
            holder.mTVTimeContent.setText(hour.hour);
            // Status 0 means bookable: black text, and the status label is hidden but still takes
            // space. Any other status greys both texts and shows 不可预约.
            switch (hour.status) {
                case 0:
                    holder.mTVTimeContent.setTextColor(Color.BLACK);
                    holder.mTVTimeStatus.setVisibility(View.INVISIBLE);
                    break;
                default:
                    holder.mTVTimeContent.setTextColor(mContext.getResources().getColor(R.color.colorGreyText));
                    holder.mTVTimeStatus.setTextColor(mContext.getResources().getColor(R.color.colorGreyText));
                    holder.mTVTimeStatus.setText("不可预约");
                    break;
            }

            // Hour selection is shown by the tick icon, not by colours.
            holder.mIVIsSelect.setVisibility(hour.IsSelect ? View.VISIBLE : View.INVISIBLE);
        }
        // The listener is read at bind time. Rows bound before setOnItemClickListener get no click
        // handler until they are bound again.
        if (onItemClickListener != null) {
            if (mType == 2) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is looked up when the click happens, so a list swapped in by
                        // setTimeDatas is the one read.
                        onItemClickListener.onItemClick(v, position, mTimeDatas.get(position));
                    }
                });
            } else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, position, mDayDatas.get(position));
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return mType == 1 ? mDayDatas.size() : mTimeDatas.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    /**
     * Raw type: the item passed is an AppointmentHour or an AppointmentDay depending on mType, and
     * the listener must cast it.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * For example, position 2 in a 5-item day list sets IsSelect true only on item 2 and false on
     * items 0, 1, 3 and 4, then refreshes. If the current mode's list is null, it returns without
     * refreshing. For an mType other than 1 or 2, nothing changes but the list is still refreshed.
     */
    public void setSelcetItem(int position) {
        switch (mType) {
            case 1:
                if (mDayDatas != null) {
                    for (int i = 0; i < mDayDatas.size(); i++) {
                        if (i == position) {
                            mDayDatas.get(i).IsSelect = true;
                        } else {
                            mDayDatas.get(i).IsSelect = false;
                        }
                    }
                    // break leaves the switch and reaches notifyDataSetChanged; the return below
                    // runs only when the list is null.
                    break;
                }
                return;
            case 2:
                if (mTimeDatas != null) {
                    for (int i = 0; i < mTimeDatas.size(); i++) {
                        if (i == position) {
                            mTimeDatas.get(i).IsSelect = true;
                        } else {
                            mTimeDatas.get(i).IsSelect = false;
                        }
                    }
                    break;
                }
                return;
        }

        notifyDataSetChanged();
    }

    public void setTimeDatas(List<AppointmentHour> model) {
        // Only the hour list is replaced; in type 1 neither binding nor counting reads it.
        this.mTimeDatas = model;
        notifyDataSetChanged();
    }

    /**
     * Finds the four child views once for each created cell.
     */
    public static class TimeViewHolder extends RecyclerView.ViewHolder {

        ImageView mIVIsSelect;
        TextView mTVTimeContent;
        TextView mTVTimeStatus;
        TextView mTVTimeWeek;

        public TimeViewHolder(View view) {
            super(view);
            mIVIsSelect = (ImageView) view.findViewById(R.id.im_time_select_btn);
            mTVTimeContent = (TextView) view.findViewById(R.id.tv_time_contnet);
            mTVTimeStatus = (TextView) view.findViewById(R.id.tv_appointment_status);
            mTVTimeWeek = (TextView) view.findViewById(R.id.tv_appointment_week);
        }
    }
}
