/*
 * Holds the photos picked for an evaluation in a grid of square tiles, with the last list entry
 * acting as an add tile. addData inserts images before that entry and counts them in photoNum,
 * each image tile's delete button removes it, and taps on the add tile go to the registered
 * OnitemClickAddListener.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltedex.fwlibrary.utils.DeviceUtils;
import com.raltedex.mro2o.R;

import java.util.List;

public class EvaluateAddImageAdapter extends RecyclerView.Adapter<EvaluateAddImageAdapter.ViewHolder> {

    private List<Uri> mDatas;
    private Context mContext;
    /**
     * Count of real photos, kept apart from the list size because the list also holds the add
     * tile's entry.
     */
    private int photoNum = 0;

    public EvaluateAddImageAdapter(List<Uri> datas, Context context) {
        mDatas = datas;
        // Mutates the caller's list: an extra entry is appended to hold the add tile's slot.
        mDatas.add(Uri.parse(""));
        mContext = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the layout's own size params, so setItemLayout assigns
        // explicit ones.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate_img, null);
        return new ViewHolder(setItemLayout(view));
    }

    private View setItemLayout(View view) {
        Point p = DeviceUtils.getDisplay(mContext);
        //按屏幕宽度的四分之一计算图片的宽高
        int width = p.x / 4 - 10;
        int height = width;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The last position renders as the add tile only while fewer than four photos are counted;
        // otherwise the entry is bound as an image with a delete button.
        if (position == mDatas.size() - 1 && photoNum < 4) {
            holder.imageView.setImageResource(R.mipmap.ic_add_image);
            holder.deleteimageView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemAdd(v);
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.imageView.setImageURI(mDatas.get(position));
            holder.deleteimageView.setVisibility(View.VISIBLE);
            holder.deleteimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the position captured at bind time and redraws; when
                    // the count falls back to 3, a fresh trailing entry is appended for the add
                    // tile.
                    mDatas.remove(position);
                    photoNum--;
                    if (photoNum == 3) {
                        mDatas.add(mDatas.size(), Uri.parse(""));
                    }
                    notifyDataSetChanged();//刷新
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView deleteimageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_evaluate_img);
            deleteimageView = (ImageView) itemView.findViewById(R.id.iv_delete_evaluate_img);
        }
    }

    public void addData(Uri imageUri) {
        // Inserting at size - 1 keeps the add tile's entry last.
        mDatas.add(mDatas.size() - 1, imageUri);
        photoNum++;
        notifyDataSetChanged();
    }

    public List<Uri> getData() {
        // Returns the live list, add tile entry included, not a copy.
        return mDatas;
    }

    public int getPhotoNum() {
        return photoNum;
    }
    public interface OnitemClickAddListener {
        void itemAdd(View v);
    }

    private OnitemClickAddListener listener;

    public void setOnItemClickAddListener(OnitemClickAddListener listener) {
        this.listener = listener;
    }
}
