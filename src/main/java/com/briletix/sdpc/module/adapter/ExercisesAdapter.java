/*
 * Binds a list of QuestionsEntity records to list rows, each showing a question's HTML in a
 * WebView, a practice label, a timestamp, a collect icon and an expandable panel with correct
 * answers beside the student's last answers. getView reuses rows through ViewHolder and formats
 * answers using the question-type table that the constructor reads from ACache under
 * "questionTypes". Each entity's is_open flag decides whether the panel is drawn open or
 * collapsed. Tapping the expand bar animates the panel, then flips that flag and rebinds. Tapping
 * the collect icon posts a collect or cancel request, and on status "0" the adapter updates the
 * entity and refreshes.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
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
import com.briletix.sdpc.Constants;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.AnswerEntity;
import com.briletix.sdpc.bean.entity.QuestionTypeEntity;
import com.briletix.sdpc.bean.entity.QuestionTypesEntity;
import com.briletix.sdpc.bean.entity.QuestionsEntity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.activity.other.CollectActivity;
import com.briletix.sdpc.module.activity.other.ExerciseListActivity;
import com.briletix.sdpc.module.activity.student.MainActivity;
import com.briletix.sdpc.utils.ACache;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.animation.ViewExpandOneAnimation;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.GrapeGridview;
import com.briletix.sdpc.view.MyListView;
import com.briletix.sdpc.view.WebViewClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Row state lives on the entities (is_open, isCollect), not in the views, so any
 * notifyDataSetChanged redraws every row from the data.
 */
public class ExercisesAdapter extends BaseAdapter{
    private Context context;
    private DisplayMetrics displayMetrics;
    private LayoutInflater inflater;
    private ACache mCache;
    /**
     * 1 and 2 make the collect icon clickable and 3 does not. On a successful cancel, 1 only
     * clears the flag while 2 removes the row.
     */
    private int pageType = 1;
    /**
     * Last position written by an expand click or by setPosition.
     */
    private int mPosition = -1;
    /**
     * Question-type table used to format answers and to find a question's type name. When it is
     * null, multi-answer questions get no answer lines.
     */
    private ArrayList<QuestionTypesEntity> entities;

    private List<QuestionsEntity> list = new ArrayList<>();
    /**
     * Sent as the subject of cancel requests. Collect requests send the entity's own subject
     * instead.
     */
    private String subject = "1";
    /**
     * Sent as the "from" form field of collect requests; changed through setFrom.
     */
    private String from = "1";

    /**
     * Keeps the caller's list object itself, so changes the caller makes to it show once the
     * adapter is notified.
     */
    public ExercisesAdapter(Context context, List<QuestionsEntity> list, int pageType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.list = list;
        this.pageType = pageType;
        mCache = ACache.get(context);
        // Read once here, so a later change to the cached table is not seen by this adapter.
        entities = (ArrayList<QuestionTypesEntity>) mCache.getAsObject("questionTypes");
    }

    /**
     * Swaps in a new backing list and redraws. Pending cancel callbacks then find their old entity
     * missing and skip the local update.
     */
    public void setList(List<QuestionsEntity> list){
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view shows nothing instead of failing.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids shift whenever rows are removed.
        return i;
    }

