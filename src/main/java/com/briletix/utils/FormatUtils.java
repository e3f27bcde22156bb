/*
 * Converts codes and raw data from the app's records into display text: numeric subject and grade
 * codes become Chinese names, subject codes become image resources, Unix timestamps become date
 * strings, and JSON answer arrays become answer text joined with "、". The four answer formatters
 * share one two-step flow. First they scan the question type catalogue to pick an option type for
 * the subject and type pair. Then they walk an array of answer values, turning "0" and "1" into
 * false and true symbols for judgement-style types and copying any other value through. They
 * differ only in where the answer array sits in their input, and every method is static and
 * stateless.
 */
package com.briletix.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.bean.entity.QuestionTypeEntity;
import com.briletix.bean.entity.QuestionTypesEntity;
import com.briletix.sdpc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FormatUtils {

    /**
     * The code is parsed as an integer, so a non-numeric or null value throws
     * NumberFormatException instead of reaching the default branch; codes 1 to 9 give names and
     * any other number gives an empty string.
     */
    public static String formatSubject (String subject) {
        String subject_name = "";
        switch (Integer.parseInt(subject)) {
            case 1:
                subject_name = "语文";
                break;
            case 2:
                subject_name = "数学";
                break;
            case 3:
                subject_name = "英语";
                break;
            case 4:
                subject_name = "物理";
                break;
            case 5:
                subject_name = "化学";
                break;
            case 6:
                subject_name = "生物";
                break;
            case 7:
                subject_name = "政治";
                break;
            case 8:
                subject_name = "历史";
                break;
            case 9:
                subject_name = "地理";
                break;
            default:
                break;
        }
        return subject_name;
    }

    /**
     * The grade is matched as an exact string, so "03" or " 3" give an empty string, and a null
     * grade throws NullPointerException from the string switch; codes 7 to 12 map to junior and
     * senior high names rather than numbered grades.
     */
    public static String formatGrade(String grade) {
        String grade_name = "";
        switch (grade) {
            case "3":
                grade_name = "三年级";
                break;
            case "4":
                grade_name = "四年级";
                break;
            case "5":
                grade_name = "五年级";
                break;
            case "6":
                grade_name = "六年级";
                break;
            case "7":
                grade_name = "初一";
                break;
            case "8":
                grade_name = "初二";
                break;
            case "9":
                grade_name = "初三";
                break;
            case "10":
                grade_name = "高一";
                break;
            case "11":
                grade_name = "高二";
                break;
            case "12":
                grade_name = "高三";
                break;
            default:
                break;
        }

        return grade_name;
    }

    /**
     * The starting value makes unknown codes fall back to the subject-1 image, so "10" or ""
     * return home_subject_1 rather than no image; a null code throws NullPointerException from the
     * string switch.
     */
    public static int formatImg(String subject) {
        int image = R.mipmap.home_subject_1;
        switch (subject) {
            case "1":
                image = R.mipmap.home_subject_1;
                break;
            case "2":
                image = R.mipmap.home_subject_2;
                break;
            case "3":
                image = R.mipmap.home_subject_3;
                break;
            case "4":
                image = R.mipmap.home_subject_4;
                break;
            case "5":
                image = R.mipmap.home_subject_5;
                break;
            case "6":
                image = R.mipmap.home_subject_6;
                break;
            case "7":
                image = R.mipmap.home_subject_7;
                break;
            case "8":
                image = R.mipmap.home_subject_8;
                break;
            case "9":
                image = R.mipmap.home_subject_9;
                break;
            default:
                break;
        }
        return image;
    }

    /**
     * 时间戳转换成日期
     */
    public static String stampToDate(String stamp){
        // The input is Unix time in seconds held in a string, so a non-numeric string throws
        // NumberFormatException; it is multiplied by 1000 because Date takes milliseconds, and the
        // result is formatted in the device's default time zone, so "86400" shows 1970.01.02 in
        // UTC but may show another day elsewhere.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        long lt = new Long(stamp);
        lt = lt * 1000;
        Date date = new Date(lt);
        String res = simpleDateFormat.format(date);

        return res;
    }

    public static String stampToDateOne(String stamp){
        // Same seconds-to-milliseconds conversion as stampToDate; only the separator differs,
        // giving for example 1970/01/02.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        long lt = new Long(stamp);
        lt = lt * 1000;
        Date date = new Date(lt);
        String res = simpleDateFormat.format(date);

        return res;
    }

    public static String stampToDateTwo(String stamp){
        // Same conversion again, with dashes, for example 1970-01-02.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(stamp);
        lt = lt * 1000;
        Date date = new Date(lt);
        String res = simpleDateFormat.format(date);

        return res;
    }

    public static String stampToTime(String stamp){
        // Same conversion with no year and a 24-hour clock, so a stamp an afternoon gives for
        // example 01-02 15:30.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        long lt = new Long(stamp);
        lt = lt * 1000;
        Date date = new Date(lt);
        String res = simpleDateFormat.format(date);

        return res;
    }

    public static String stampToMinute(long stamp){
        // Unlike the other converters, the input is already in milliseconds and is not scaled;
        // pinning the formatter to UTC makes it print elapsed time rather than local clock time,
        // but only minutes and seconds are shown, so 3,725,000 ms (62 min 5 s) prints "02:05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(stamp);
        String res = simpleDateFormat.format(date);

        return res;
    }

    public static long compareTime(String time){
        long now = System.currentTimeMillis();
        // The time is in seconds and is scaled to milliseconds before being compared with the
        // current clock.
        long lt = Long.parseLong(time);
        lt = lt * 1000;

        // Integer division truncates toward zero, so a stamp 5,399 seconds old gives 1 and one
        // 3,599 seconds old gives 0; a stamp in the future gives 0 or a negative count.
        long hours = (System.currentTimeMillis()-lt)/(60*60*1000);
        return hours;
    }


    /**
     * Reads answers from a JSON string holding an array of rows, where each usable row is a
     * three-element array whose middle element lists the answer values.
     */
    public static String formatJson(String jsonData, String subject, String type,
                                    ArrayList<QuestionTypesEntity> questionTypesList) {
        int optiontype = 1; //区分是否是判断题，这里用int值，判断后根据值拼接判断题答案
        String questionTypesName = "";
        //解析判断题选项
        if (questionTypesList != null) {
            for (QuestionTypesEntity questionTypesEntity : questionTypesList) {
                // Catalogue groups are named by the subject code with a leading zero, so subject
                // "3" matches the group named "03"; the match is exact, so any other form of the
                // code finds no group.
                if (("0" + subject).equals(questionTypesEntity.getName())) {

                    List<QuestionTypeEntity> questionTypesList2 = questionTypesEntity.getList();
                    // The loop needs getList() to return a non-null list for the matched group,
                    // and type must be non-null because equals is called on it.
                    for (QuestionTypeEntity questionTypeEntity : questionTypesList2) {

                        // Each entry with a matching id overwrites optiontype, so the last match
                        // wins: 判断题 gives 3 (T/F) in subject 3 and 2 (√/×) elsewhere, 是非题 gives 4
                        // (Y/N), and any other name resets to 1; with no match it stays 1.
                        if (type.equals(questionTypeEntity.getId())) {
                            if (questionTypeEntity.getName().equals("判断题")) {
                                if (subject.equals("3")) {
                                    optiontype = 3;
                                } else {
                                    optiontype = 2;
                                }
                            } else if (questionTypeEntity.getName().equals("是非题")) {
                                optiontype = 4;
                            } else {
                                optiontype = 1;
                            }
                        }
                    }
                }
            }
        }
        // Rows that are not arrays or do not have exactly three elements are skipped; output from
        // several valid rows is appended with no separator between rows, so rows [A,B] and [C]
        // give "A、BC".
        JSONArray jsonArray = JSONArray.parseArray(jsonData);
        //循环解析答案选项
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONArray array = jsonArray.getJSONArray(i);
                if (array != null && array.size() == 3) {
                    JSONArray array2 = array.getJSONArray(1);
                    // Every value except the last gets a trailing "、", so optiontype 3 with values
                    // [1,0,1] gives "T、F、T".
                    for (int j = 0; j < array2.size(); j++) {

                        if (j<array2.size()-1) {
                            if (String.valueOf(array2.get(j)).equals("0")) {
                                // These switches have no case for optiontype 1, so for other
                                // question types a "0" or "1" value adds nothing, not even a
                                // separator; optiontype 1 with ["A","1","C"] gives "A、C".
                                switch (optiontype) {
                                    case 2:
                                        questionTypesName += "×、";
                                        break;
                                    case 3:
                                        questionTypesName += "F、";
                                        break;
                                    case 4:
                                        questionTypesName += "N、";
                                        break;
                                }
                            } else {
                                if (String.valueOf(array2.get(j)).equals("1")) {
                                    switch (optiontype) {
                                        case 2:
                                            questionTypesName += "√、";
                                            break;
                                        case 3:
                                            questionTypesName += "T、";
                                            break;
                                        case 4:
                                            questionTypesName += "Y、";
                                            break;
                                    }
                                }else {
                                    // Values other than "0" and "1", such as option letters, are
                                    // copied as their string form whatever the option type.
                                    questionTypesName += array2.get(j)+"、";
                                }
                            }
                        } else if (j==array2.size()-1) {
                            if (String.valueOf(array2.get(j)).equals("0")) {
                                switch (optiontype) {
                                    case 2:
                                        questionTypesName += "×";
                                        break;
                                    case 3:
                                        questionTypesName += "F";
                                        break;
                                    case 4:
                                        questionTypesName += "N";
                                        break;
                                }
                            } else {
                                if (String.valueOf(array2.get(j)).equals("1")) {
                                    switch (optiontype) {
                                        case 2:
                                            questionTypesName += "√";
                                            break;
                                        case 3:
                                            questionTypesName += "T";
                                            break;
                                        case 4:
                                            questionTypesName += "Y";
                                            break;
                                    }
                                }else {
                                    questionTypesName += array2.get(j);
                                }
                            }
                        }

                    }
                }
            }
        }
        return questionTypesName;
    }

    /**
     * Same option-type lookup and value formatting as formatJson, but jsonData is a single row
     * rather than a list of rows, and its element at index 1 holds the answer values.
     */
    public static String formatJson_1(String jsonData, String subject, String type,
                                    ArrayList<QuestionTypesEntity> questionTypesList) {
        int optiontype = 1; //区分是否是判断题，这里用int值，判断后根据值拼接判断题答案
        String questionTypesName = "";
        //解析判断题选项
        if (questionTypesList != null) {
            for (QuestionTypesEntity questionTypesEntity : questionTypesList) {
                if (("0" + subject).equals(questionTypesEntity.getName())) {

                    List<QuestionTypeEntity> questionTypesList2 = questionTypesEntity.getList();
                    for (QuestionTypeEntity questionTypeEntity : questionTypesList2) {

                        if (type.equals(questionTypeEntity.getId())) {
                            if (questionTypeEntity.getName().equals("判断题")) {
                                if (subject.equals("3")) {
                                    optiontype = 3;
                                } else {
                                    optiontype = 2;
                                }
                            } else if (questionTypeEntity.getName().equals("是非题")) {
                                optiontype = 4;
                            } else {
                                optiontype = 1;
                            }
                        }
                    }
                }
            }
        }
        // The parse result is used without a null check, so jsonData must parse to an array with
        // at least two elements; there is no three-element rule here, and a missing or null
        // element 1 returns an empty string.
        JSONArray array2 = JSONArray.parseArray(jsonData).getJSONArray(1);
        //循环解析答案选项
        if (array2 != null) {
            for (int j = 0; j < array2.size(); j++) {

                // '["x",["0","1"]]' with optiontype 2 gives "×、√".
                if (j<array2.size()-1) {
                    if (String.valueOf(array2.get(j)).equals("0")) {
                        switch (optiontype) {
                            case 2:
                                questionTypesName += "×、";
                                break;
                            case 3:
                                questionTypesName += "F、";
                                break;
                            case 4:
                                questionTypesName += "N、";
                                break;
                        }
                    } else {
                        if (String.valueOf(array2.get(j)).equals("1")) {
                            switch (optiontype) {
                                case 2:
                                    questionTypesName += "√、";
                                    break;
                                case 3:
                                    questionTypesName += "T、";
                                    break;
                                case 4:
                                    questionTypesName += "Y、";
                                    break;
                            }
                        }else {
                            questionTypesName += array2.get(j)+"、";
                        }
                    }
                } else if (j==array2.size()-1) {
                    if (String.valueOf(array2.get(j)).equals("0")) {
                        switch (optiontype) {
                            case 2:
                                questionTypesName += "×";
                                break;
                            case 3:
                                questionTypesName += "F";
                                break;
                            case 4:
                                questionTypesName += "N";
                                break;
                        }
                    } else {
                        if (String.valueOf(array2.get(j)).equals("1")) {
                            switch (optiontype) {
                                case 2:
                                    questionTypesName += "√";
                                    break;
                                case 3:
                                    questionTypesName += "T";
                                    break;
                                case 4:
                                    questionTypesName += "Y";
                                    break;
                            }
                        }else {
                            questionTypesName += array2.get(j);
                        }
                    }
                }

            }

        }
        return questionTypesName;
    }

    /**
     * Takes an already parsed object and reads the answer values from its "answer" key as a flat
     * array; the option-type lookup is the same as in formatJson.
     */
    public static String formatJSONObject(JSONObject jsonObject, String subject, String type,
                                    ArrayList<QuestionTypesEntity> questionTypesList) {
        int optiontype = 1; //区分是否是判断题，这里用int值，判断后根据值拼接判断题答案
        String questionTypesName = "";
        //解析判断题选项
        if (questionTypesList != null) {
            for (QuestionTypesEntity questionTypesEntity : questionTypesList) {
                if (("0" + subject).equals(questionTypesEntity.getName())) {

                    List<QuestionTypeEntity> questionTypesList2 = questionTypesEntity.getList();
                    for (QuestionTypeEntity questionTypeEntity : questionTypesList2) {

                        if (type.equals(questionTypeEntity.getId())) {
                            if (questionTypeEntity.getName().equals("判断题")) {
                                if (subject.equals("3")) {
                                    optiontype = 3;
                                } else {
                                    optiontype = 2;
                                }
                            } else if (questionTypeEntity.getName().equals("是非题")) {
                                optiontype = 4;
                            } else {
                                optiontype = 1;
                            }
                        }
                    }
                }
            }
        }
        JSONArray jsonArray = jsonObject.getJSONArray("answer");
        //循环解析答案选项
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {

                if (i<jsonArray.size()-1) {
                    if (String.valueOf(jsonArray.get(i)).equals("0")) {
                        switch (optiontype) {
                            case 2:
                                questionTypesName += "×、";
                                break;
                            case 3:
                                questionTypesName += "F、";
                                break;
                            case 4:
                                questionTypesName += "N、";
                                break;
                        }
                    } else {
                        if (String.valueOf(jsonArray.get(i)).equals("1")) {
                            switch (optiontype) {
                                case 2:
                                    questionTypesName += "√、";
                                    break;
                                case 3:
                                    questionTypesName += "T、";
                                    break;
                                case 4:
                                    questionTypesName += "Y、";
                                    break;
                            }
                        }else {
                            questionTypesName += jsonArray.get(i)+"、";
                        }
                    }
                } else if (i==jsonArray.size()-1) {
                    if (String.valueOf(jsonArray.get(i)).equals("0")) {
                        switch (optiontype) {
                            case 2:
                                questionTypesName += "×";
                                break;
                            case 3:
                                questionTypesName += "F";
                                break;
                            case 4:
                                questionTypesName += "N";
                                break;
                        }
                    } else {
                        if (String.valueOf(jsonArray.get(i)).equals("1")) {
                            switch (optiontype) {
                                case 2:
                                    questionTypesName += "√";
                                    break;
                                case 3:
                                    questionTypesName += "T";
                                    break;
                                case 4:
                                    questionTypesName += "Y";
                                    break;
                            }
                        }else {
                            questionTypesName += jsonArray.get(i);
                        }
                    }
                }

            }

        }
        return questionTypesName;
    }

    /**
     * The answer string must parse to an array of objects, each of which may carry an "answer"
     * array of values; the option-type lookup is the same as in formatJson.
     */
    public static String formatAnswer(String answer,String subject, String type, ArrayList<QuestionTypesEntity> questionTypesEntityList) {
        int optiontype = 1; //区分是否是判断题，这里用int值，判断后根据值拼接判断题答案
        String questionTypesName = "";
        //解析判断题选项
        if (questionTypesEntityList != null) {
            for (QuestionTypesEntity questionTypesEntity : questionTypesEntityList) {
                if (("0" + subject).equals(questionTypesEntity.getName())) {

                    List<QuestionTypeEntity> questionTypesList2 = questionTypesEntity.getList();
                    for (QuestionTypeEntity questionTypeEntity : questionTypesList2) {

                        if (type.equals(questionTypeEntity.getId())) {
                            if (questionTypeEntity.getName().equals("判断题")) {
                                if (subject.equals("3")) {
                                    optiontype = 3;
                                } else {
                                    optiontype = 2;
                                }
                            } else if (questionTypeEntity.getName().equals("是非题")) {
                                optiontype = 4;
                            } else {
                                optiontype = 1;
                            }
                        }
                    }
                }
            }
        }
        JSONArray answerArray = JSONArray.parseArray(answer);
        // The body does work only when the outer array has exactly one element, so the loop runs
        // once and reads element 0; an array of two or more objects returns an empty string
        // whatever they contain.
        for (int i = 0; i < answerArray.size(); i++) {
            //只处理单个answer字段的情况
            if (answerArray.size()==1){
                // '[{"answer":["1","0","B"]}]' with optiontype 2 gives "√、×、B"; an object without
                // an "answer" key gives an empty string.
                JSONArray jsonArray = answerArray.getJSONObject(0).getJSONArray("answer");
                if (jsonArray!=null) {
                    for (int j = 0; j < jsonArray.size(); j++) {

                        if (j<jsonArray.size()-1) {
                            if (String.valueOf(jsonArray.get(j)).equals("0")) {
                                switch (optiontype) {
                                    case 2:
                                        questionTypesName += "×、";
                                        break;
                                    case 3:
                                        questionTypesName += "F、";
                                        break;
                                    case 4:
                                        questionTypesName += "N、";
                                        break;
                                }
                            } else {
                                if (String.valueOf(jsonArray.get(j)).equals("1")) {
                                    switch (optiontype) {
                                        case 2:
                                            questionTypesName += "√、";
                                            break;
                                        case 3:
                                            questionTypesName += "T、";
                                            break;
                                        case 4:
                                            questionTypesName += "Y、";
                                            break;
                                    }
                                }else {
                                    questionTypesName += jsonArray.get(j)+"、";
                                }
                            }
                        } else if (j==jsonArray.size()-1) {
                            if (String.valueOf(jsonArray.get(j)).equals("0")) {
                                switch (optiontype) {
                                    case 2:
                                        questionTypesName += "×";
                                        break;
                                    case 3:
                                        questionTypesName += "F";
                                        break;
                                    case 4:
                                        questionTypesName += "N";
                                        break;
                                }
                            } else {
                                if (String.valueOf(jsonArray.get(j)).equals("1")) {
                                    switch (optiontype) {
                                        case 2:
                                            questionTypesName += "√";
                                            break;
                                        case 3:
                                            questionTypesName += "T";
                                            break;
                                        case 4:
                                            questionTypesName += "Y";
                                            break;
                                    }
                                }else {
                                    questionTypesName += jsonArray.get(j);
                                }
                            }
                        }

                    }
                }
            }

        }
        // The result is empty whenever no values were written, including when every value was "0"
        // or "1" under optiontype 1.
        return questionTypesName;
    }
}
