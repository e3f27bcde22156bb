/*
 * Builds the pages of an answering screen. Every entry of the exercise list except the last
 * becomes a question page, and the last position becomes a submit page with an answer-sheet grid.
 * On a question page the question HTML goes in a WebView and the options go in a grid. A question
 * with one sub-question uses a single grid; one with several uses an inner pager of grids. Option
 * taps write the chosen values into the exercise's answer JSON arrays in place, report the page as
 * answered to AnswerActivity, and for single choice advance after 400 ms.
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
import com.briletix.sdpc.module.activity.other.AnswerActivity;
import com.briletix.sdpc.view.FixedSpeedScroller;
import com.briletix.sdpc.view.GrapeGridview;
import com.briletix.sdpc.view.WrapContentHeightViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 题目适配器
 */
public class QuestionAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Outer pager, taken lazily from the first container passed to instantiateItem; the
     * auto-advance runnables read it later to move to the next page.
     */
    private ViewPager pager;
    /**
     * Exercise entries, one per page; the last entry's position is shown as the submit page rather
     * than as a question.
     */
    private List<ExerciseEntity> list = new ArrayList<>();
    private List<QuestionTypeEntity> questionTypeList = new ArrayList<>();
    private AnswerSheetAdapter adapter;
    /**
     * Holds at most one view, because destroyItem clears it before adding the view just removed.
     */
    LinkedList<View> mCaches = new LinkedList<View>();
    private String subject = "";
    private String exam_title;

    /**
     * Answer-sheet rows; this instance is handed to the answer-sheet adapter in the constructor
     * and is refilled in place, never replaced.
     */
    private List<ScantronEntity> scantron_list = new ArrayList<>();

    public QuestionAdapter(Context context, List<ExerciseEntity> list, List<QuestionTypeEntity> questionTypeList, String subject) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.list = list;
        this.questionTypeList = questionTypeList;
        this.subject = subject;
        // Created once and reused by every submit page, so answer-sheet updates reach it through
        // notifyDataSetChanged.
        adapter = new AnswerSheetAdapter(mContext, scantron_list, 2);
    }

    @Override
    public int getCount() {
        // Counts the submit page too, since that page uses the last list position.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, which instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Set once; ViewPager passes itself as the container, so this is the outer pager that the
        // click handlers later scroll.
        if (pager == null) {
            pager = (ViewPager) container;
        }

        View view = null;

        // Positions 0 to size-2 are questions and size-1 is the submit page; for example, with 6
        // entries, pages 0 to 4 ask questions and page 5 submits.
        if (position < list.size() - 1) {
            view = initView(null, position);
        } else if (position == list.size() - 1) {
            view = initViewOne(null, position);
        }

        // The page is added to the pager here, and destroyItem removes it again.
        pager.addView(view);

        return view;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }

    /***
     * 设置答题卡
     */
    public void setScantron_list(List<ScantronEntity> scantron_list) {
        // Clears and refills the list in place rather than assigning it, so the adapter built in
        // the constructor keeps the same list object and sees the new rows.
        this.scantron_list.clear();
        this.scantron_list.addAll(scantron_list);
        adapter.notifyDataSetChanged();
    }

    /***
     * 初始化提交试卷那一页
     */
    private View initViewOne(View view, int position) {
        // A fresh layout is inflated on each call; only the answer-sheet adapter is shared between
        // submit pages.
        view = inflater.inflate(R.layout.submit_answer_layout, null);

        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        GrapeGridview answer_sheet_gv = (GrapeGridview) view.findViewById(R.id.answer_sheet_gv);
        TextView submit_tv = (TextView) view.findViewById(R.id.submit_tv);

        title_tv.setText(exam_title);

        // The cast requires the context to be an AnswerActivity; any other context throws
        // ClassCastException on tap.
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnswerActivity) mContext).submit();
            }
        });

        answer_sheet_gv.setAdapter(adapter);
        answer_sheet_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks the tapped row as the current one and clears the flag on every other row,
                // so exactly one row is current after a tap.
                for (int m = 0; m < scantron_list.size(); m++) {
                    if (i == m) {
                        scantron_list.get(m).setCurrent(true);
                    } else {
                        scantron_list.get(m).setCurrent(false);
                    }
                }

                adapter.notifyDataSetChanged();

                // Jumps the activity to the tapped question index and closes its popup; any other
                // context only gets the highlight change.
                if (mContext instanceof AnswerActivity) {
                    ((AnswerActivity) mContext).setCurrent(i);
                    ((AnswerActivity) mContext).hidePopupWindow();
                }
            }
        });

        return view;
    }

    /***
     * 初始化答题页面
     */
    private View initView(View view, int position) {
        final ViewHolder viewHolder;

        // Always true here, because instantiateItem passes null, so each call builds a new holder;
        // the else branch would reuse the holder stored by setTag.
        if (view == null) {
            view = inflater.inflate(R.layout.question_item_layout, null);

            viewHolder = new ViewHolder();

            viewHolder.rl_1 = (RelativeLayout) view.findViewById(R.id.rl_1);
            viewHolder.bottom_ll = (RelativeLayout) view.findViewById(R.id.bottom_ll);

            viewHolder.question_type_tv = (TextView) view.findViewById(R.id.question_type_tv);
            viewHolder.question_wv = (WebView) view.findViewById(R.id.question_wv);

            viewHolder.bottom_4_ll = (LinearLayout) view.findViewById(R.id.bottom_4_ll);
            viewHolder.single_options_gv = (GrapeGridview) view.findViewById(R.id.single_options_gv);

            viewHolder.bottom_5_ll = (LinearLayout) view.findViewById(R.id.bottom_5_ll);
            viewHolder.left_iv = (ImageView) view.findViewById(R.id.left_iv);
            viewHolder.right_iv = (ImageView) view.findViewById(R.id.right_iv);
            viewHolder.answer_2_pager = (WrapContentHeightViewPager) view.findViewById(R.id.answer_2_pager);

            // Swaps the inner pager's private mScroller for a FixedSpeedScroller by reflection to
            // control how fast it slides between sub-questions. If the field is missing or
            // inaccessible, the stack trace is printed and the default scroller stays in place.
            try {
                //    获取mScroller属性
                Field mScroller;
                mScroller = ViewPager.class.getDeclaredField("mScroller");
                //若该属性是private，则必须设置其可访问
                mScroller.setAccessible(true);
                FixedSpeedScroller scroller = new FixedSpeedScroller(viewHolder.answer_2_pager.getContext());
                // 将mScroller设置为我们自定义的
                mScroller.set(viewHolder.answer_2_pager, scroller);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Returning true consumes the long press, so the WebView's own long-press handling,
            // such as text selection, does not start.
            viewHolder.question_wv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            WebSettings mWebSettings = viewHolder.question_wv.getSettings();
            mWebSettings.setJavaScriptEnabled(true);
            // Uses cached resources whenever they exist, even stale ones, and goes to the network
            // only on a cache miss.
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final int currIndex = position;

        ExerciseEntity entity = list.get(position);
        // Shows the type name looked up from the id; it is blank when no type matches.
        viewHolder.question_type_tv.setText(formatQuestionType(entity.getType()));

        // For these four subject codes the question HTML is loaded unchanged; for every other
        // subject the MathJax script tag is prepended so TeX in the question is typeset.
        if (subject.equals("01") || subject.equals("03") || subject.equals("07") || subject.equals("08")) {
            viewHolder.question_wv.loadDataWithBaseURL(null, entity.getQuestion(), "text/html", "UTF-8", null);
        } else {
            String tex_js = "<script src=\"https://cdn.mathjax.org/mathjax/latest/MathJax.js?config=TeX-AMS-MML_HTMLorMML\">MathJax.Hub.Config({" +
                    "showProcessingMessages: false," +
                    "messageStyle: \"none\",});</script>";
            viewHolder.question_wv.loadDataWithBaseURL(null, tex_js + entity.getQuestion(), "text/html", "UTF-8", null);
        }

        final JSONObject answerObject;
        final JSONArray answer_array1;

        // A count of "1" means one sub-question answered in the page's own grid; any other value
        // builds an inner pager with one grid per sub-question.
        if (entity.getQqidCount().equals("1")) {  //单个小题
            entity.getOptions_lists();

            answerObject = entity.getAnswer_object();

            // Expects the answer object to hold an "answer" array whose first element is itself an
            // array; that inner array is mutated directly by the click handlers below.
            answer_array1 = answerObject.getJSONArray("answer").getJSONArray(0);

            // With an empty selection-type list, no grid adapter is set and the option area is
            // shown empty.
            if (entity.getQqidSelType().size() > 0) {
                final List<OptionsEntity> options_list = entity.getOptions_list();

                if (entity.getQqidSelType().get(0).equals("0")) { //单选
                    // Options are generated only when the entity's list is empty, so rebuilding
                    // the page keeps the existing options and their selected flags.
                    if (options_list.size() == 0) {
                        // Picks the option set from the type whose id matches this exercise. 判断题
                        // gets T/F for subject "03" and √/× otherwise, 是非题 gets Y/N, and any other
                        // matching type gets letters. If no type matches, the list stays empty.
                        for (QuestionTypeEntity entity1 : questionTypeList) {
                            if (entity1.getId().equals(entity.getType())) {
                                if (entity1.getName().equals("判断题")) {
                                    if (subject.equals("03"))
                                        options_list.addAll(judgeQuestionType(3, entity));
                                    else
                                        options_list.addAll(judgeQuestionType(2, entity));
                                } else if (entity1.getName().equals("是非题")) {
                                    options_list.addAll(judgeQuestionType(4, entity));
                                } else
                                    options_list.addAll(judgeQuestionType(1, entity));

                            }
                        }
                    }

                    final SingleOptionAdapter adapter = new SingleOptionAdapter(mContext, options_list);
                    viewHolder.single_options_gv.setAdapter(adapter);
                    viewHolder.single_options_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Single choice: selects the tapped option and deselects all others.
                            for (int i = 0; i < options_list.size(); i++) {
                                if (position == i)
                                    options_list.get(i).setSelected(true);
                                else
                                    options_list.get(i).setSelected(false);
                            }

                            adapter.notifyDataSetChanged();

                            if (mContext instanceof AnswerActivity) {
                                ((AnswerActivity) mContext).setAnswered(currIndex);
                            }

                            // Replaces the stored answer with the one tapped value; for example,
                            // tapping option B leaves the inner array as ["B"].
                            answer_array1.clear();
                            answer_array1.add(options_list.get(position).getValue());

                            // True for every question page, since those positions are all below
                            // size-1, so the last question page also advances, to the submit page;
                            // the 400 ms delay lets the selection redraw first.
                            if (currIndex < list.size() - 1) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pager.setCurrentItem(currIndex + 1, true);
                                    }
                                }, 400);
                            }
                        }
                    });
                } else if (entity.getQqidSelType().get(0).equals("1")) {  //多选
                    if (options_list.size() == 0) {
                        options_list.addAll(judgeQuestionType(1, entity));
                    }

                    final MultipleOptionAdapter adapter = new MultipleOptionAdapter(mContext, options_list);
                    viewHolder.single_options_gv.setAdapter(adapter);
                    viewHolder.single_options_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Multiple choice toggles only the tapped option and never
                            // auto-advances.
                            if (options_list.get(position).isSelected()) {
                                options_list.get(position).setSelected(false);
                            } else {
                                options_list.get(position).setSelected(true);
                            }

                            adapter.notifyDataSetChanged();

                            if (mContext instanceof AnswerActivity) {
                                ((AnswerActivity) mContext).setAnswered(currIndex);
                            }

                            // Rebuilds the answer from every selected option in list order; for
                            // example, with A and C selected, the inner array becomes ["A","C"].
                            answer_array1.clear();
                            for (int i = 0; i < options_list.size(); i++) {
                                if (options_list.get(i).isSelected()) {
                                    answer_array1.add(options_list.get(i).getValue());
                                }
                            }
                        }
                    });
                }

                // Stores the same answer object back on the entity; the arrays inside it were
                // already changed in place.
                entity.setAnswer_object(answerObject);
            }

            viewHolder.bottom_4_ll.setVisibility(View.VISIBLE);
            viewHolder.bottom_5_ll.setVisibility(View.GONE);
        } else { //多个小题
            List<View> viewList = new ArrayList<>();

            List<String> qqidSelTypeList = entity.getQqidSelType();
            final List<ArrayList<OptionsEntity>> options_lists = entity.getOptions_lists();

            View child_view;
            answerObject = entity.getAnswer_object();
            // Here the "answer" array holds one inner array per sub-question, indexed the same way
            // as the selection types and option lists.
            final JSONArray answer_array = answerObject.getJSONArray("answer");

            if (qqidSelTypeList != null) {
                // Each sub-question gets its own inflated grid view, which becomes one page of the
                // inner pager.
                for (int i = 0; i < qqidSelTypeList.size(); i++) {
                    child_view = inflater.inflate(R.layout.exercise_bottom_4_layout, null);
                    LinearLayout bottom_4_ll = (LinearLayout) child_view.findViewById(R.id.bottom_4_ll);
                    bottom_4_ll.setBackgroundColor(mContext.getResources().getColor(R.color.blue_cf));

                    final GridView single_options_gv = (GridView) child_view.findViewById(R.id.single_options_gv);
                    TextView qNum_tv = (TextView) child_view.findViewById(R.id.qNum_tv);
                    // Labels the sub-question from 1; for example, i = 0 shows "题1、".
                    qNum_tv.setText("题" + (i + 1) + "、");
                    qNum_tv.setVisibility(View.VISIBLE);

                    // options_lists must hold at least as many entries as qqidSelTypeList, or this
                    // get throws IndexOutOfBoundsException.
                    final List<OptionsEntity> options_list = options_lists.get(i);

                    final int option_type;
                    // A selection type other than "0" or "1" leaves that grid without an adapter
                    // or listener, but its page is still added.
                    if (qqidSelTypeList.get(i).equals("0")) { //单选
                        option_type = 1;
                        if (options_list.size() == 0) {
                            for (QuestionTypeEntity entity1 : questionTypeList) {
                                if (entity1.getId().equals(entity.getType())) {
                                    if (entity1.getName().equals("判断题")) {
                                        if (subject.equals("03"))
                                            options_list.addAll(judgeQuestionType(3, entity));
                                        else
                                            options_list.addAll(judgeQuestionType(2, entity));
                                    } else if (entity1.getName().equals("是非题")) {
                                        options_list.addAll(judgeQuestionType(4, entity));
                                    } else
                                        options_list.addAll(judgeQuestionType(1, entity));
                                }
                            }
                        }

                        final SingleOptionAdapter adapter = new SingleOptionAdapter(mContext, options_list);
                        single_options_gv.setAdapter(adapter);
                        // Single choice receives the inner pager so that a tap can move on to the
                        // next sub-question or out to the next outer page.
                        single_options_gv.setOnItemClickListener(new MyItemClickListener(i, answer_array, option_type,
                                options_list, adapter, null, answerObject, currIndex, viewHolder.answer_2_pager));
                    } else if (qqidSelTypeList.get(i).equals("1")) { //多选
                        option_type = 2;
                        if (options_list.size() == 0) {
                            options_list.addAll(judgeQuestionType(1, entity));
                        }

                        final MultipleOptionAdapter adapter = new MultipleOptionAdapter(mContext, options_list);
                        // Multiple choice passes no single adapter and no pager; the listener's
                        // multiple branch uses neither.
                        single_options_gv.setOnItemClickListener(new MyItemClickListener(i, answer_array, option_type,
                                options_list, null, adapter, answerObject, currIndex, null));
                        single_options_gv.setAdapter(adapter);
                    }

                    viewList.add(child_view);
                }
            }

            entity.setAnswer_object(answerObject);
            AnswerPagerAdapter answerPagerAdapter = new AnswerPagerAdapter(viewList);
            viewHolder.answer_2_pager.setAdapter(answerPagerAdapter);
            viewHolder.bottom_4_ll.setVisibility(View.GONE);
            viewHolder.bottom_5_ll.setVisibility(View.VISIBLE);

            // Type 1 steps the inner pager left and type 2 steps it right.
            viewHolder.left_iv.setOnClickListener(new MyOnClickListener(viewHolder.answer_2_pager, 1));

            viewHolder.right_iv.setOnClickListener(new MyOnClickListener(viewHolder.answer_2_pager, 2));
        }

        // Once the first layout pass finishes, each listener posts its area on the EventBus: the
        // upper area with type 1 and the lower area with type 2.
        ViewTreeObserver vto = viewHolder.rl_1.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new MyGlobalLayoutListener(viewHolder.rl_1, 1));

        ViewTreeObserver vto_1 = viewHolder.bottom_ll.getViewTreeObserver();
        vto_1.addOnGlobalLayoutListener(new MyGlobalLayoutListener(viewHolder.bottom_ll, 2));

        return view;
    }

    class MyOnClickListener implements View.OnClickListener {
        private int type = 1;
        WrapContentHeightViewPager answer_2_pager;

        public MyOnClickListener(WrapContentHeightViewPager answer_2_pager, int type) {
            this.answer_2_pager = answer_2_pager;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // The bounds checks stop the arrows at the first and last sub-question; arrowScroll
            // then moves one page at a time.
            if (type == 1) {  //向左
                if (answer_2_pager.getCurrentItem() != 0) {
                    answer_2_pager.arrowScroll(View.FOCUS_LEFT);
                }
            } else if (type == 2) {  //向右
                if (answer_2_pager.getCurrentItem() != (answer_2_pager.getAdapter().getCount() - 1)) {
                    answer_2_pager.arrowScroll(View.FOCUS_RIGHT);
                }
            }
        }
    }

    class MyItemClickListener implements AdapterView.OnItemClickListener {
        private int option_type;
        /**
         * Index of the sub-question inside the inner pager (the constructor's position argument),
         * not of the outer page.
         */
        private int currIndex;
        private JSONArray answer_array;
        private List<OptionsEntity> options_list;
        SingleOptionAdapter singleOptionAdapter;
        MultipleOptionAdapter multipleOptionAdapter;
        /**
         * Index of the outer question page; it is reported to AnswerActivity and used to advance
         * the outer pager.
         */
        private int questionNum;
        WrapContentHeightViewPager viewPager;

        public MyItemClickListener(int position, JSONArray answer_array, int option_type,
                                   List<OptionsEntity> options_list, SingleOptionAdapter singleOptionAdapter,
                                   MultipleOptionAdapter multipleOptionAdapter, JSONObject answerObject,
                                   int questionNum, WrapContentHeightViewPager viewPager) {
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
            final JSONArray array1;
            // Fetches this sub-question's own inner answer array, so taps change only its slot in
            // the shared answer array.
            array1 = answer_array.getJSONArray(currIndex);

            if (option_type == 1) { //单选
                array1.clear();
                array1.add(options_list.get(position).getValue());

                for (int i = 0; i < options_list.size(); i++) {
                    if (position == i)
                        options_list.get(i).setSelected(true);
                    else
                        options_list.get(i).setSelected(false);
                }

                singleOptionAdapter.notifyDataSetChanged();

                if (mContext instanceof AnswerActivity) {
                    ((AnswerActivity) mContext).setAnswered(questionNum);
                }

                // Advances within the inner pager or, from its last sub-question, moves the outer
                // pager on. For example, with 3 sub-questions, a tap on sub-question 0 moves to
                // sub-question 1 after 400 ms, and a tap on sub-question 2 moves the outer pager
                // to questionNum+1. That next page is the submit page when this is the last
                // question page.
                if (currIndex < viewPager.getAdapter().getCount() - 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(currIndex + 1, true);
                        }
                    }, 400);
                } else if (currIndex == (viewPager.getAdapter().getCount() - 1) && questionNum < list.size() - 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pager.setCurrentItem(questionNum + 1, true);
                        }
                    }, 400);
                }
            } else if (option_type == 2) { //多选
                if (options_list.get(position).isSelected()) {
                    options_list.get(position).setSelected(false);
                } else {
                    options_list.get(position).setSelected(true);
                }

                multipleOptionAdapter.notifyDataSetChanged();

                if (mContext instanceof AnswerActivity) {
                    ((AnswerActivity) mContext).setAnswered(questionNum);
                }

                // Rebuilt from every selected option each time, so deselecting an option removes
                // its value as well.
                array1.clear();

                for (int i = 0; i < options_list.size(); i++) {
                    if (options_list.get(i).isSelected()) {
                        array1.add(options_list.get(i).getValue());
                    }
                }
            }

        }

    }

    /***
     * 判断各个题型并转换为相应的答案选择
     */
    private List<OptionsEntity> judgeQuestionType(int type, ExerciseEntity exerciseEntity) {
        // This local list shadows the adapter's exercise list of the same name.
        List<OptionsEntity> list = new ArrayList<>();

        if (type == 1) { //字母选项
            // Builds optNum letter options starting from character code 65 ('A'), with the same
            // letter as name and value; for example, "4" gives A, B, C, D. A non-numeric optNum
            // throws NumberFormatException.
            for (int i = 0; i < Integer.parseInt(exerciseEntity.getOptNum()); i++) {
                OptionsEntity entity = new OptionsEntity();
                entity.setName(String.valueOf((char) (i + 65)));
                entity.setValue(String.valueOf((char) (i + 65)));

                list.add(entity);
            }
        } else if (type == 2) { //对/错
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
        } else if (type == 3) { //True/false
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
        } else if (type == 4) { //Yes/No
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

    /***
     * 将题型ID转换为名称
     */
    private String formatQuestionType(String type) {
        String name = "";
        // Scans every entry without stopping, so if two types share an id the last one wins; with
        // no match the name is empty.
        for (QuestionTypeEntity entity : questionTypeList) {
            if (entity.getId().equals(type)) {
                name = entity.getName();
            }
        }

        return name;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clears the cache before adding, so it keeps only the most recently destroyed page.
        if (mCaches.size() > 0) {
            mCaches.clear();
        }

        container.removeView((View) object);
        mCaches.add((View) object);
    }

    class MyGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        RelativeLayout rl;
        int type;

        public MyGlobalLayoutListener(RelativeLayout rl, int type) {
            this.rl = rl;
            this.type = type;
        }

        @Override
        public void onGlobalLayout() {
            // Removing the listener first makes each event post only once per built page, even
            // though later layout passes keep happening.
            rl.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            EventBus.getDefault().post(new GetViewEvent(rl, type));
        }
    }

    /**
     * Built for each question page and attached to the root view with setTag.
     */
    class ViewHolder {
        RelativeLayout rl_1; //整个上半部view
        RelativeLayout bottom_ll; //整个下半部view

        TextView question_type_tv; //题目类型
        WebView question_wv; //题目

        TextView qNum_tv; //子题目号

        LinearLayout bottom_4_ll;
        GrapeGridview single_options_gv;

        LinearLayout bottom_5_ll;
        ImageView left_iv;
        ImageView right_iv;
        WrapContentHeightViewPager answer_2_pager; //选项viewpager
    }
}