    /**
     * Binds one row. It sets header fields, picks how to load the question HTML, applies the open
     * or collapsed panel layout, rebuilds both answer lists, then attaches fresh listeners that
     * carry this position.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Inflation and WebView setup run only for new rows. Recycled rows come back through the
        // tag with their views already wired.
        if(view==null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.exercises_item_layout, null);

            holder.typeName = (TextView) view.findViewById(R.id.typeName);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.collect_iv = (ImageView) view.findViewById(R.id.collect_iv);
            holder.webView = (WebView) view.findViewById(R.id.webView);
            holder.expamd_iv = (ImageView) view.findViewById(R.id.expamd_iv);
            holder.expamd_ll = (LinearLayout) view.findViewById(R.id.expamd_ll);
            holder.childrenLayout = (LinearLayout) view.findViewById(R.id.child_layout);

            // The answer panel is inflated once per row and added to child_layout, so a recycled
            // row keeps the same answer views.
            View childrenView = inflater.inflate(R.layout.exercises_child_item_layout, null);
            holder.mine_answer_lv = (MyListView) childrenView.findViewById(R.id.mine_answer_lv);
            holder.collect_answer_lv = (MyListView) childrenView.findViewById(R.id.collect_answer_lv);
            holder.mine_answer_gv = (GrapeGridview) childrenView.findViewById(R.id.mine_answer_gv);
            holder.collect_answer_gv = (GrapeGridview) childrenView.findViewById(R.id.collect_answer_gv);
            holder.mine_answer_ll = (LinearLayout) childrenView.findViewById(R.id.mine_answer_ll);
            holder.collect_answer_ll = (LinearLayout) childrenView.findViewById(R.id.collect_answer_ll);
            holder.answer_ll = (LinearLayout) childrenView.findViewById(R.id.answer_ll);
            holder.knowledge_point_tv = (TextView) childrenView.findViewById(R.id.knowledge_point_tv);
            holder.ability_point_tv = (TextView) childrenView.findViewById(R.id.ability_point_tv);
            holder.childrenLayout.addView(childrenView);
            // Returning true consumes the long press, so the WebView's own long-press handling
            // does not start.
            holder.webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            WebSettings mWebSettings = holder.webView.getSettings();
            // JavaScript is needed for the MathJax script that is put in front of formula subjects
            // below.
            mWebSettings.setJavaScriptEnabled(true);//js交互
            mWebSettings.setDisplayZoomControls(false);
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Panel width is the screen width less 10dp. For example, 1080 px at density 3 gives 1080
        // - 30 = 1050 px.
        int width = (int) (displayMetrics.widthPixels - 10.0f*displayMetrics.density );
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // A height spec of 0 is UNSPECIFIED, so the panel measures to its natural height. The
        // collapsed state uses that height as a negative bottom margin.
        holder.childrenLayout.measure(widthMeasureSpec, 0);
        // The panel's layout params object is edited in place below. No setLayoutParams call
        // follows.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.childrenLayout.getLayoutParams();
        final QuestionsEntity entity = (QuestionsEntity) this.list.get(i);


        // The expand bar shows only when the student has at least one answer and
        // FormatUtils.compareTime on the first answer's ctime returns less than 2. Otherwise it is
        // hidden and not clickable.
        if(entity.getStudentAnswerList().size()>0){
            if(FormatUtils.compareTime(entity.getStudentAnswerList().get(0).getCtime())>=2){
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



        // "1" and "2" each pick a fixed label. Any other value, or null, leaves whatever text the
        // reused row already had.
        if(entity.getPractice_type()!=null){
            if(entity.getPractice_type().equals("1")){
                holder.typeName.setText("错题本");
            }else if(entity.getPractice_type().equals("2")){
                holder.typeName.setText("针对性练习");
            }
        }

        //格式化时间
        holder.time.setText(FormatUtils.stampToTime(entity.getUptime()));

        // The collect icon is visible only for student logins, and it is gone for other
        // identities.
        if(Global.user.getIdentity()==Constants.LoginType.STUDENT){
            holder.collect_iv.setVisibility(View.VISIBLE);
        }else{
            holder.collect_iv.setVisibility(View.GONE);
        }

        // 是否收藏
        if(entity.getIsCollect()!=null){
            // "0" and null both show the not-collected image and "1" shows the collected one. This
            // matches the click handler, which treats null like "0".
            if(entity.getIsCollect().equals("0")){
                holder.collect_iv.setImageResource(R.drawable.collect_img_1);
            }else if(entity.getIsCollect().equals("1")){
                holder.collect_iv.setImageResource(R.drawable.collect_img);
            }
        }else{
            holder.collect_iv.setImageResource(R.drawable.collect_img_1);
        }

        // 是否公式
        if(entity.getSubject().equals("1")){
            // Subjects "1", "3", "7" and "8" load the title HTML as is. Every other subject gets a
            // MathJax script tag in front, configured to hide its processing messages, so formulas
            // render.
            holder.webView.loadDataWithBaseURL(null, entity.getTitle(), "text/html", "UTF-8", null);
        }else if(entity.getSubject().equals("3")){
            holder.webView.loadDataWithBaseURL(null, entity.getTitle(), "text/html", "UTF-8", null);
        }else if(entity.getSubject().equals("7")){
            holder.webView.loadDataWithBaseURL(null, entity.getTitle(), "text/html", "UTF-8", null);
        }else if(entity.getSubject().equals("8")){
            holder.webView.loadDataWithBaseURL(null, entity.getTitle(), "text/html", "UTF-8", null);
        }else{
            String header = "<script src=\"https://cdn.mathjax.org/mathjax/latest/MathJax.js?config=TeX-AMS-MML_HTMLorMML\">MathJax.Hub.Config({" +
                    "showProcessingMessages: false,"+
                    "messageStyle: \"none\","+
                    "});</script>";
            holder.webView.loadDataWithBaseURL(null, header+entity.getTitle(), "text/html", "UTF-8", null);
        }

        // 知识点
        holder.knowledge_point_tv.setText(entity.getKnowledge());

        // 能力层级
        holder.ability_point_tv.setText(entity.getAbilityPubindex());

        // Collapsed rows get a bottom margin of minus the measured panel height and are set GONE.
        // For example, a 300 px panel gives a margin of -300. Open rows get a margin of 0 and are
        // shown.
        if(entity.is_open()){
            holder.expamd_iv.setImageResource(R.drawable.bottom_more_2);
            params.bottomMargin = 0;
            holder.childrenLayout.setVisibility(View.VISIBLE);
        }else{
            holder.expamd_iv.setImageResource(R.drawable.bottom_more_1);
            params.bottomMargin = -holder.childrenLayout.getMeasuredHeight();
            holder.childrenLayout.setVisibility(View.GONE);
        }

        // 展开答案
        final List<AnswerEntity> mine_answer_list = new ArrayList<>();
        final AnswerAdapter mine_answer_adapter = new AnswerAdapter(context, mine_answer_list);
        holder.mine_answer_lv.setAdapter(mine_answer_adapter);

        final List<AnswerEntity> collect_answer_list = new ArrayList<>();
        final AnswerAdapter collect_answer_adapter = new AnswerAdapter(context, collect_answer_list);
        holder.collect_answer_lv.setAdapter(collect_answer_adapter);

        // With a single sub-question, each side gets one line prefixed "1.". The correct answer is
        // formatted with formatAnswer and the student's with formatJson. Selection types "0" and
        // "1" build the same entries. Any other type, or an empty type list, leaves both lists
        // empty.
        if(entity.getQqidCount().equals("1")){
            holder.mine_answer_lv.setVisibility(View.VISIBLE);
            holder.collect_answer_lv.setVisibility(View.VISIBLE);

            holder.mine_answer_gv.setVisibility(View.GONE);
            holder.collect_answer_gv.setVisibility(View.GONE);

            if(entity.getQqidSelType().size()>0){
                if(entity.getQqidSelType().get(0).equals("0")) {
                    String collectAnswer = "";
                    collectAnswer = "1." + FormatUtils.formatAnswer(entity.getAnswer(), entity.getSubject(), entity.getTypes(), entities);

                    AnswerEntity answerEntity_1 = new AnswerEntity(collectAnswer);
                    collect_answer_list.add(answerEntity_1);
                    collect_answer_adapter.notifyDataSetChanged();

                    String yourAnser ="";
                    yourAnser = "1." + FormatUtils.formatJson(entity.getStudentLastAnswer(), entity.getSubject(), entity.getTypes(), entities);

                    AnswerEntity answerEntity_2 = new AnswerEntity(yourAnser);
                    mine_answer_list.add(answerEntity_2);
                    mine_answer_adapter.notifyDataSetChanged();

                }else if(entity.getQqidSelType().get(0).equals("1")){
                    String collectAnswer = "";
                    collectAnswer = "1."+FormatUtils.formatAnswer(entity.getAnswer(), entity.getSubject(), entity.getTypes(), entities);

                    AnswerEntity answerEntity_1 = new AnswerEntity(collectAnswer);
                    collect_answer_list.add(answerEntity_1);
                    collect_answer_adapter.notifyDataSetChanged();

                    String yourAnser ="";
                    yourAnser = "1." + FormatUtils.formatJson(entity.getStudentLastAnswer(), entity.getSubject(), entity.getTypes(), entities);

                    AnswerEntity answerEntity_2 = new AnswerEntity(yourAnser);
                    mine_answer_list.add(answerEntity_2);
                    mine_answer_adapter.notifyDataSetChanged();
                }
            }
        }else{
            // Several sub-questions: find the table entry named "0" plus the subject (subject "2"
            // matches "02"), then the type whose id equals the entity's types field.
            if(entities!=null) {
                for (QuestionTypesEntity data : entities) {
                    if (("0" + entity.getSubject()).equals(data.getName())) {
                        for (QuestionTypeEntity typeEntity : data.getList()) {
                            if(entity.getTypes().equals(typeEntity.getId())) {
                                // This one type name swaps the answer list views for the grid
                                // views, and every other type uses the lists. Both paths fill the
                                // list-backed adapters in the same way.
                                if(typeEntity.getName().equals("完形填空题")) {
                                    holder.mine_answer_lv.setVisibility(View.GONE);
                                    holder.collect_answer_lv.setVisibility(View.GONE);
                                    holder.mine_answer_gv.setVisibility(View.VISIBLE);
                                    holder.collect_answer_gv.setVisibility(View.VISIBLE);
                                    // The answer must be a JSON array of objects. Lines are built
                                    // only when its size equals qqidCount. For example, count "3"
                                    // with three objects gives "1.…", "2.…", "3.…", while a size
                                    // mismatch leaves both lists empty.
                                    JSONArray answer_array = JSONArray.parseArray(entity.getAnswer());
                                    try {
                                        JSONArray studentLastAnswer_array = JSONArray.parseArray(entity.getStudentLastAnswer());
                                        if (answer_array.size() == Integer.parseInt(entity.getQqidCount())){
                                            for(int j=0;j<Integer.parseInt(entity.getQqidCount());j++){
                                                String collectAnswer = "";
                                                JSONObject collectAnswer_object = answer_array.getJSONObject(j);
                                                collectAnswer = (j+1) +"."+ FormatUtils.formatJSONObject(collectAnswer_object, entity.getSubject(), entity.getTypes(), entities);

                                                AnswerEntity answerEntity_1 = new AnswerEntity(collectAnswer);
                                                collect_answer_list.add(answerEntity_1);

                                                // Student answers are optional. When present,
                                                // element j is itself an array, serialized and
                                                // passed to formatJson_1 under the same number as
                                                // the correct answer.
                                                if(studentLastAnswer_array!=null && studentLastAnswer_array.size()>0) {
                                                    String yourAnser = "";
                                                    JSONArray yourAnser_array = studentLastAnswer_array.getJSONArray(j);
                                                    yourAnser = (j + 1) + "." + FormatUtils.formatJson_1(yourAnser_array.toJSONString(), entity.getSubject(), entity.getTypes(), entities);

                                                    AnswerEntity answerEntity_2 = new AnswerEntity(yourAnser);
                                                    mine_answer_list.add(answerEntity_2);
                                                }
                                            }
                                            collect_answer_adapter.notifyDataSetChanged();
                                            mine_answer_adapter.notifyDataSetChanged();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }else {
                                    holder.mine_answer_lv.setVisibility(View.VISIBLE);
                                    holder.collect_answer_lv.setVisibility(View.VISIBLE);
                                    holder.mine_answer_gv.setVisibility(View.GONE);
                                    holder.collect_answer_gv.setVisibility(View.GONE);
                                    JSONArray answer_array = JSONArray.parseArray(entity.getAnswer());
                                    JSONArray studentLastAnswer_array = JSONArray.parseArray(entity.getStudentLastAnswer());
                                    // Same count check as the cloze branch: answer lines appear
                                    // only when the parsed array holds exactly qqidCount entries.
                                    if (answer_array.size() == Integer.parseInt(entity.getQqidCount())){
                                        for (int j = 0; j < Integer.parseInt(entity.getQqidCount()); j++) {
                                            String collectAnswer = "";
                                            JSONObject collectAnswer_object = answer_array.getJSONObject(j);
                                            collectAnswer = (j+1) +"."+FormatUtils.formatJSONObject(collectAnswer_object, entity.getSubject(), entity.getTypes(), entities);

                                            AnswerEntity answerEntity_1 = new AnswerEntity(collectAnswer);
                                            collect_answer_list.add(answerEntity_1);

                                            if(studentLastAnswer_array!=null && studentLastAnswer_array.size()>0) {
                                                String yourAnser = "";
                                                JSONArray yourAnser_array = studentLastAnswer_array.getJSONArray(j);
                                                yourAnser = (j + 1) + "." + FormatUtils.formatJson_1(yourAnser_array.toJSONString(), entity.getSubject(), entity.getTypes(), entities);

                                                AnswerEntity answerEntity_2 = new AnswerEntity(yourAnser);
                                                mine_answer_list.add(answerEntity_2);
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

        // The touch listener is rebuilt on each bind so it carries this row's WebView, parent and
        // current position.
        holder.webView.setOnTouchListener(new WebViewClickListener(holder.webView, viewGroup, i));

        // A new collect listener with the current position is made for pages 1 and 2. Page 3 only
        // turns clicking off.
        if(pageType == 1||pageType==2){
            holder.collect_iv.setClickable(true);
            holder.collect_iv.setOnClickListener(new CollectOnClickListener(i));
        }else if(pageType==3){
            holder.collect_iv.setClickable(false);
        }

        // The expand listener gets this row's panel and arrow, so the animation runs on the views
        // currently showing position i.
        holder.expamd_ll.setOnClickListener(new MyOnClickListener(holder.childrenLayout, i, holder.expamd_iv));
        return view;
    }

    /**
     * 展开监听
     */
    class MyOnClickListener implements View.OnClickListener{
        private LinearLayout childrenLayout;
        private int i = -1;
        private ImageView expamd_iv;

