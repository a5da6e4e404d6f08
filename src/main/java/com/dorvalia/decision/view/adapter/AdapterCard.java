/*
 * Shows a shuffled list of strings as cards that flip between a back and a front face when tapped.
 * setDataList shuffles the given list and redraws. onBindViewHolder resets each holder so its back
 * shows, then installs a click listener that runs a pair of flip animators loaded once in the
 * constructor. Those two AnimatorSet objects are shared by every card, so only one flip can run at
 * a time across the whole list. Each card's flip state lives in its container view's tag, and
 * ICard gets the bound position after each accepted tap.
 */
package com.dorvalia.decision.view.adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.decision.R;
import com.dorvalia.decision.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterCard extends RecyclerView.Adapter<AdapterCard.CardVH> {
    private List<String> dataList=new ArrayList<>();
    private Context context;
    private ICard iCard;
    /**
     * Shared by all holders. setTarget points them at a new pair of views on every flip, which is
     * why taps are ignored while either set is running.
     */
    private AnimatorSet mRightOutSet;
    private AnimatorSet mLeftInSet;
    public interface ICard{
        void clickItem(int position);
    }
    public AdapterCard(Context context){
        this.context=context;
        mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.rotate_right_out);
        mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.rotate_left_in);
    }

    public void setICard(ICard iCard) {
        this.iCard = iCard;
    }

    /**
     * Keeps the caller's list rather than a copy, and Collections.shuffle reorders that same list
     * in place, so the caller sees the new order too.
     */
    public void setDataList(List<String> list){
        dataList=list;
        Collections.shuffle(dataList);
        notifyDataSetChanged();
    }

    @Override
    public CardVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_game_card, null);
        return new CardVH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CardVH holder, int position) {
        StringUtil.changeFont(holder.tvInfo);
        holder.tvInfo.setText(dataList.get(position));
        holder.rlContainer.getLayoutParams().height=(int)context.getResources().getDimension(R.dimen.y400);
        holder.vBack.clearAnimation();
        holder.vFront.clearAnimation();
        // A reused holder is turned back to its unflipped state: back shown, front hidden.
        holder.rlContainer.setTag(null);
        holder.vBack.setRotationY(0);
        holder.vBack.setAlpha(1);
        holder.vFront.setRotationY(0);
        holder.vFront.setAlpha(0);
        //进行翻转动画
        holder.rlContainer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A tap is dropped while the shared sets are mid-flip on any card, because
                // starting them again would retarget and restart them.
                if(!mRightOutSet.isRunning()&&!mLeftInSet.isRunning()) {
                    String tag;
                    // A null tag means the card has not been flipped since it was bound. It is
                    // treated as showing its back, and the camera distance is set only then.
                    if (holder.rlContainer.getTag() == null) {
                        //设置摄像机距离
                        float scale = context.getResources().getDisplayMetrics().density * 16000;
                        // The distance grows with screen density; for example, density 2.0 gives
                        // 2.0 × 16000 = 32000.
                        holder.vFront.setCameraDistance(scale);
                        holder.vBack.setCameraDistance(scale);
                        tag = "back";
                    } else { tag = holder.rlContainer.getTag().toString(); }
                    // Right-out turns away the face that is showing, and left-in brings in the
                    // hidden one. The tag then records which face now shows, so a second tap flips
                    // the card back.
                    if ("back".equals(tag)) {
                        mRightOutSet.setTarget(holder.vBack);
                        mLeftInSet.setTarget(holder.vFront);
                        mRightOutSet.start();
                        mLeftInSet.start();
                        holder.rlContainer.setTag("front");
                    } else {
                        mRightOutSet.setTarget(holder.vFront);
                        mLeftInSet.setTarget(holder.vBack);
                        mRightOutSet.start();
                        mLeftInSet.start();
                        holder.rlContainer.setTag("back");
                    }
                    // Reports the position captured when the holder was bound, after the flip has
                    // started.
                    if(iCard!=null){
                        iCard.clickItem(position);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() { return dataList.size(); }

    public class CardVH extends RecyclerView.ViewHolder{
        private RelativeLayout vFront;
        private RelativeLayout vBack;
        private TextView tvInfo;
        private RelativeLayout rlContainer;

        public CardVH(@NonNull View itemView) {
            super(itemView);
            vFront=itemView.findViewById(R.id.vFront);
            vBack=itemView.findViewById(R.id.vBack);
            tvInfo=itemView.findViewById(R.id.tvInfo);
            rlContainer=itemView.findViewById(R.id.rlContainer);
        }
    }
}
