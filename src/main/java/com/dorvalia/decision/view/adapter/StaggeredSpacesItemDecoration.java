/*
 * Adds space around each item of a staggered grid. Every item gets it on the left, right and
 * bottom, the item at position 0 also gets it on top, and other items in the first column lose
 * their right gap. With space 10, a first-column item gets left 10 and right 0, and its neighbour
 * gets left 10 and right 10, so the columns sit 10 apart.
 */
package com.dorvalia.decision.view.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    public StaggeredSpacesItemDecoration(int space){
        this.space=space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left=space;
        outRect.right=space;
        outRect.bottom=space;
        if(position==0){
            outRect.top=space;
        }else{
            StaggeredGridLayoutManager.LayoutParams lp
                    = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            if(lp.getSpanIndex()==0){//两列网格状态，第一排：0 -- 1 ,第二排：2 -- 3 ,以此类推，所以等于0时说明在第一列
                outRect.right=0;
            }
        }
    }
}
