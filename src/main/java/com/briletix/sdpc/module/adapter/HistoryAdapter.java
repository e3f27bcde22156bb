/*
 * Lists a student's earlier answers, each row showing the answer as text and the time it was made.
 * For each row, formatAnswer first looks up the question type in questionTypesList by subject and
 * type id. It then turns the answer JSON into a "、"-separated string, rendering 0 and 1 as ×/√,
 * F/T or N/Y depending on that type.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.QuestionTypeEntity;
import com.briletix.sdpc.bean.entity.QuestionTypesEntity;
import com.briletix.sdpc.bean.entity.QuestionsEntity;
import com.briletix.sdpc.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    private List<QuestionsEntity.StudentAnswerEntity> list = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * subject and type are the keys that formatAnswer uses to find the question type for every
     * row.
     */
    private String subject,type;
    private ArrayList<QuestionTypesEntity> questionTypesList;

    public HistoryAdapter(Context context, List<QuestionsEntity.StudentAnswerEntity> list, String subject, String type, ArrayList<QuestionTypesEntity> questionTypesList) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.subject = subject;
        this.type = type;
        this.questionTypesList = questionTypesList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.history_item_layout, null);
            holder.option_tv = convertView.findViewById(R.id.option_tv);
            holder.time_tv = convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The type lookup and JSON parse run again on each bind, including for recycled rows.
        holder.option_tv.setText(formatAnswer(list.get(position).getAnswer(),subject,type,questionTypesList));
        holder.time_tv.setText(FormatUtils.stampToDate(list.get(position).getCtime()));
        return convertView;
    }

    private String formatAnswer(String answer, String subject, String type,ArrayList<QuestionTypesEntity> questionTypesList) {
        String result = "";
        // Under type 1, the values 0 and 1 add nothing to the result; only other values are
        // printed.
        int optiontype = 1;//普通选择题

        // A null type list leaves the plain choice type in place.
        if(questionTypesList != null){
            for(QuestionTypesEntity questionTypesEntity:questionTypesList){
                // Group names are the subject with a leading "0", so subject "3" matches a group
                // named "03".
                if(("0"+subject).equals(questionTypesEntity.getName())){
                    List<QuestionTypeEntity> list = questionTypesEntity.getList();
                    // The loops never break, so if several entries match, the last one decides the
                    // type.
                    for(QuestionTypeEntity questionTypeEntity: list){
                        if(type.equals(questionTypeEntity.getId())){
                            // "判断题" gives T/F for subject "3" and √/× for other subjects, "是非题"
                            // gives Y/N, and any other name gives plain choice.
                            if(questionTypeEntity.getName().equals("判断题")){
                                if(subject.equals("3")){
                                    optiontype = 3;//真伪
                                }else{
                                    optiontype = 2;//判断
                                }
                            }else if(questionTypeEntity.getName().equals("是非题")){
                                optiontype = 4;//是非
                            }else{
                                optiontype = 1;//普通选择
                            }
                        }
                    }
                }
            }
        }

        // A null parse result leaves the answer empty. Otherwise each outer element is an array
        // whose element 1 lists the chosen values.
        JSONArray answerArray = JSON.parseArray(answer);
        if(answerArray != null) {
            // No separator goes between outer entries: [["a",["A"]],["b",["B"]]] yields "AB".
            for (int i = 0; i < answerArray.size(); i++) {
                JSONArray array = answerArray.getJSONArray(i);
                // Entries with no second element are skipped.
                if (array.size() > 1) {
                    JSONArray array1 = array.getJSONArray(1);
                    if(array1 != null){
                        for(int j = 0;j<array1.size();j++){
                            // Every value except the last gets a trailing "、". Under type 2,
                            // ["q",[1,0]] gives "√、×".
                            if(j<array1.size()-1) {
                                // Values are compared as strings, so both the number 0 and the
                                // text "0" match.
                                if (String.valueOf(array1.get(j)).equals("0")) {
                                    switch (optiontype) {
                                        case 2://判断，x
                                            result += "×、";
                                            break;
                                        case 3://真伪F
                                            result += "F、";
                                            break;
                                        case 4://是非，N
                                            result += "N、";
                                            break;
                                        default:
                                            break;
                                    }
                                } else if (String.valueOf(array1.get(j)).equals("1")) {
                                    switch (optiontype) {
                                        case 2://判断，√
                                            result += "√、";
                                            break;
                                        case 3://真伪T
                                            result += "T、";
                                            break;
                                        case 4://是非，Y
                                            result += "Y、";
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    // Any value other than 0 or 1, such as "C", is printed as it
                                    // stands.
                                    result += array1.get(j)+"、";
                                }
                            }else{
                                if (String.valueOf(array1.get(j)).equals("0")) {
                                    switch (optiontype) {
                                        case 2://判断，x
                                            result += "×";
                                            break;
                                        case 3://真伪F
                                            result += "F";
                                            break;
                                        case 4://是非，N
                                            result += "N";
                                            break;
                                        default:
                                            break;
                                    }
                                } else if (String.valueOf(array1.get(j)).equals("1")) {
                                    switch (optiontype) {
                                        case 2://判断，√
                                            result += "√";
                                            break;
                                        case 3://真伪T
                                            result += "T";
                                            break;
                                        case 4://是非，Y
                                            result += "Y";
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    result += array1.get(j);
                                }
                            }
                        }
                    }

                }
            }
        }
        // Returns an empty string when nothing was parsed or every value was skipped.
        return result;
    }

    class ViewHolder {
        TextView option_tv;
        TextView time_tv;
    }
}
