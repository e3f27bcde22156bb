/*
 * Binds a list of practice question records to list rows. Each row shows the question body in a
 * WebView, a type label, an update time, a bookmark icon and an expandable panel that compares the
 * standard answer with the student's last answer. getView reuses rows through ViewHolder and
 * builds two fresh AnswerAdapter lists on every bind. It fills them as lists or grids depending on
 * the sub-question count and on the type name found in the cached question-type table. Expand taps
 * animate the panel and then flip the item's is_open flag and rebind; bookmark taps post to
 * collect or cancelCollect, whose callbacks update or remove the item and refresh.
 */
package com.briletix.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.briletix.bean.entity.AnswerEntity;
import com.briletix.bean.entity.QuestionTypeEntity;
import com.briletix.bean.entity.QuestionTypesEntity;
import com.briletix.bean.entity.QuestionsEntity;
import com.briletix.sdpc.MainActivity;
import com.briletix.sdpc.R;
import com.briletix.ui.activity.CollectActivity;
import com.briletix.ui.activity.ExerciseListActivity;
import com.briletix.ui.animation.ViewExpandOneAnimation;
import com.briletix.ui.widget.GrapeGridview;
import com.briletix.ui.widget.MyListView;
import com.briletix.ui.widget.WebViewClickListener;
import com.briletix.utils.ACache;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.FormatUtils;
import com.briletix.utils.common.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class ExercisesAdapter extends BaseAdapter{
    private Context context;
    private List<QuestionsEntity> list = new ArrayList<>();
    private LayoutInflater inflater;
    private DisplayMetrics displayMetrics;
    /**
     * Sent as the "subject" form field only by cancelCollect; it defaults to "1" until setSubject
     * replaces it.
     */
    private String subject = "1";
    /**
     * Sent as the "from" form field only by collect; it defaults to "1" until setFrom replaces it.
     */
    private String from = "1";
    /**
     * Chooses what a successful cancelCollect does locally: 1 keeps the row and marks it
     * uncollected, 2 removes the row, and any other value changes nothing.
     */
    private int pageType = 1;
    /**
     * Written by each expand tap and by setPosition; -1 until either happens.
     */
    private int mPosition = -1;
    private ACache mCache;
    /**
     * Public wrapper strings that put content in a div styled with 16px text at 150% line height;
     * HTML_FOOTER closes that div.
     */
    public String HTML_HEADER = "<style>.question{font-size: 16px;color: #333;line-height: 150%;}</style><div class='question'>";
    public String HTML_FOOTER = "</div>";
    /**
     * Question-type table read from the cache once, in the constructor; it may be null, in which
     * case questions with several sub-questions get no answer rows.
     */
    private ArrayList<QuestionTypesEntity> questionTypesList;

    public ExercisesAdapter(Context context, List<QuestionsEntity> list, int type){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.displayMetrics = context.getResources().getDisplayMetrics();
        // The caller's list is kept by reference, so changes made to it from outside only show
        // after notifyDataSetChanged or setList.
        this.list = list;
        this.pageType = type;
        mCache = ACache.get(context);
        // Cache lookup under the key "questionTypes"; later changes to that entry are not seen by
        // this adapter instance.
        questionTypesList = (ArrayList<QuestionTypesEntity>)mCache.getAsObject("questionTypes");
    }

    public void setList(List<QuestionsEntity> list){
        // Replaces the backing list and rebinds every visible row at once.
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when cancelCollect removes an item with pageType
        // 2.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates both the outer item layout and the child panel; a recycled row takes
        // all view references from its tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.exercises_item_layout, null);
            holder.typeName = (TextView) convertView.findViewById(R.id.typeName);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.collect_iv = (ImageView) convertView.findViewById(R.id.collect_iv);
            holder.webView = (WebView) convertView.findViewById(R.id.webView);
            holder.expamd_iv = (ImageView) convertView.findViewById(R.id.expamd_iv);
            holder.expamd_ll = (LinearLayout) convertView.findViewById(R.id.expamd_ll);

            holder.childrenLayout = (LinearLayout) convertView.findViewById(R.id.child_layout);
            // The answer panel is inflated once per new row and added into child_layout, so
            // recycled rows already carry it and must not add it again.
            View childrenView = inflater.inflate(R.layout.exercises_child_item_layout, null);
            holder.mine_answer_lv = (MyListView) childrenView.findViewById(R.id.mine_answer_lv);
            holder.collect_answer_lv = (MyListView) childrenView.findViewById(R.id.collect_answer_lv);
            holder.mine_answer_gv = (GrapeGridview) childrenView.findViewById(R.id.mine_answer_gv);
            holder.collect_answer_gv = (GrapeGridview) childrenView.findViewById(R.id.collect_answer_gv);
            holder.mine_answer_ll = (LinearLayout) childrenView.findViewById(R.id.mine_answer_ll);
            holder.collect_answer_ll = (LinearLayout) childrenView.findViewById(R.id.collect_answer_ll);
            holder.knowledge_point_tv = (TextView) childrenView.findViewById(R.id.knowledge_point_tv);
            holder.ability_point_tv = (TextView) childrenView.findViewById(R.id.ability_point_tv);
            holder.childrenLayout.addView(childrenView);

            // 屏蔽长按事件
            holder.webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            // 获取 webView 的属性集
            WebSettings mWebSettings = holder.webView.getSettings();
            // JavaScript is needed for the MathJax script that is injected for subjects outside 1,
            // 3, 7 and 8.
            mWebSettings.setJavaScriptEnabled(true);
            //设置是否显示网页缩放控件
            mWebSettings.setDisplayZoomControls(false);
            // 设置默认显示模式
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 测量孩子尺寸
        int parentWidth = (int) (displayMetrics.widthPixels - 10 * displayMetrics.density);
        int parentWidthMeasure =
                View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY);
        // A height spec of 0 means UNSPECIFIED, so the panel reports its natural content height;
        // the collapsed state uses that height for its negative margin.
        holder.childrenLayout.measure(parentWidthMeasure, 0);

        // 根据展开/收起状态设置子布局的底部边距
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) holder.childrenLayout.getLayoutParams();

        QuestionsEntity entity = list.get(position);

        // The expand bar is shown and clickable only when at least one student answer exists and
        // compareTime on the first answer's ctime gives less than 2; otherwise it is invisible and
        // ignores taps.
        if (entity.getStudentAnswerList().size() > 0){
            if (FormatUtils.compareTime(entity.getStudentAnswerList().get(0).getCtime()) >= 2){
                holder.expamd_ll.setClickable(false);
                holder.expamd_ll.setVisibility(View.INVISIBLE);
            }else{
                holder.expamd_ll.setClickable(true);
                holder.expamd_ll.setVisibility(View.VISIBLE);
            }
        }else{
            holder.expamd_ll.setClickable(false);
            holder.expamd_ll.setVisibility(View.INVISIBLE);
        }

        // Only practice_type "1" and "2" set a label; a null or other value leaves the TextView
        // with whatever text the row already held.
        if (entity.getPractice_type() != null){
            if (entity.getPractice_type().equals("1")){
                holder.typeName.setText("错题本");
            }else if (entity.getPractice_type().equals("2")){
                holder.typeName.setText("针对性练习");
            }
        }

        holder.time.setText(FormatUtils.stampToTime(entity.getUptime()));

        // A null IsCollect shows the same collect_img_1 icon as "0"; only "1" shows collect_img.
        if (entity.getIsCollect() != null){ // 设置收藏状态
            if (entity.getIsCollect().equals("0")){
                holder.collect_iv.setImageResource(R.mipmap.collect_img_1);
            }else if (entity.getIsCollect().equals("1")){
                holder.collect_iv.setImageResource(R.mipmap.collect_img);
            }
        }else{
            holder.collect_iv.setImageResource(R.mipmap.collect_img_1);
        }

        // Subjects "1", "3", "7" and "8" load the title HTML unchanged, and every other subject
        // gets a MathJax script tag placed before the title so formulas in it are typeset.
        if (entity.getSubject().equals("1")){
            holder.webView.loadDataWithBaseURL(null, entity.getTitle(), "text/html", "UTF-8", null);
        }else if (entity.getSubject().equals("3")){
            holder.webView.loadDataWithBaseURL(null, entity.getTitle(), "text/html", "UTF-8", null);
        }else if (entity.getSubject().equals("7")){
            holder.webView.loadDataWithBaseURL(null, entity.getTitle(), "text/html", "UTF-8", null);
        }else if (entity.getSubject().equals("8")){
            holder.webView.loadDataWithBaseURL(null, entity.getTitle(), "text/html", "UTF-8", null);
        }else{
            // 添加js实现数学公式加载
            holder.webView.loadDataWithBaseURL(null, "<script src=\"https://cdn.mathjax.org/mathjax/latest/MathJax.js?config=TeX-AMS-MML_HTMLorMML\">" +
                    "MathJax.Hub.Config({" +
                    "showProcessingMessages: false," +
                    "messageStyle: \"none\"," +
                    "});" +
                    "</script>" +
                    entity.getTitle(), "text/html", "UTF-8", null);
        }

        // Knowledge and ability texts are set on every bind, so recycled rows never keep another
        // item's values.
        holder.knowledge_point_tv.setText(entity.getKnowledge());
        holder.ability_point_tv.setText(entity.getAbilityPubindex());

        // The is_open flag drives both the arrow icon and the panel margin, so a rebind after the
        // flag flips redraws the row in its new state.
        if(entity.is_open()){
            holder.expamd_iv.setImageResource(R.mipmap.bottom_more_2);
            params.bottomMargin = 0; // 可见
            holder.childrenLayout.setVisibility(View.VISIBLE);
        }else{
            holder.expamd_iv.setImageResource(R.mipmap.bottom_more_1);
            // Collapsed rows pull the panel up by its full measured height, for example a panel
            // measured at 300px gets a bottom margin of -300, and then hide it.
            params.bottomMargin =  -holder.childrenLayout.getMeasuredHeight(); // 不可见
            holder.childrenLayout.setVisibility(View.GONE);
        }

        // Fresh answer lists and adapters are created on every bind, so answer rows from a
        // previous item never stay in a recycled row.
        final List<AnswerEntity> mine_answer_list = new ArrayList<>();
        final AnswerAdapter mine_answer_adapter = new AnswerAdapter(context, mine_answer_list);
        holder.mine_answer_lv.setAdapter(mine_answer_adapter);
        final List<AnswerEntity> collect_answer_list = new ArrayList<>();
        final AnswerAdapter collect_answer_adapter = new AnswerAdapter(context, collect_answer_list);
        holder.collect_answer_lv.setAdapter(collect_answer_adapter);

        // 解析试题，并读取标准答案和学生答案

        if (entity.getQqidCount().equals("1")){
            holder.mine_answer_lv.setVisibility(View.VISIBLE);
            holder.collect_answer_lv.setVisibility(View.VISIBLE);
            holder.mine_answer_gv.setVisibility(View.GONE);
            holder.collect_answer_gv.setVisibility(View.GONE);

            // Selection types "0" and "1" fill the same two entries, each prefixed "1.": the
            // standard answer through formatAnswer and the student's last answer through
            // formatJson. An empty list or any other type leaves both answer lists empty.
            if (entity.getQqidSelType().size() > 0){
                if (entity.getQqidSelType().get(0).equals("0")){
                    AnswerEntity collectAnswerEntity = new AnswerEntity("1." + FormatUtils.formatAnswer(entity.getAnswer(), entity.getSubject(), entity.getTypes(), questionTypesList));
                    collect_answer_list.add(collectAnswerEntity);
                    collect_answer_adapter.notifyDataSetChanged();

                    AnswerEntity mineAnswerEntity = new AnswerEntity("1." + FormatUtils.formatJson(entity.getStudentLastAnswer(), entity.getSubject(), entity.getTypes(), questionTypesList));
                    mine_answer_list.add(mineAnswerEntity);
                    mine_answer_adapter.notifyDataSetChanged();
                }else if (entity.getQqidSelType().get(0).equals("1")){
                    // 解析标准答案
                    AnswerEntity collectAnswerEntity = new AnswerEntity("1." + FormatUtils.formatAnswer(entity.getAnswer(), entity.getSubject(), entity.getTypes(), questionTypesList));
                    collect_answer_list.add(collectAnswerEntity);
                    collect_answer_adapter.notifyDataSetChanged();

                    // 解析学生提交答案
                    AnswerEntity mineAnswerEntity = new AnswerEntity("1." + FormatUtils.formatJson(entity.getStudentLastAnswer(), entity.getSubject(), entity.getTypes(), questionTypesList));
                    mine_answer_list.add(mineAnswerEntity);
                    mine_answer_adapter.notifyDataSetChanged();
                }
            }


        }else{
            // The subject group is matched by "0" plus the subject, so subject "3" matches a group
            // named "03"; inside it, the type whose id equals getTypes decides the layout.
            if (questionTypesList != null){// 多个小题：按题型解析每一题的答案
                for (QuestionTypesEntity questionTypesEntity : questionTypesList){
                    if (("0" + entity.getSubject()).equals(questionTypesEntity.getName())){
                        for (QuestionTypeEntity questionTypeEntity : questionTypesEntity.getList()){
                            if (entity.getTypes().equals(questionTypeEntity.getId())){
                                // The type named "完形填空题" shows its answers in the grids; every
                                // other matched type uses the lists.
                                if (questionTypeEntity.getName().equals("完形填空题")){
                                    holder.mine_answer_lv.setVisibility(View.GONE);
                                    holder.collect_answer_lv.setVisibility(View.GONE);
                                    holder.mine_answer_gv.setVisibility(View.VISIBLE);
                                    holder.collect_answer_gv.setVisibility(View.VISIBLE);
                                    JSONArray answer_array = JSONArray.parseArray(entity.getAnswer());
                                    JSONArray studentLastAnswer_array = null;
                                    // In this branch a JSONException from parsing or formatting
                                    // stops the loop and skips both notify calls, so the panel
                                    // shows whatever rows were added before the error without a
                                    // refresh.
                                    try {
                                        studentLastAnswer_array = JSONArray.parseArray(entity.getStudentLastAnswer());
                                        // Rows are filled only when the answer array holds exactly
                                        // QqidCount objects; for a count of "4", entries "1." to
                                        // "4." are built.
                                        if (answer_array.size() == Integer.parseInt(entity.getQqidCount())) {
                                            for (int i = 0; i < Integer.parseInt(entity.getQqidCount()); i++) {
                                                JSONObject collectAnswer_object = answer_array.getJSONObject(i);
                                                AnswerEntity collectAnswerEntity = new AnswerEntity((i + 1) + "." + FormatUtils.formatJSONObject(collectAnswer_object, entity.getSubject(), entity.getTypes(), questionTypesList));
                                                collect_answer_list.add(collectAnswerEntity);
                                                // Student rows are read at the same index as the
                                                // standard answer, so a non-empty student array
                                                // needs at least QqidCount inner arrays.
                                                if (studentLastAnswer_array != null && studentLastAnswer_array.size() > 0) {
                                                    JSONArray yourAnser_array = studentLastAnswer_array.getJSONArray(i);
                                                    AnswerEntity mineAnswerEntity = new AnswerEntity((i + 1) + "." + FormatUtils.formatJson_1(yourAnser_array.toJSONString(), entity.getSubject(), entity.getTypes(), questionTypesList));
                                                    mine_answer_list.add(mineAnswerEntity);
                                                }
                                            }
                                            collect_answer_adapter.notifyDataSetChanged();
                                            mine_answer_adapter.notifyDataSetChanged();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }else{
                                    holder.mine_answer_lv.setVisibility(View.VISIBLE);
                                    holder.collect_answer_lv.setVisibility(View.VISIBLE);
                                    holder.mine_answer_gv.setVisibility(View.GONE);
                                    holder.collect_answer_gv.setVisibility(View.GONE);
                                    JSONArray answer_array = JSONArray.parseArray(entity.getAnswer());
                                      JSONArray studentLastAnswer_array = JSONArray.parseArray(entity.getStudentLastAnswer());
                                      // Same count check as the cloze branch; here parse errors
                                      // are not caught and leave getView.
                                      if (answer_array.size() == Integer.parseInt(entity.getQqidCount())){
                                          for (int i=0;i<Integer.parseInt(entity.getQqidCount());i++){
                                              JSONObject collectAnswer_object = answer_array.getJSONObject(i);
                                              AnswerEntity collectAnswerEntity = new AnswerEntity((i+1) + "." + FormatUtils.formatJSONObject(collectAnswer_object, entity.getSubject(), entity.getTypes(), questionTypesList));
                                              collect_answer_list.add(collectAnswerEntity);
                                              if (studentLastAnswer_array != null && studentLastAnswer_array.size() > 0){
                                                  JSONArray yourAnser_array = studentLastAnswer_array.getJSONArray(i);
                                                  AnswerEntity mineAnswerEntity = new AnswerEntity((i+1) + "." + FormatUtils.formatJson_1(yourAnser_array.toJSONString(), entity.getSubject(), entity.getTypes(), questionTypesList));
                                                  mine_answer_list.add(mineAnswerEntity);
                                              }
                                          }
                                          collect_answer_adapter.notifyDataSetChanged();
                                          mine_answer_adapter.notifyDataSetChanged();
                                      }
                                }
                            }
                        }
                    }
                }
            }

        }

        // Listeners are rebuilt on every bind with the current position, so a recycled row always
        // acts on the item it now shows.
        holder.webView.setOnTouchListener(new WebViewClickListener(holder.webView, parent, position));
        holder.collect_iv.setOnClickListener(new CollectOnClickListener(position));
        holder.expamd_ll.setOnClickListener(new MyOnClickListener(holder.childrenLayout, position, holder.expamd_iv));
        return convertView;
    }

    /**
     * Holds the views found once per inflated row, including those inside the child panel, so
     * rebinding never repeats the findViewById lookups.
     */
    class ViewHolder{
        TextView typeName;//题目类型
        TextView time;//上次学习时间
        ImageView collect_iv;//是否收藏
        WebView webView;
        ImageView expamd_iv; // 底部展开按钮
        LinearLayout expamd_ll;

        LinearLayout childrenLayout;
        TextView knowledge_point_tv;
        TextView ability_point_tv;
        MyListView mine_answer_lv;
        MyListView collect_answer_lv;
        GrapeGridview mine_answer_gv;
        GrapeGridview collect_answer_gv;
        LinearLayout mine_answer_ll;
        LinearLayout collect_answer_ll;
    }

    /**
     * 展开收起事件
     */
    class MyOnClickListener implements View.OnClickListener {
        /**
         * Panel, position and arrow icon of the row this listener was created for during getView.
         */
        private LinearLayout childrenLayout;
        private int position;
        private ImageView expamd_iv;
        public MyOnClickListener(LinearLayout childrenLayout, int position, ImageView expamd_iv) {
            this.childrenLayout = childrenLayout;
            this.position = position;
            this.expamd_iv = expamd_iv;
        }

        @Override
        public void onClick(View v) {
            // Records the tapped row before the animation starts.
            mPosition = position;
            // The animation moves the panel itself; the item's state changes only when it ends.
            ViewExpandOneAnimation expandAnimation = new ViewExpandOneAnimation(childrenLayout);
            expandAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                public void onAnimationEnd(Animation animation) {
                    // 数据打开闭合标记位切换
                    QuestionsEntity entity = list.get(position);
                    if(entity.is_open()){
                        entity.setIs_open(false);
                    }else{
                        entity.setIs_open(true);
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            childrenLayout.startAnimation(expandAnimation);
        }
    }

    class CollectOnClickListener implements View.OnClickListener{
        /**
         * Index captured when the row was bound; it is read again at tap time.
         */
        private int position;

        public CollectOnClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (list.get(position) instanceof QuestionsEntity){
                // A null or "0" IsCollect sends a collect request, "1" sends a cancel request, and
                // any other value does nothing.
                if (list.get(position).getIsCollect() == null || list.get(position).getIsCollect().equals("0")){
                    collect(list.get(position).getQid(), position);
                }else if(list.get(position).getIsCollect().equals("1")){
                    cancelCollect(list.get(position).getQid(), position);
                }
            }
        }
    }

    /**
     * 收藏接口
     */
    public void collect(String id, final int position){
        // Endpoint that adds the question to the user's collection.
        String url = "https://api.app.example/student/user/collect/verson-2.shtml";
        // A new OkHttpClient builder with a CookiesManager cookie jar is made for each request, so
        // cookies come from that manager rather than shared client state.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(context));
        RequestParams params = null;
        // RequestParams is built from whichever of the three activity types the adapter's context
        // is.
        if(context instanceof MainActivity){
            params = new RequestParams((MainActivity) context);
        } else if(context instanceof CollectActivity){
            params = new RequestParams((CollectActivity) context);
        } else if(context instanceof ExerciseListActivity){
            params = new RequestParams((ExerciseListActivity) context);
        }
        // The question id, subject and gread come from the item, "from" from the adapter field,
        // and the token from shared preferences.
        params.addFormDataPart("qid", id);
        params.addFormDataPart("subject", list.get(position).getSubject());
        params.addFormDataPart("gread", list.get(position).getGread());
        params.addFormDataPart("from", from);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(context, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // Status "0" marks the item as collected and rebinds, so its icon switches to
                // collect_img; any other status only shows the server's msg.
                if (jsonObject.getString("status").equals("0")){
                    Toast.makeText(context, "已收藏", Toast.LENGTH_SHORT).show();
                    list.get(position).setIsCollect("1");
                    notifyDataSetChanged();
                }else{
                    Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A failed request is only logged, and the item keeps its current collect state.
                Log.d("aaaaaa", "--------" + msg);
            }
        });
    }

    /**
     * 取消收藏接口
     */
    public void cancelCollect(String collectId, final int position){
        // Endpoint that removes the question from the user's collection.
        String url = "https://api.app.example/student/user/collectCancel/verson-2.shtml";
        // The item object is captured before the request, so the success callback works on that
        // object even if the list shifts while the request is in flight.
        final QuestionsEntity item = list.get(position);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(context));
        RequestParams params = null;
        if(context instanceof MainActivity){
            params = new RequestParams((MainActivity) context);
        } else if(context instanceof CollectActivity){
            params = new RequestParams((CollectActivity) context);
        }else if(context instanceof ExerciseListActivity){
            params = new RequestParams((ExerciseListActivity) context);
        }
        // Unlike collect, the subject sent here comes from the adapter field set through
        // setSubject, not from the item.
        params.addFormDataPart("subject", subject);
        params.addFormDataPart("qid", collectId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(context, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // Status "0" updates the item according to pageType; any other status only shows
                // the server's msg.
                if (jsonObject.getString("status").equals("0")){
                    Toast.makeText(context, "已取消收藏", Toast.LENGTH_SHORT).show();
                    if (item instanceof  QuestionsEntity){
                        // With pageType 1 the row stays and shows the uncollected icon; with
                        // pageType 2, the collection page, the item is removed from the shared
                        // list and the row disappears.
                        if (pageType == 1){
                            item.setIsCollect("0");
                            notifyDataSetChanged();
                        }else if (pageType == 2){
                            list.remove(item);
                            notifyDataSetChanged();
                        }
                    }
                }else{
                    Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Failure is handed to the base callback only; the item keeps its collect state
                // and no message is shown.
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Sets the subject that cancelCollect sends; call it before the user can cancel a bookmark.
     */
    public void setSubject(String subject){
        this.subject = subject;
    }

    /**
     * Sets the "from" value that collect sends with every collect request.
     */
    public void setFrom(String from){
        this.from = from;
    }

    /**
     * Overwrites the stored position that expand taps also write.
     */
    public void setPosition(int position){
        this.mPosition = position;
    }
}
