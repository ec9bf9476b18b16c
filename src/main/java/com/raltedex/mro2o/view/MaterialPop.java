/*
 * Shows one material's picture, name, ingredient, brand and place of origin in a full-width popup.
 * getInstance inflates pop_material and hands the view to the private constructor. The constructor
 * reads the image size from dimens and binds the fields through ButterKnife, so they are set
 * before setMaterial fills them.
 */
package com.raltedex.mro2o.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltedex.mro2o.R;
import com.raltedex.seallibrary.model.Material;

/**
 * 点击材料是弹出的窗体
 * 
 */
public class MaterialPop extends PopupWindow {

    /**
     * Package-visible rather than private so the binder in the same package can assign it.
     */
    @Bind(R.id.iv_material_image)
    CustomImageView mIvMaterialImage;
    @Bind(R.id.tv_material_name)
    TextView mTvMaterialName;
    @Bind(R.id.tv_ingredient)
    TextView mTvIngredient;
    @Bind(R.id.tv_brand)
    TextView mTvBrand;
    @Bind(R.id.tv_producing_area)
    TextView mTvProducingArea;
    /**
     * Pixel size read once in the constructor and passed with every image load in setMaterial.
     */
    private int mImageWidth;
    private int mImageHeight;

    /**
     * Builds a popup for the given context, so no popup outlives the screen that shows it.
     */
    public static MaterialPop getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_material, null);
        return new MaterialPop(context, view);
    }

    private MaterialPop(Context context, View contentView) {
        // Full parent width and content height; the last argument makes the popup focusable.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        mImageWidth = context.getResources().getDimensionPixelSize(R.dimen.material_image_width);
        mImageHeight = context.getResources().getDimensionPixelSize(R.dimen.material_image_height);
        ButterKnife.bind(this, contentView);

        setTouchable(true);
        // Returning false lets every touch carry on to the popup's normal handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        setBackgroundDrawable(contentView.getContext().getResources()
                .getDrawable(R.color.transparent80));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setMaterial(Material material) {
        mIvMaterialImage.setImageURI(material.image, mImageWidth, mImageHeight);
        mTvMaterialName.setText(material.name);
        // The label goes in front of the value; Java concatenation turns a null value into the
        // text "null", e.g. "品牌:null".
        mTvIngredient.setText("成分:" + material.brief);
        mTvBrand.setText("品牌:" + material.brand);
        mTvProducingArea.setText("产地:" + material.producingArea);
    }
}