        public MyOnClickListener(LinearLayout childrenLayout, int i, ImageView expamd_iv){
            this.childrenLayout = childrenLayout;
            this.i = i;
            this.expamd_iv = expamd_iv;
        }

        @Override
        public void onClick(View view) {
            mPosition = i;
            // The panel animates first. is_open changes only when the animation ends, and the
            // rebind that follows applies the final margin, visibility and arrow from the flag.
            final ViewExpandOneAnimation mAnim = new ViewExpandOneAnimation(childrenLayout);
            mAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Uses the position captured at bind time, so the list must not change between
                    // the click and the end of the animation.
                    QuestionsEntity anEntity = list.get(i);
                    if (anEntity.is_open()) {
                        anEntity.setIs_open(false);
                    } else {
                        anEntity.setIs_open(true);
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            childrenLayout.startAnimation(mAnim);
        }
    }


    /**
     * 收藏按钮监听
     */
    class CollectOnClickListener implements View.OnClickListener{
        private int position;

        public CollectOnClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (list.get(position) instanceof QuestionsEntity) {

                String isCollect = ((QuestionsEntity) list.get(position)).getIsCollect();
                // Null or "0" sends a collect and "1" sends a cancel. Any other value does
                // nothing.
                if (isCollect == null || isCollect.equals("0")) {
                    collect(((QuestionsEntity) list.get(position)).getQid(), position);
                } else if (isCollect.equals("1")) {
                    cancelCollect(((QuestionsEntity) list.get(position)).getQid(), position);
                }

            }
        }
    }


