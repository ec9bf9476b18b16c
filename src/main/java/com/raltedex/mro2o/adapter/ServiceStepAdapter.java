/*
 * Shows the numbered steps of a service in a RecyclerView, each with an image loaded at a fixed
 * size from resources, a step number and an explanation. ButterKnife binds the views of each
 * holder when the holder is created. Each bind hands the holder the current click listener and
 * step, and a row click reports that step together with the clicked view.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.CustomImageView;
import com.raltedex.seallibrary.model.ServiceStep;

import java.util.List;

public class ServiceStepAdapter extends RecyclerView.Adapter<ServiceStepAdapter.ViewHolder> {

    private List<ServiceStep> mData;
    private Context mContext;
    private OnItemClickListener mClickListener;

    /**
     * Pixel size read from step_image_size, used as both width and height when loading every step
     * image.
     */
    private int mImageSize;

    public ServiceStepAdapter(Context context, List<ServiceStep> data) {
        mContext = context;
        mData = data;
        mImageSize = mContext.getResources().getDimensionPixelSize(R.dimen.step_image_size);
    }

    public interface OnItemClickListener {
        void onItemClickListener(ServiceStep serviceStep, View view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_service_step, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServiceStep stepInfo = mData.get(position);
        // Left-to-right evaluation adds first, so position 0 shows "1", not "01".
        holder.mTvStepIndex.setText(position + 1 + "");
        holder.mIvStepImage.setImageURI(stepInfo.image, mImageSize, mImageSize);
        holder.mTvStepExplain.setText(stepInfo.other);
        // Listener and step are captured at bind time, so setOnItemClickListener only reaches rows
        // bound after it is called.
        holder.setClickListener(mClickListener).setServiceStep(stepInfo);
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null.
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.iv_step_image)
        CustomImageView mIvStepImage;
        @Bind(R.id.tv_step_index)
        TextView mTvStepIndex;
        @Bind(R.id.tv_step_explain)
        TextView mTvStepExplain;
        @Bind(R.id.view_index_flag)
        View mStepIndexFlag;

        private ServiceStep mServiceStep;

        private OnItemClickListener clickListener;

        public ViewHolder setServiceStep(ServiceStep serviceStep) {
            mServiceStep = serviceStep;
            return this;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before any field is used, because the @Bind fields stay null until this
            // call fills them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public ViewHolder setClickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // A click with no listener set is ignored.
            if (clickListener != null) {
                clickListener.onItemClickListener(mServiceStep, v);
            }
        }
    }

}
