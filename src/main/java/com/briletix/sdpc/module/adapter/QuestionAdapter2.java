/*
 * Shows one exercise per page of an outer ViewPager and records the student's choices straight
 * into each exercise's answer JSON. Each page has a WebView for the question HTML and, below it,
 * either one option grid or an inner pager of sub-question grids. Every pick updates the option
 * entities' selected flags, rewrites the matching array inside the "answer" array, and calls
 * setAnswered on the host when it is an AnswerStudentActivity. Single-choice picks page forward
 * after 400 ms. The outer pager is taken from the container on the first instantiateItem call, so
 * a page must be instantiated before any click handler can advance it.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.ExerciseEntity;
import com.briletix.sdpc.bean.entity.OptionsEntity;
import com.briletix.sdpc.bean.entity.QuestionTypeEntity;
import com.briletix.sdpc.bean.entity.ScantronEntity;
import com.briletix.sdpc.event.GetViewEvent;
import com.briletix.sdpc.module.activity.other.AnswerStudentActivity;
import com.briletix.sdpc.view.FixedSpeedScroller;
import com.briletix.sdpc.view.GrapeGridview;
import com.briletix.sdpc.view.WrapContentHeightViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuestionAdapter2 extends PagerAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Outer pager, captured in instantiateItem; click handlers call setCurrentItem on it to move
     * to the next exercise.
     */
    private ViewPager pager;
    /**
     * The constructor replaces this with the caller's list itself, so that list's size drives
     * getCount and the last-exercise checks.
     */
    private List<ExerciseEntity> list = new ArrayList<>();
    private String exam_title;
    private List<QuestionTypeEntity> questionTypeList = new ArrayList<>();
    private AnswerSheetAdapter adapter;

    /**
     * Holds the most recently destroyed page; destroyItem clears it before each add, so it never
     * holds more than one view.
     */
    LinkedList<View> mCaches = new LinkedList<>();
    /**
     * Subject code that picks plain HTML or MathJax rendering, and T/F labels for true/false
     * options under code "03".
     */
    private String subject = "";
    private List<ScantronEntity> scantron_list = new ArrayList<>();

    public QuestionAdapter2(Context context, List<ExerciseEntity> list, List<QuestionTypeEntity> questionTypeList, String subject) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.list = list;
        this.questionTypeList = questionTypeList;
        this.subject = subject;

        // Built over this class's own scantron_list, so setScantron_list can refill that list in
        // place without building a new adapter.
        adapter = new AnswerSheetAdapter(mContext, scantron_list, 2);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The first container seen is kept as the outer pager for the click handlers.
        if (pager == null) {
            pager = (ViewPager) container;
        }
        View view = null;
        // initView is passed null, so each instantiated page inflates and binds a new layout.
        if (position < list.size()) {
            view = initView(null, position);
        }
        pager.addView(view);

        return view;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }

    public void setScantron_list(List<ScantronEntity> scantron_list) {
        // Copies into the list the answer-sheet adapter already holds instead of swapping the
        // reference, then refreshes that adapter.
        this.scantron_list.clear();
        this.scantron_list.addAll(scantron_list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 填充view内容
     *
     * @param view
     * @return
     */
    private View initView(View view, final int position) {
        // With a null view this branch inflates a fresh holder; the tag branch only runs when a
        // bound view is passed back in.
        final ViewHolder holder;
        if (null == view) {
            view = inflater.inflate(R.layout.question_item_student_layout, null);
            holder = new ViewHolder();
            holder.rl_1 = (RelativeLayout) view.findViewById(R.id.rl_1);
            holder.bottom_ll = (RelativeLayout) view.findViewById(R.id.bottom_ll);
            holder.question_type_tv = (TextView) view.findViewById(R.id.question_type_tv);
            holder.question_wv = (WebView) view.findViewById(R.id.question_wv);
            holder.bottom_4_ll = (LinearLayout) view.findViewById(R.id.bottom_4_ll);
            holder.single_options_gv = (GrapeGridview) view.findViewById(R.id.single_options_gv);
            holder.bottom_5_ll = (LinearLayout) view.findViewById(R.id.bottom_5_ll);
            holder.left_iv = (ImageView) view.findViewById(R.id.left_iv);
            holder.right_iv = (ImageView) view.findViewById(R.id.right_iv);
            holder.answer_2_pager = (WrapContentHeightViewPager) view.findViewById(R.id.answer_2_pager);


            // Reflection swaps ViewPager's private mScroller on the inner pager for a
            // FixedSpeedScroller, so its page changes use that scroller's timing; if the field
            // lookup or write fails, the trace is printed and the default scroller stays.
            try {
                Field mScroller;
                mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                FixedSpeedScroller scroller = new FixedSpeedScroller(holder.answer_2_pager.getContext());
                mScroller.set(holder.answer_2_pager, scroller);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }


            // Returning true consumes the long press, so the WebView's own long-press handling
            // does not run.
            holder.question_wv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            WebSettings mWebSettings = holder.question_wv.getSettings();
            // JavaScript is needed for the MathJax script injected below; the cache mode uses
            // cached resources when present and goes to the network only otherwise.
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //显示数据
        final ExerciseEntity entity = list.get(position);
        // The page index is copied into a final local so the click listener can use it later.
        final int currIndex = position;
        //答案对象
        final JSONObject answer_object;
        //该题作答个数
        String qqidCount = entity.getQqidCount();
        //该题类型id
        holder.question_type_tv.setText(formatQuestionType(entity.getType()));

        //这些科目直接加载html，其余科目加载MathJax
        if (subject.equals("01") || subject.equals("03") || subject.equals("07") || subject.equals("08")) {
            // Listed subject codes load the question HTML as given; all others get the MathJax
            // loader script and its config prepended so TeX or MathML in the question is typeset.
            holder.question_wv.loadDataWithBaseURL(null, entity.getQuestion(), "text/html", "UTF-8", null);
        } else {
            String headString = "<script src=\"https://cdn.mathjax.org/mathjax/latest/MathJax.js?config=TeX-AMS-MML_HTMLorMML\">";
            String endString = "MathJax.Hub.Config({" +
                    "showProcessingMessages: false,messageStyle: \"none\",});" +
                    "</script>";
            holder.question_wv.loadDataWithBaseURL(null, headString + endString + entity.getQuestion(), "text/html", "UTF-8", null);
        }

        // A count of exactly "1" means one answer slot with a single grid; any other value takes
        // the sub-question branch.
        if (qqidCount.equals("1")) {
            entity.getOptions_lists();
            answer_object = entity.getAnswer_object();
            // The first inner array of "answer" is the slot this page edits; the click handlers
            // clear and refill it in place.
            final JSONArray answer_array1 = answer_object.getJSONArray("answer").getJSONArray(0);

            // With no selection type the grid is not bound here, and only the visibility switch
            // below runs.
            if (entity.getQqidSelType().size() > 0) {
                //选项集合
                final List<OptionsEntity> options_list = entity.getOptions_list();
                // Only the first selection type is read: "0" is single choice, "1" is multiple
                // choice.
                String type = entity.getQqidSelType().get(0);
                //选择单选题
                if (type.equals("0")) {
                    // Options are generated only when the list is empty, so a page built again
                    // keeps the existing entities and their selected flags. The type is found by
                    // matching questionTypeList ids to the exercise's type: 判断题 gives √/× (or T/F
                    // under subject "03"), 是非题 gives Y/N, and any other name gives letters.
                    if (options_list.size() == 0)
                        for (QuestionTypeEntity entity1 : questionTypeList) {
                            if (entity1.getId().equals(entity.getType())) {
                                if (entity1.getName().equals("判断题")) {
                                    if (subject.equals("03"))
                                        options_list.addAll(judgeQuestionType(3, entity));
                                    else
                                        options_list.addAll(judgeQuestionType(2, entity));
                                } else if (entity1.getName().equals("是非题")) {
                                    options_list.addAll(judgeQuestionType(4, entity));
                                } else {
                                    options_list.addAll(judgeQuestionType(1, entity));
                                }
                            }
                        }

                    final SingleOptionAdapter singleOptionAdapter = new SingleOptionAdapter(mContext, options_list);
                    holder.single_options_gv.setAdapter(singleOptionAdapter);
                    holder.single_options_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Exactly one option ends up selected: the clicked one.
                            for (int i = 0; i < options_list.size(); i++) {
                                if (position == i) {
                                    options_list.get(i).setSelected(true);
                                } else {
                                    options_list.get(i).setSelected(false);
                                }
                            }
                            singleOptionAdapter.notifyDataSetChanged();
                            // The answered mark is reported only when the context is an
                            // AnswerStudentActivity.
                            if (mContext instanceof AnswerStudentActivity) {
                                ((AnswerStudentActivity) mContext).setAnswered(currIndex);
                            }

                            // The slot holds just the latest pick, e.g. clicking B after A leaves
                            // ["B"].
                            answer_array1.clear();
                            answer_array1.add(options_list.get(position).getValue());

                            // The outer pager advances 400 ms later unless this is the last
                            // exercise.
                            if (currIndex < list.size() - 1) {
                                new android.os.Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pager.setCurrentItem(currIndex + 1, true);
                                    }
                                }, 400);
                            }
                        }
                    });
                } else if (type.equals("1")) {    //选择多选题
                    // Multiple-choice options are always letters, counted by getOptNum.
                    if (options_list.size() == 0)
                        options_list.addAll(judgeQuestionType(1, entity));

                    final MultipleOptionAdapter multipleOptionAdapter = new MultipleOptionAdapter(mContext, options_list);
                    holder.single_options_gv.setAdapter(multipleOptionAdapter);
                    holder.single_options_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Each click flips the clicked option's selected flag.
                            if (options_list.get(position).isSelected()) {
                                options_list.get(position).setSelected(false);
                            } else {
                                options_list.get(position).setSelected(true);
                            }
                            multipleOptionAdapter.notifyDataSetChanged();
                            if (mContext instanceof AnswerStudentActivity) {
                                ((AnswerStudentActivity) mContext).setAnswered(currIndex);
                            }

                            // The slot is rebuilt from every selected option in list order, e.g. A
                            // and C selected gives ["A","C"].
                            answer_array1.clear();

                            for (int i = 0; i < options_list.size(); i++) {
                                if (options_list.get(i).isSelected())
                                    answer_array1.add(options_list.get(i).getValue());
                            }
                        }
                    });
                }
                // Stores the same answer object back on the entity, now holding the edited slot.
                entity.setAnswer_object(answer_object);
            }

            // The single-grid area is shown and the sub-question pager area is hidden.
            holder.bottom_4_ll.setVisibility(View.VISIBLE);
            holder.bottom_5_ll.setVisibility(View.GONE);
        } else {  //作答个数大于1--》附属小题列表
            // Builds one child page per selection type and puts them in the inner pager.
            List<View> viewList = new ArrayList<>();

            final List<String> qqidSelTypeList = entity.getQqidSelType();
            final List<ArrayList<OptionsEntity>> options_lists = entity.getOptions_lists();
            answer_object = entity.getAnswer_object();
            // Element i of this array is sub-question i's answer slot; MyItemClickListener reads
            // it by that index.
            final JSONArray answer_array = answer_object.getJSONArray("answer");

            // With a null selection type list the inner pager gets an adapter with no pages.
            if (qqidSelTypeList != null) {
                for (int i = 0; i < qqidSelTypeList.size(); i++) {
                    //动态加载布局
                    View child_view = inflater.inflate(R.layout.exercise_bottom_student1_layout, null);
                    // Each sub-question gets its own inflated layout with a tinted background.
                    LinearLayout bottom_4_ll = (LinearLayout) child_view.findViewById(R.id.bottom_4_ll);
                    bottom_4_ll.setBackgroundColor(mContext.getResources().getColor(R.color.blue_cf));
                    GridView single_options_gv = (GridView) child_view.findViewById(R.id.single_options_gv);
                    TextView qNum_tv = (TextView) child_view.findViewById(R.id.qNum_tv);
                    // The label is 1-based: i = 0 shows 题1、.
                    qNum_tv.setText("题" + (i + 1) + "、");
                    // options_lists is read by the same index, so it needs at least as many
                    // entries as qqidSelTypeList.
                    List<OptionsEntity> options_list = options_lists.get(i);

                    // Selection type "0" maps to option_type 1 and "1" maps to 2; any other value
                    // leaves that child's grid unbound but still adds its page.
                    int option_type;
                    if (qqidSelTypeList.get(i).equals("0")) {  //单选题
                        option_type = 1;
                        if (options_list.size() == 0)
                            for (QuestionTypeEntity entity1 : questionTypeList) {
                                if (entity1.getId().equals(entity.getType())) {
                                    if (entity1.getName().equals("判断题")) {
                                        if (subject.equals("03"))
                                            options_list.addAll(judgeQuestionType(3, entity));
                                        else
                                            options_list.addAll(judgeQuestionType(2, entity));
                                    } else if (entity1.getName().equals("是非题")) {
                                        options_list.addAll(judgeQuestionType(4, entity));
                                    } else {
                                        options_list.addAll(judgeQuestionType(1, entity));
                                    }
                                }
                            }
                        SingleOptionAdapter singleOptionAdapter = new SingleOptionAdapter(mContext, options_list);
                        single_options_gv.setAdapter(singleOptionAdapter);
                        // Only the single-choice listener gets the inner pager, because only that
                        // path pages forward.
                        single_options_gv.setOnItemClickListener(new MyItemClickListener(i, answer_array, option_type, options_list, singleOptionAdapter, null, answer_object, position, holder.answer_2_pager));
                    } else if (qqidSelTypeList.get(i).equals("1")) {  //多选题
                        option_type = 2;
                        if (options_list.size() == 0)
                            options_list.addAll(judgeQuestionType(1, entity));
                        MultipleOptionAdapter multipleOptionAdapter = new MultipleOptionAdapter(mContext, options_list);
                        // The multiple-choice listener gets no pager; it never advances.
                        single_options_gv.setOnItemClickListener(new MyItemClickListener(i, answer_array, option_type, options_list, null, multipleOptionAdapter, answer_object, position, null));
                        single_options_gv.setAdapter(multipleOptionAdapter);
                    }
                    viewList.add(child_view);
                }
            }

            entity.setAnswer_object(answer_object);
            // A new inner adapter replaces the old one each time the page is bound.
            AnswerPagerAdapter answerPagerAdapter = new AnswerPagerAdapter(viewList);
            holder.answer_2_pager.setAdapter(answerPagerAdapter);

            holder.bottom_4_ll.setVisibility(View.GONE);
            holder.bottom_5_ll.setVisibility(View.VISIBLE);

            //设置viewpager左右点击事件
            holder.left_iv.setOnClickListener(new MyOnClickListener(holder.answer_2_pager, 1));
            holder.right_iv.setOnClickListener(new MyOnClickListener(holder.answer_2_pager, 2));
        }

        // After the page is laid out, the question area and the bottom area are each posted once
        // on EventBus, tagged 1 and 2.
        ViewTreeObserver vto = holder.rl_1.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new MyGlobalLayoutListener(holder.rl_1, 1));

        ViewTreeObserver vto_1 = holder.bottom_ll.getViewTreeObserver();
        vto_1.addOnGlobalLayoutListener(new MyGlobalLayoutListener(holder.bottom_ll, 2));

        return view;
    }

    /**
     * 设置题目类型的选项
     *
     * @param type
     * @return
     */
    private List<OptionsEntity> judgeQuestionType(int type, ExerciseEntity exerciseEntity) {
        // Returns a new list: type 1 gives letter options with equal name and value, as many as
        // getOptNum; types 2, 3 and 4 give two options valued "1" then "0", labelled √/×, T/F and
        // Y/N; any other type gives an empty list. getOptNum is parsed on every loop check, so a
        // non-numeric count throws NumberFormatException.
        List<OptionsEntity> list = new ArrayList<>();
        if (type == 1) {
            for (int i = 0; i < Integer.parseInt(exerciseEntity.getOptNum()); i++) {
                OptionsEntity entity = new OptionsEntity();
                // Adds i to the code of 'A', e.g. i = 2 gives "C"; a count of "4" yields A, B, C,
                // D.
                entity.setName(String.valueOf((char) (i + 65)));
                entity.setValue(String.valueOf((char) (i + 65)));
                list.add(entity);
            }
        } else if (type == 2) {
            for (int i = 0; i < 2; i++) {
                OptionsEntity entity = new OptionsEntity();
                switch (i) {
                    case 0:
                        entity.setName("√");
                        entity.setValue("1");
                        break;
                    case 1:
                        entity.setName("×");
                        entity.setValue("0");
                        break;
                }
                list.add(entity);
            }
        } else if (type == 3) {
            for (int i = 0; i < 2; i++) {
                OptionsEntity entity = new OptionsEntity();
                switch (i) {
                    case 0:
                        entity.setName("T");
                        entity.setValue("1");
                        break;
                    case 1:
                        entity.setName("F");
                        entity.setValue("0");
                        break;
                }
                list.add(entity);
            }
        } else if (type == 4) {
            for (int i = 0; i < 2; i++) {
                OptionsEntity entity = new OptionsEntity();
                switch (i) {
                    case 0:
                        entity.setName("Y");
                        entity.setValue("1");
                        break;
                    case 1:
                        entity.setName("N");
                        entity.setValue("0");
                        break;
                }
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * 格式化题目类型
     *
     * @param type
     * @return
     */
    private String formatQuestionType(String type) {
        // Scans every entry, so when ids repeat the last match wins; with no match the name stays
        // empty.
        String name = "";
        for (QuestionTypeEntity entity : questionTypeList) {
            if (entity.getId().equals(type)) {
                name = entity.getName();
            }
        }
        return name;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the latest destroyed page is kept in mCaches.
        if (mCaches.size() > 0)
            mCaches.clear();
        container.removeView((View) object);
        mCaches.add((View) object);
    }

    //viewholder
    class ViewHolder {
        RelativeLayout rl_1, bottom_ll;
        TextView question_type_tv;
        WebView question_wv;
        GrapeGridview single_options_gv;
        LinearLayout bottom_4_ll, bottom_5_ll;

        ImageView left_iv, right_iv;
        WrapContentHeightViewPager answer_2_pager;
    }

    //多选题，单选题点击监听器
    class MyItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * currIndex is the sub-question index within the inner pager, while questionNum is the
         * exercise's index in the outer pager.
         */
        private int currIndex, option_type;
        private JSONArray answer_array;
        private List<OptionsEntity> options_list;
        private int questionNum;
        WrapContentHeightViewPager viewPager;
        SingleOptionAdapter singleOptionAdapter;
        MultipleOptionAdapter multipleOptionAdapter;

        /**
         * @param position      view的index
         * @param answer_array  答案集合
         * @param option_type   选项类型
         * @param options_list  选项集合
         * @param answer_object 答案对象
         * @param questionNum   题的index（非子题）
         */
        public MyItemClickListener(int position, JSONArray answer_array, int option_type, List<OptionsEntity> options_list, SingleOptionAdapter singleOptionAdapter, MultipleOptionAdapter multipleOptionAdapter, JSONObject answer_object, int questionNum, WrapContentHeightViewPager viewPager) {
            this.currIndex = position;
            this.answer_array = answer_array;
            this.option_type = option_type;
            this.options_list = options_list;
            this.singleOptionAdapter = singleOptionAdapter;
            this.multipleOptionAdapter = multipleOptionAdapter;
            this.questionNum = questionNum;
            this.viewPager = viewPager;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Picks the answer slot for this sub-question from the shared answer array.
            JSONArray array1 = answer_array.getJSONArray(currIndex);
            //接着添加作答内容
            if (option_type == 1) {
                // Single choice: the slot holds only the clicked value, and only that option is
                // marked selected.
                array1.clear();
                array1.add(options_list.get(position).getValue());
                for (int i = 0; i < options_list.size(); i++) {
                    if (position == i) {
                        options_list.get(i).setSelected(true);
                    } else {
                        options_list.get(i).setSelected(false);
                    }
                }
                singleOptionAdapter.notifyDataSetChanged();
                if (mContext instanceof AnswerStudentActivity) {
                    ((AnswerStudentActivity) mContext).setAnswered(questionNum);
                }
                // Moves to the next sub-question after 400 ms. On the last sub-question it moves
                // the outer pager to the next exercise instead, unless this is the last exercise;
                // e.g. with 3 sub-questions a pick at index 2 pages the outer pager to questionNum
                // + 1.
                if (currIndex < viewPager.getAdapter().getCount() - 1) {
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(currIndex + 1, true);
                        }
                    }, 400);
                } else if (currIndex == viewPager.getAdapter().getCount() - 1 && questionNum < list.size() - 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pager.setCurrentItem(questionNum + 1, true);
                        }
                    }, 400);
                }
            } else if (option_type == 2) {
                // Multiple choice flips the clicked option, then rebuilds the slot from all
                // selected values in order.
                if (options_list.get(position).isSelected()) {
                    options_list.get(position).setSelected(false);
                } else {
                    options_list.get(position).setSelected(true);
                }
                multipleOptionAdapter.notifyDataSetChanged();
                if (mContext instanceof AnswerStudentActivity) {
                    ((AnswerStudentActivity) mContext).setAnswered(questionNum);
                }

                array1.clear();

                for (int i = 0; i < options_list.size(); i++) {
                    if (options_list.get(i).isSelected())
                        array1.add(options_list.get(i).getValue());
                }
            }
        }
    }

    //向左和向右箭头点击监听器
    class MyOnClickListener implements View.OnClickListener {

        /**
         * 1 steps left, 2 steps right.
         */
        private int type = 1;

        WrapContentHeightViewPager answer_2_pager;

        /**
         * @param answer_2_pager
         * @param type           1--->left    2--->right
         */
        public MyOnClickListener(WrapContentHeightViewPager answer_2_pager, int type) {
            this.answer_2_pager = answer_2_pager;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (type == 1) {
                // Left does nothing on the first page and right does nothing on the last;
                // otherwise arrowScroll moves one page in that direction.
                if (answer_2_pager.getCurrentItem() != 0)
                    answer_2_pager.arrowScroll(View.FOCUS_LEFT);
            } else if (type == 2) {
                if (answer_2_pager.getCurrentItem() != (answer_2_pager.getAdapter().getCount() - 1))
                    answer_2_pager.arrowScroll(View.FOCUS_RIGHT);
            }
        }
    }

    //view布局监听器
    class MyGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Region to report and the tag sent with it: 1 for the question area, 2 for the bottom
         * area.
         */
        RelativeLayout rl;
        int type;

        public MyGlobalLayoutListener(RelativeLayout rl, int type) {
            this.rl = rl;
            this.type = type;
        }

        @Override
        public void onGlobalLayout() {
            // Removes itself on the first callback, so each listener posts its event once.
            rl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            GetViewEvent event = new GetViewEvent(rl, type);
            EventBus.getDefault().post(event);
        }
    }
}