    /**
     * 收藏
     */
    public void collect(String qid,final int position){
        String url = "https://app.api.example/student/user/collect/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = null;
        // RequestParams is built from whichever of the three activity types hosts the adapter.
        if(context instanceof MainActivity) {
            params = new RequestParams((MainActivity) context);
        }else if(context instanceof CollectActivity){
            params = new RequestParams((CollectActivity) context);
        }else if(context instanceof ExerciseListActivity){
            params = new RequestParams((ExerciseListActivity) context);
        }
        params.addFormDataPart("qid", qid);
        params.addFormDataPart("subject",this.list.get(position).getSubject());
        params.addFormDataPart("gread", list.get(position).getGread());
        params.addFormDataPart("from", from);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(context, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" counts as success. The entity is updated only after the server
                // confirms.
                if(jsonObject.getString("status").equals("0")){
                    Toast.makeText(context, "已收藏", Toast.LENGTH_SHORT).show();
                    ((QuestionsEntity) list.get(position)).setIsCollect("1");
                    notifyDataSetChanged();
                }else{
                    Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(context, "出错啦~~，请检查你的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 取消收藏
     */
    public void cancelCollect(String qid,final int position){
        String url = "https://app.api.example/student/user/collectCancel/verson-2.shtml";
        // The entity is captured before the request, so the callback acts on that object even if
        // positions shift while the request runs.
        final QuestionsEntity target = list.get(position);
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = null;
        if(context instanceof MainActivity) {
            params = new RequestParams((MainActivity) context);
        }else if(context instanceof CollectActivity){
            params = new RequestParams((CollectActivity) context);
        }else if(context instanceof ExerciseListActivity){
            params = new RequestParams((ExerciseListActivity) context);
        }
        params.addFormDataPart("subject",this.subject);
        params.addFormDataPart("qid", qid);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(context, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if(jsonObject.getString("status").equals("0")){
                    Toast.makeText(context, "已取消收藏", Toast.LENGTH_SHORT).show();
                    // If the entity is no longer in the list, for example after setList swapped it
                    // out, the local update is skipped and only the toast appears.
                    if (list.contains(target)) {
                        if (pageType == 1) {
                            target.setIsCollect("0");
                            notifyDataSetChanged();
                        } else if (pageType == 2) {
                            // On page 2 an uncollected question is removed from the backing list,
                            // which is the caller's own list object.
                            list.remove(target);
                            notifyDataSetChanged();
                        }
                    }
                }else{
                    Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(context, "出错啦~~，请检查你的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Changes the subject sent by later cancel requests, not by collect requests.
     */
    public void setSubject(String subject){
        this.subject = subject;
    }

    /**
     * Changes the "from" value sent by later collect requests.
     */
    public void setFrom(String from){
        this.from = from;
    }

    /**
     * Overwrites the same position field that an expand click sets.
     */
    public void setPosition(int position){
        mPosition = position;
    }

    /**
     * Stored as the row view's tag. It holds the header views and the views of the inflated answer
     * panel, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder{
        LinearLayout childrenLayout;
        TextView typeName;
        TextView time;
        WebView webView;
        ImageView collect_iv;
        ImageView expamd_iv;
        LinearLayout expamd_ll;
        TextView knowledge_point_tv;
        TextView ability_point_tv;
        MyListView mine_answer_lv;
        MyListView collect_answer_lv;
        GrapeGridview mine_answer_gv;
        GrapeGridview collect_answer_gv;
        LinearLayout mine_answer_ll;
        LinearLayout collect_answer_ll;
        LinearLayout answer_ll;
    }

    /**
     * 格式化题目选项
     */
    public String HTML_HEADER = "<style>.question{font-size: 16px;color: #333;line-height: 150%;}</style>" + "<div class='question'>";
    /**
     * Pairs with HTML_HEADER: markup placed between them is wrapped in the question div, styled at
     * 16px, color #333 and 150% line height.
     */
    public String HTML_FOOTER = "</div>";


}
