/*
 * Lists history strings with one text per item, giving the first item a wider leading margin.
 * setDataList replaces the list and redraws, and onBindViewHolder sets each item's text and
 * margins.
 */
package com.dorvalia.decision.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.decision.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterHistory extends RecyclerView.Adapter<AdapterHistory.HistoryVH> {
    private List<String> dataList=new ArrayList<>();
    private Context context;

    public AdapterHistory(Context context){
        this.context=context;
    }

    public void setDataList(List<String> list){
        // A null or empty list becomes a fresh empty list; any other list is kept by reference,
        // not copied.
        if(list!=null&&list.size()>0){
            dataList=list;
        }else{
            dataList=new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public HistoryVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_history, null);
        return new HistoryVH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryVH holder, int position) {
        holder.tvText.setText(dataList.get(position));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.rlBtn.getLayoutParams();
        // Both branches set all four margins, so a recycled holder never keeps its previous
        // position's margins. For example, position 0 gets x50 on the left and 0 on the right, and
        // any later position gets x15 on both sides.
        if(position==0){
            layoutParams.setMargins((int)context.getResources().getDimension(R.dimen.x50),0,0,0);
        }else{
            layoutParams.setMargins((int)context.getResources().getDimension(R.dimen.x15),0,(int)context.getResources().getDimension(R.dimen.x15),0);
        }
        // Setting the params object again makes the view lay out with the changed margins.
        holder.rlBtn.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() { return dataList.size(); }

    public class HistoryVH extends RecyclerView.ViewHolder{
        private TextView tvText;
        private RelativeLayout rlBtn;
        public HistoryVH(@NonNull View itemView) {
            super(itemView);
            tvText=itemView.findViewById(R.id.tvText);
            rlBtn=itemView.findViewById(R.id.rlBtn);
        }
    }
}
