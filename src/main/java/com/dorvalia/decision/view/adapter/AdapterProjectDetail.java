/*
 * Shows a list of strings, one text view each; AdapterProject builds one per project row for its
 * detail grid. setDataList copies the strings into the adapter's own list, treating null as empty,
 * then redraws.
 */
package com.dorvalia.decision.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.decision.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterProjectDetail extends RecyclerView.Adapter<AdapterProjectDetail.DetailVH>{
    private List<String> dataList=new ArrayList<>();
    private Context context;

    public AdapterProjectDetail(Context context){
        this.context=context;
    }

    public void setDataList(List<String> data){
        if(data==null){
            data=new ArrayList<>();
        }
        // Because the strings are copied rather than kept by reference, later changes to the
        // caller's list do not show until setDataList is called again.
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public DetailVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_project_item, parent, false);
        return new DetailVH(itemView);
    }

    @Override
    public void onBindViewHolder(DetailVH holder, int position) { holder.tvItem.setText(dataList.get(position)); }

    @Override
    public int getItemCount() { return dataList.size(); }

    public class DetailVH extends RecyclerView.ViewHolder{
        private TextView tvItem;
        public DetailVH(View itemView) {
            super(itemView);
            tvItem=itemView.findViewById(R.id.tvItem);
        }
    }
}
