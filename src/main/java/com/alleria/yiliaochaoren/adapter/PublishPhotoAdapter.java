package com.alleria.yiliaochaoren.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alleria.yiliaochaoren.R;

import java.util.ArrayList;

/**
 * Grid adapter for picked photos: one cell per path in list, plus a trailing "add" cell while
 * fewer than maxImg photos are held.
 */
public class PublishPhotoAdapter extends BaseAdapter {
    private ArrayList<String> list = null;
    private Onclick onclick;
    private Context context;
    private int index;
    private LayoutInflater layoutInflater;
    private int maxImg=3;

    /**
     * maxImg is the photo limit, and getCount and getView use it to decide when the add cell appears.
     * Only 3 and 12 are handled in getView's special case.
     */
    public PublishPhotoAdapter(ArrayList<String> list, Context context, int index, Onclick onclick, int maxImg) {
        this.list = list;
        this.context = context;
        this.index = index;
        this.onclick = onclick;
        layoutInflater = LayoutInflater.from(context);
        this.maxImg=maxImg;
    }

    @Override
    public int getCount() {
        // Both branches compute the same thing. With maxImg = 3, two photos give 3 cells (two photos
        // plus add), and three photos give 3 cells with no add cell.
        if(maxImg==3){
            if(list.size()<maxImg){
                return list.size()+1;
            }
            else{
                return list.size();
            }
        }else{
            if(list.size()<maxImg){
                return list.size()+1;
            }
            else{
                return list.size();
            }
        }
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.img_item, null);
            holder.seleImg = (ImageView) view.findViewById(R.id.add_photo);
            holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }
        if(maxImg==3){
            // Cells below list.size() show a photo with a delete button. The position == 2 check
            // only repeats that case when three photos are held. Any other position is the add
            // cell.
            if (position < list.size()&&list.size()!=0||position == 2&&list.size()==3) {
                holder.iv_delete.setVisibility(View.VISIBLE);
                Log.d("PublishPhotoAdapterFile", "-" + position);
                Glide.with(context).load(list.get(position)).into(holder.seleImg);
                holder.seleImg.setOnClickListener(null);
                holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured final here, so the callback gets the index the cell
                        // was bound with, and the caller removes by that index.
                        onclick.removeImg(position);

                    }
                });
            } else {
                // The add cell hides a recycled view's delete button; a photo cell drops the add
                // click above.
                holder.iv_delete.setVisibility(View.GONE);
                holder.seleImg.setImageResource(R.drawable.addphoto_img);
                holder.seleImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onclick.Click();
                    }
                });
            }
        }else{
            // Same rule as the maxImg == 3 branch, with 11 and 12 for the twelve-photo limit.
            if (position < list.size()&&list.size()!=0||position == 11&&list.size()==12) {
                holder.iv_delete.setVisibility(View.VISIBLE);
                Log.d("PublishPhotoAdapterFile", "-" + position);
                Glide.with(context).load(list.get(position)).into(holder.seleImg);
                holder.seleImg.setOnClickListener(null);
                holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onclick.removeImg(position);

                    }
                });
            } else {
                holder.iv_delete.setVisibility(View.GONE);
                holder.seleImg.setImageResource(R.drawable.addphoto_img);
                holder.seleImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onclick.Click();
                    }
                });
            }
        }
        return view;
    }

    class ViewHolder {
        ImageView seleImg;
        ImageView iv_delete;
    }

    /**
     * Click asks the host to add a photo. removeImg gives the list index to drop.
     */
    public interface Onclick {
        void Click();
        void removeImg(int position);
    }
}
