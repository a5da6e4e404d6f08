/*
 * Displays a list of images in a staggered grid where the first item spans all columns. Each
 * Integer is passed to ImageLoader.load for its item's image view, and a tap reports the item's
 * position to IMenu. getItemViewType marks position 0 as the head type, and onCreateViewHolder
 * turns that type into full span.
 */
package com.dorvalia.decision.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorvalia.common.util.ImageLoader;
import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.decision.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterMenu extends RecyclerView.Adapter<AdapterMenu.MenuVH> {
    private List<Integer> dataList=new ArrayList<>();
    private Context context;
    private int TYPE_HEAD=1;
    private int TYPE_NORMAL=2;
    private IMenu iMenu;
    public interface IMenu{ void clickItem(int position); }
    public AdapterMenu(Context context){
        this.context=context;
    }

    public void setIMenu(IMenu menu) {
        this.iMenu = menu;
    }

    public void setDataList(List<Integer> data){
        this.dataList=data;
        notifyDataSetChanged();
    }

    @Override
    public MenuVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_main_menu, parent, false);
        // The cast needs the RecyclerView to use a StaggeredGridLayoutManager. Inflating with the
        // parent and false is what gives the view that manager's layout params.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
        // Span is fixed per view type when the holder is created, which works because a holder is
        // only rebound to items of its own type.
        lp.setFullSpan(viewType==TYPE_HEAD);
        v.setLayoutParams(lp);
        return new MenuVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuVH holder, int position) {
        ImageLoader.load(dataList.get(position),holder.ivMenu);
        holder.ivMenu.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(iMenu!=null){
                    iMenu.clickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) { return position==0?TYPE_HEAD:TYPE_NORMAL; }

    @Override
    public int getItemCount() { return dataList.size(); }

    public static class MenuVH extends RecyclerView.ViewHolder{
        private ImageView ivMenu;

        public MenuVH(@NonNull View itemView) {
            super(itemView);
            ivMenu=itemView.findViewById(R.id.ivMenu);
        }
    }
}
