/*
 * Turns a list of exam entities into pager pages, each an inflated card showing name, subject,
 * grade, creation time and a one-based number, and opens the answer screen with that exam's
 * details when the card is clicked. addCardItem appends an entity together with a null view slot,
 * and instantiateItem later fills that slot with the card it builds, so list and mViews stay the
 * same length. checkIsBindInfo asks the server whether the school's data is bound. It then either
 * records CLICK_POS and calls toAnswerActivity, or opens the student-info screen after setting the
 * activity's CLICK_IS_CARD flag and CLICK_POS.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.ShiDaEntity;
import com.briletix.sdpc.bean.http.ExamResponse;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.activity.other.AnswerActivity;
import com.briletix.sdpc.module.activity.other.OrganizationDetailActivity;
import com.briletix.sdpc.module.activity.other.PerfectStudentInfoActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Holds one slot per entry in list; a slot stays null until its page is instantiated, so
     * getCardViewAt returns null for pages not yet built.
     */
    private List<CardView> mViews;
    private List<ShiDaEntity> list = new ArrayList<>();
    /**
     * Stays zero until the first page is built, then holds that card's own elevation for every
     * later card.
     */
    private float mBaseElevation;
    private OrganizationDetailActivity activity;
    private String schoolId = "";
    private String schoolName = "";
    private int pageType;// 类型
    /**
     * Index into list of the card that last went through the bind check; toAnswerActivity reads
     * it, so it must be a valid index before that call.
     */
    public int CLICK_POS;//点击的子项position

    public CardPagerAdapter(OrganizationDetailActivity activity,String schoolId,String schoolName,int pageType) {
        mViews = new ArrayList<>();
        this.activity = activity;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.pageType = pageType;
    }

    /**
     * The null placeholder keeps mViews aligned index for index with list until the pager
     * instantiates this position.
     */
    public void addCardItem(ShiDaEntity item) {
        mViews.add(null);
        list.add(item);
    }

    /**
     * Both lists are emptied before the notify; because getItemPosition answers POSITION_NONE, the
     * pager then discards every page it still holds.
     */
    public void refreshData() {
        list.clear();
        mViews.clear();
        notifyDataSetChanged();
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Reporting every page as gone makes each notifyDataSetChanged rebuild all pages instead of
     * keeping any old ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching and then added by hand, because the pager expects
        // instantiateItem itself to put the page into the container.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.exam_item, container, false);

        container.addView(view);
        final CardView cardView = (CardView) view.findViewById(R.id.cardView);
        TextView title_tv = (TextView)view.findViewById(R.id.title_tv);
        TextView subject_tv = (TextView)view.findViewById(R.id.subject_tv);
        TextView grade_tv = (TextView)view.findViewById(R.id.grade_tv);
        TextView time_tv = (TextView)view.findViewById(R.id.time_tv);
        TextView curNum_tv = (TextView)view.findViewById(R.id.curNum_tv);

        title_tv.setText(list.get(position).getName());
        subject_tv.setText(list.get(position).getSubject());
        grade_tv.setText("（" + list.get(position).getGread() + "）");
        time_tv.setText(list.get(position).getCreatetime());
        // The number is one-based: position 0 shows "1", position 4 shows "5".
        curNum_tv.setText(String.valueOf(position + 1));

        // Only the first card built sets the base; with a base of 2 every card's maximum elevation
        // becomes 2 * 8 = 16.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(mBaseElevation * CardAdapter.MAX_ELEVATION_FACTOR);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AnswerActivity.class);
                // An 11-character id gets a leading zero, so "12345678901" becomes "012345678901";
                // a 12-character id is sent unchanged, and an id of any other length adds no
                // examNo extra at all.
                if (list.get(position).getId().length()==11){
                    intent.putExtra("examNo", "0" + list.get(position).getId());
                }else if (list.get(position).getId().length()==12){
                    intent.putExtra("examNo", list.get(position).getId());
                }

                intent.putExtra("subject", list.get(position).getSubject());
                intent.putExtra("gread", list.get(position).getGread());
                intent.putExtra("subjectNum", list.get(position).getSubjectNum());
                intent.putExtra("greadNum", list.get(position).getGreadNum());
                intent.putExtra("pageType", pageType);
                intent.putExtra("schoolId",schoolId);
                activity.startActivity(intent);
            }
        });
        // Recording the card lets getCardViewAt find it; destroyItem only removes the view from
        // the container and leaves this slot set.
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the root view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    private void bind(ExamResponse item, View view) {
    }

    /**
     * 验证提分专区-数据绑定信息是否存在
     * @param position
     */
    private void checkIsBindInfo(final int position) {
        // The request posts the school id with the signed-in user's token from Global.user.
        String url = "https://app.api.example/student/user/checkTrainInfo";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(activity);
        params.addFormDataPart("schoolId", schoolId);
        params.addFormDataPart("token", Global.user.getToken());
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" means the check ran; any other status shows the server's msg as a
                // toast and opens neither screen.
                if (jsonObject.getString("status").equals("0")) {// 成功
                    // Each null check guards the lookup after it, so a missing data object, a
                    // missing flag or any flag other than "1" all lead to the student-info screen.
                    if (jsonObject.getJSONObject("data") != null && jsonObject.getJSONObject("data").getString("flag") != null && jsonObject.getJSONObject("data").getString("flag").equals("1")){// 有数据,进入答题界面
                        CLICK_POS = position;
                        toAnswerActivity();
                    } else {// 进入绑定信息界面
                        Intent intent = new Intent(activity, PerfectStudentInfoActivity.class);
                        intent.putExtra("schoolId", schoolId);
                        intent.putExtra("schoolName", schoolName);
                        // Setting the activity's flag and CLICK_POS before leaving lets the card
                        // and its position be found again when the info screen is done.
                        activity.CLICK_IS_CARD = true;
                        CLICK_POS = position;
                        activity.startActivity(intent);
                    }
                } else {
                    Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }

                // 取消加载框
                activity.cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 跳转到答题界面
     */
    public void toAnswerActivity() {
        // Builds the same extras as the card click listener, with the same 11- and 12-character
        // examNo rule, but for the entity at CLICK_POS; an index outside the current list makes
        // list.get throw IndexOutOfBoundsException.
        Intent intent = new Intent(activity, AnswerActivity.class);
        if (list.get(CLICK_POS).getId().length()==11){
            intent.putExtra("examNo", "0" + list.get(CLICK_POS).getId());
        }else if (list.get(CLICK_POS).getId().length()==12){
            intent.putExtra("examNo", list.get(CLICK_POS).getId());
        }
        intent.putExtra("subject", list.get(CLICK_POS).getSubject());
        intent.putExtra("gread", list.get(CLICK_POS).getGread());
        intent.putExtra("subjectNum", list.get(CLICK_POS).getSubjectNum());
        intent.putExtra("greadNum", list.get(CLICK_POS).getGreadNum());
        intent.putExtra("pageType", pageType);
        intent.putExtra("schoolId",schoolId);
        activity.startActivity(intent);
    }
}
