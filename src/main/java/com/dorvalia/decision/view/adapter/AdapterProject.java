/*
 * Lists saved projects, each as a colored card with a title, edit and delete buttons, and a nested
 * three-column grid of its detail strings. setDataList copies the given beans into the adapter's
 * own list and gives each a color by cycling through the menu_color array. onBindViewHolder parses
 * each bean's JSON detail into a fresh AdapterProjectDetail. It forwards taps on edit, delete and
 * the whole card to IProject with the bound position. The loading dialog is dismissed either when
 * the list is empty or when the last row binds.
 */
package com.dorvalia.decision.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvalia.common.util.LogUtil;
import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.common.widght.RecyclerViewNoScroll;
import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.R;
import com.dorvalia.decision.db.bean.StorageBean;
import com.dorvalia.decision.util.DialogUtil;
import com.dorvalia.decision.util.StringUtil;
import com.dorvalia.decision.widget.ViewCornerSpan;
import com.dorvalia.decision.widget.ViewProjectBtn;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AdapterProject extends RecyclerView.Adapter<AdapterProject.ProjectVH>{
    private List<StorageBean> dataList=new ArrayList<>();
    private Context context;
    private IProject iProject;

    public interface IProject{
        void clickDelete(int position);
        void clickEdit(int position);
        void clickItem(int position);
    }
    public AdapterProject(Context context){ this.context=context; }

    public void setIProject(IProject iProject){
        this.iProject=iProject;
    }

    public void setDataList(List<StorageBean> list){
        if(list==null){
            list=new ArrayList<>();
        }
        // The adapter's list object is cleared and refilled rather than replaced, so it never
        // aliases the caller's list. The beans themselves are shared, though, so setColor below
        // changes the caller's objects too.
        dataList.clear();
        dataList.addAll(list);
        LogUtil.e(AppConfig.APP_TAG+"AdapterProject","list:"+ new Gson().toJson(list)+" data id："+System.identityHashCode(dataList));
        int[] colors = context.getResources().getIntArray(R.array.menu_color);
        int colorIndex=0;
        // Colors repeat in order; with four colors, items 0 to 5 get colors 0, 1, 2, 3, 0, 1.
        for(int i=0;i<dataList.size();i++){
            StorageBean bean=dataList.get(i);
            bean.setColor(colors[colorIndex]);
            if(colorIndex==colors.length-1){
                colorIndex=0;
            }else {
                colorIndex++;
            }
        }
        // An empty list binds no row, so the loading dialog is dismissed here.
        if(dataList.isEmpty()){
            DialogUtil.dismissLoading();
        }
        notifyDataSetChanged();
    }

    @Override
    public ProjectVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_project, parent, false);
        return new ProjectVH(itemView);
    }

    @Override
    public void onBindViewHolder(ProjectVH holder, int position) {
        holder.tvTitle.setText(dataList.get(position).getTitle());
        StringUtil.changeFont(holder.tvTitle);
        holder.vEdit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(iProject!=null){
                    iProject.clickEdit(position);
                }
            }
        });
        holder.vDelete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(iProject!=null){
                    iProject.clickDelete(position);
                }
            }
        });
        String json=dataList.get(position).getDetailInfo();
        // A new detail adapter and grid manager are made on every bind, so nothing from the row's
        // previous data carries over.
        AdapterProjectDetail detailAdapter=new AdapterProjectDetail(context);
        holder.rvDetail.setLayoutManager(new GridLayoutManager(context,3));
        // recycled holders already carry the spacing decoration
        if(holder.rvDetail.getItemDecorationCount()==0){
            holder.rvDetail.addItemDecoration(new SpacesItemDecoration((int)context.getResources().getDimension(R.dimen.x20)));
        }
        holder.rvDetail.setAdapter(detailAdapter);
        // A null detail leaves the grid empty, and malformed JSON is swallowed with the same
        // result. A null parse result also shows as empty, because
        // AdapterProjectDetail.setDataList treats null as an empty list.
        if(json!=null){
            try {
                Type type = new TypeToken<List<String>>(){}.getType();
                List<String> detail = new Gson().fromJson(json, type);
                detailAdapter.setDataList(detail);
            }catch (Exception e){}
        }

        holder.rlAll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(iProject!=null){
                    iProject.clickItem(position);
                }
            }
        });
        // Uses the color assigned in setDataList, so colors follow list order rather than
        // belonging to a project.
        int color = dataList.get(position).getColor();
        holder.vBg.setBgColor(color).showBorderDotLine(true).build();
        // The loading dialog is dismissed when the last row binds (setDataList does it for an
        // empty list).
        if(position==dataList.size()-1){
            DialogUtil.dismissLoading();
        }
    }

    @Override
    public int getItemCount() { return dataList.size(); }

    public class ProjectVH extends RecyclerView.ViewHolder{
        private ViewCornerSpan vBg;
        private TextView tvTitle;
        private ViewProjectBtn vEdit;
        private ViewProjectBtn vDelete;
        private RecyclerViewNoScroll rvDetail;
        private RelativeLayout rlAll;
        public ProjectVH(View itemView) {
            super(itemView);
            vBg=itemView.findViewById(R.id.vBg);
            tvTitle=itemView.findViewById(R.id.tvTitle);
            vEdit=itemView.findViewById(R.id.vEdit);
            vDelete=itemView.findViewById(R.id.vDelete);
            rvDetail=itemView.findViewById(R.id.rvDetail);
            rlAll=itemView.findViewById(R.id.rlAll);
        }
    }
}
