/*
 * Lists materials in a RecyclerView, each row showing an image plus name, ingredient, brand and
 * origin lines. Each bind stores the current material and the adapter's click listener on the
 * holder, and the holder, registered as its row's click handler, forwards taps with that material.
 * Image size is read once from dimension resources and reused for every row.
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
import com.raltedex.seallibrary.model.Material;

import java.util.List;

public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.ViewHolder> {
    private Context mContext;
    private List<Material> mData;
    private int mImageWidth;
    private int mImageHeight;
    private OnItemClickListener mClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(Material material, View v);
    }

    /**
     * Returns the adapter for chaining; holders pick the new listener up only when they are next
     * bound.
     */
    public MaterialAdapter setClickListener(OnItemClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public MaterialAdapter(Context context, List<Material> data) {
        mContext = context;
        mData = data;
        mImageWidth = mContext.getResources().getDimensionPixelSize(R.dimen.material_image_width);
        mImageHeight = mContext.getResources().getDimensionPixelSize(R.dimen.material_image_height);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take its layout params from
        // the RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_material, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Material material = mData.get(position);
        holder.mIvStepImage.setImageURI(material.image, mImageWidth, mImageHeight);
        holder.mTvMaterialName.setText(material.name);
        // Each text line is the field value after a fixed label prefix.
        holder.mTvIngredient.setText("成分:" + material.brief);
        holder.mTvBrand.setText("品牌:" + material.brand);
        holder.mTvProducingArea.setText("产地:" + material.producingArea);
        // Setting both values on every bind keeps a recycled holder pointing at the material now
        // shown.
        holder.setClickListener(mClickListener).setMaterial(material);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 内部点击类
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.iv_material_image)
        CustomImageView mIvStepImage;
        @Bind(R.id.tv_material_name)
        TextView mTvMaterialName;
        @Bind(R.id.tv_ingredient)
        TextView mTvIngredient;
        @Bind(R.id.tv_brand)
        TextView mTvBrand;
        @Bind(R.id.tv_producing_area)
        TextView mTvProducingArea;
        private Material mMaterial;
        private OnItemClickListener clickListener;

        public ViewHolder setMaterial(Material material) {
            mMaterial = material;
            return this;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are bound before the click handler is set, and the whole row is the click
            // target.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public ViewHolder setClickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while no listener has been set.
            if (clickListener != null)
                clickListener.onItemClickListener(mMaterial, v);

        }
    }
}
