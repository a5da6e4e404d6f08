/*
 * Edits a list of strings, one editable field per row, with a delete button that slides the row
 * away. setDataList and getDataList share one list object with the caller, and createEmpty appends
 * a blank entry. Each field's text watcher writes edits back into that list at its bound position.
 * Deletion goes through removeData, which removes the entry only after the slide ends and then
 * tells IOperate; the delete button never removes the last remaining entry.
 */
package com.dorvalia.decision.view.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dorvalia.common.util.LogUtil;
import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.common.widght.ClearEditText;
import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterProjectOperate extends RecyclerView.Adapter<AdapterProjectOperate.OperateVH>{
    private List<String> dataList=new ArrayList<>();
    private Context context;
    private IOperate iOperate;

    public AdapterProjectOperate(Context context){ this.context=context; }

    public void setDataList(List<String> data){
        // The list is kept by reference, so createEmpty, edits and deletions change the caller's
        // list too, and getDataList returns that same list.
        this.dataList=data;
        notifyDataSetChanged();
    }

    public List<String> getDataList(){ return 
            this.dataList; }

    public void createEmpty(){
        this.dataList.add("");
        LogUtil.e(AppConfig.APP_TAG+"AdapterProjectOperate","list:"+new Gson().toJson(dataList));
        notifyDataSetChanged();
    }

    public void setIOperate(IOperate iOperate){
        this.iOperate=iOperate;
    }

    @Override
    public OperateVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_project_operate, parent, false);
        return new OperateVH(itemView);
    }

    @Override
    public void onBindViewHolder(OperateVH holder, int position) {
        // The text is set before this bind's watcher is attached, so filling the field does not
        // trigger a write-back from it.
        holder.edTag.setText(dataList.get(position));
        // A reused holder may be one that slid out in removeData.
        holder.itemView.setTranslationX(0);
        holder.edTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String item = s.toString();
                // Each change overwrites the entry at the bound position; for example, typing into
                // row 2 replaces dataList[2].
                dataList.set(position,item);
            }
        });
        holder.ivDelete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                holder.edTag.clearFocus();
                // With one entry left, the tap only clears focus, so this button never takes the
                // list below one row.
                if(dataList.size()>1){
                    removeData(holder.itemView, position);
                }
            }
        });
    }

    /**
     * The row slides out, and removal waits until the 500 ms animation ends. The entry is removed
     * first, then the callback gets the same position, then the view is notified. Any exception
     * there is only logged.
     */
    public void removeData(View row, final int position) {
        // Slides the row 1000 px to the right.
        ObjectAnimator anim = ObjectAnimator.ofFloat(row, "TranslationX",  0.0f, 1000f);
        anim.setDuration(500);
        anim.start();
        // Adding the listener right after start still catches the end, because the end callback
        // only arrives on a later frame.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try{
                    dataList.remove(position);
                    if(iOperate!=null){
                        iOperate.deleteItem(position);
                    }
                    notifyItemRemoved(position);
                }catch (Exception e){ LogUtil.e(AppConfig.APP_TAG,"removeData:"+e.toString()); }
            }
        });
    }

    @Override
    public int getItemCount() { return dataList.size(); }

    /**
     * Using the position as the view type means a holder is only reused for the same position, so
     * the positions captured in its listeners match that slot.
     */
    @Override
    public int getItemViewType(int position) { return position; }

    public class OperateVH extends RecyclerView.ViewHolder{
        private ClearEditText edTag;
        private ImageView ivDelete;

        public OperateVH(View itemView) {
            super(itemView);
            edTag=itemView.findViewById(R.id.edTag);
            ivDelete=itemView.findViewById(R.id.ivDelete);
        }
    }
    public interface IOperate{
        void deleteItem(int position);
    }
}
