/*
 * Converts codes and raw values from server data into display text, image ids and numbers: subject
 * and grade codes become labels, subject codes become drawable ids, second-based timestamps become
 * formatted dates or elapsed hours, and numeric strings or doubles become rounded values. The four
 * answer formatters share one flow. Each first scans the caller's question-type list for the group
 * named "0" plus the subject code and for the type whose id matches questionType, and picks a
 * display mode. Each then walks a JSON answer array, turning 0 and 1 into mode-specific marks and
 * joining entries with "、". They differ only in where that array is found, and every method is
 * static with no shared state.
 */
package com.briletix.sdpc.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.QuestionTypeEntity;
import com.briletix.sdpc.bean.entity.QuestionTypesEntity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FormatUtils {
    /**
     * Returns a subject label for codes 1 to 9; any other number gives an empty string.
     */
    public static String formatSubject(String subject){
        String result = "";
        if (subject == null){
            return result;
        }
        // The code is parsed as an int, so padded codes such as "01" (the form formatSubjectIndex
        // produces) map to the same label as "1"; non-numeric text makes parseInt throw
        // NumberFormatException.
        switch (Integer.parseInt(subject)){
            case 1:
                result = "语文";
                break;
            case 2:
                result = "数学";
                break;
            case 3:
                result = "英语";
                break;
            case 4:
                result = "物理";
                break;
            case 5:
                result = "化学";
                break;
            case 6:
                result = "生物";
                break;
            case 7:
                result = "政治";
                break;
            case 8:
                result = "历史";
                break;
            case 9:
                result = "地理";
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Maps a subject label back to a code, zero-padded to two digits ("数学" gives "02"), with "全部"
     * giving "0"; an unknown label gives an empty string.
     */
    public static String formatSubjectIndex(String subjecStr){
        String idx = "";
        if(subjecStr == null){
            return idx;
        }

        // A string switch compares with equals, so the label must match exactly, with no
        // surrounding spaces.
        switch (subjecStr){
            case "全部" :
                idx = "0";
                break;
            case "语文" :
                idx = "01";
                break;
            case "数学" :
                idx = "02";
                break;
            case "英语" :
                idx = "03";
                break;
            case "物理" :
                idx = "04";
                break;
            case "化学" :
                idx = "05";
                break;
            case "生物" :
                idx = "06";
                break;
            case "政治" :
                idx = "07";
                break;
            case "历史" :
                idx = "08";
                break;
            case "地理" :
                idx = "09";
                break;
            default :
                break;
        }
        return idx;
    }
    /**
     * Maps grade codes "1" to "12" to labels, using the short forms for 7 to 12; the code is
     * compared as a string, so "07" or " 7" match nothing and give an empty string.
     */
    public static String formatGrade(String grade){
        String result = "";
        if (grade == null){
            return result;
        }
        switch (grade){
            case "1":
                result = "一年级";
                break;
            case "2":
                result = "二年级";
                break;
            case "3":
                result = "三年级";
                break;
            case "4":
                result = "四年级";
                break;
            case "5":
                result = "五年级";
                break;
            case "6":
                result = "六年级";
                break;
            case "7":
                result = "初一";
                break;
            case "8":
                result = "初二";
                break;
            case "9":
                result = "初三";
                break;
            case "10":
                result = "高一";
                break;
            case "11":
                result = "高二";
                break;
            case "12":
                result = "高三";
                break;
            default:
                break;
        }

        return result;
    }
    /**
     * Same mapping as formatGrade except that codes 7 to 12 get the longer labels ending in 年级;
     * codes 1 to 6 give the same text in both methods.
     */
    public static String formatGradewithNianji(String grade){
        String result = "";
        if (grade == null){
            return result;
        }
        switch (grade){
            case "1":
                result = "一年级";
                break;
            case "2":
                result = "二年级";
                break;
            case "3":
                result = "三年级";
                break;
            case "4":
                result = "四年级";
                break;
            case "5":
                result = "五年级";
                break;
            case "6":
                result = "六年级";
                break;
            case "7":
                result = "初一年级";
                break;
            case "8":
                result = "初二年级";
                break;
            case "9":
                result = "初三年级";
                break;
            case "10":
                result = "高一年级";
                break;
            case "11":
                result = "高二年级";
                break;
            case "12":
                result = "高三年级";
                break;
            default:
                break;
        }

        return result;
    }
    /**
     * Returns a drawable id for a subject code; null and any unlisted code fall back to the same
     * image as "1", while "0" and "00" select their own images.
     */
    public static int formatImg(String subject){
        int resId = R.drawable.home_subject_1;
        if (subject == null){
            return resId;
        }
        switch (subject){
            case "1" :
                resId = R.drawable.home_subject_1;
                break;
            case "2" :
                resId = R.drawable.home_subject_2;
                break;
            case "3" :
                resId = R.drawable.home_subject_3;
                break;
            case "4" :
                resId = R.drawable.home_subject_4;
                break;
            case "5" :
                resId = R.drawable.home_subject_5;
                break;
            case "6" :
                resId = R.drawable.home_subject_6;
                break;
            case "7" :
                resId = R.drawable.home_subject_7;
                break;
            case "8" :
                resId = R.drawable.home_subject_8;
                break;
            case "9" :
                resId = R.drawable.home_subject_9;
                break;
            case "0" :
                resId = R.drawable.subject_all;
                break;
            case "00" :
                resId = R.drawable.zonghe_hui;
                break;
            default:
                break;
        }

        return resId;
    }



    /**
     * Treats s as seconds since the epoch and formats it as year.month.day in the device's default
     * time zone; null gives "", and non-numeric text makes the Long constructor throw
     * NumberFormatException.
     */
    public static String stampToDate(String s){
        String res = "";
        if (s == null) {
            return res;
        }else{
            // A fresh SimpleDateFormat is built on each call, so no instance is shared between
            // threads; the class keeps mutable state and is not thread-safe.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
            // Multiplying by 1000 turns seconds into the milliseconds Date expects, e.g. "86400"
            // becomes 86400000 ms, one day after the epoch.
            Long lt = new Long(s)*1000;
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);

            return res;
        }
    }
    /**
     * Same conversion with slashes as separators, but null yields the placeholder "--/--/--"
     * instead of an empty string, so a missing timestamp still shows something.
     */
    public static String stampToDateOne(String s){
        String res = "";

        if (s == null) {
            res = "--/--/--";
        }else{
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            Long lt = new Long(s)*1000;
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);
        }
        return res;
    }
    /**
     * Same as stampToDate but with hyphens, giving the yyyy-MM-dd form.
     */
    public static String stampToDateTwo(String s){
        String res = "";
        if (s == null) {
            return res;
        }else{
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Long lt = new Long(s)*1000;
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);

            return res;
        }
    }
    /**
     * Formats as MM-dd HH:mm on a 24-hour clock with no year, using the same
     * seconds-to-milliseconds scaling and null handling as stampToDate.
     */
    public static String stampToTime(String s){

        String res = "";
        if (s == null) {
            return res;
        }else{
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
            Long lt = new Long(s)*1000;
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);

            return res;
        }
    }

    /**
     * Returns whole hours between now and a timestamp in seconds; integer division truncates
     * toward zero, so 5400 seconds ago gives 1 and a timestamp in the future gives zero or a
     * negative count.
     */
    public static long compareTime(String timeStamp){
        long times = 0;
        long now = System.currentTimeMillis();
        // timeStamp must be a numeric string, since null or non-numeric input makes parseLong
        // throw NumberFormatException.
        long last = Long.parseLong(timeStamp)*1000;
        // 3600000 is the number of milliseconds in an hour.
        times = (now - last)/3600000;
        return times;
    }

    /**
     * Expects jsonStr to be an array of rows that are themselves arrays; only three-element rows
     * are used, the element at index 1 of each holding the answer list, and the texts of all such
     * rows are concatenated with no separator between rows.
     */
    public static String formatJson(String jsonStr,String subject,String questionType,ArrayList<QuestionTypesEntity> questionTypesList){
        String res = "";
        // Display mode: 1 keeps other values and drops 0 and 1, 2 shows √/×, 3 shows T/F and 4
        // shows Y/N; it stays 1 when the list is null or nothing matches.
        int optiontype = 1;
        if (questionTypesList != null){
            for (QuestionTypesEntity entity : questionTypesList) {
                // Groups are keyed by "0" plus the subject code, so subject "3" looks for a group
                // named "03"; the loops never break, so if several types match, the last match
                // decides the mode.
                if (("0"+subject).equals(entity.getName())) {
                    List<QuestionTypeEntity> questionTypeEntities = entity.getList();
                    for (QuestionTypeEntity questionTypeEntity : questionTypeEntities) {
                        // questionType must be non-null whenever a group matches, because equals
                        // is called on it; any type name other than the two true/false kinds
                        // resets the mode to 1.
                        if (questionType.equals(questionTypeEntity.getId())) {
                            if (questionTypeEntity.getName().equals("判断题")) {
                                if (subject.equals("3")) {//英语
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




        // If parsing yields null, the loop is skipped and the method returns an empty string.
        JSONArray arrs = JSONArray.parseArray(jsonStr);
        JSONArray answerArr;
        if (arrs != null){
            for (int i = 0 ; i < arrs.size() ; i++){
                JSONArray arr = arrs.getJSONArray(i);
                // Null entries and rows of any other length are skipped entirely.
                if (arr != null && arr.size() == 3){
                    answerArr = arr.getJSONArray(1);
                    for (int k = 0 ; k < answerArr.size() ; k++){
                        // Every element except the last is followed by "、", so mode 2 with [1,0,1]
                        // gives "√、×、√".
                        if (k < answerArr.size()-1){
                            // Comparing the string form matches both the number 0 and the string
                            // "0"; in mode 1 nothing is appended, not even the separator.
                            if (String.valueOf(answerArr.get(k)).equals("0")) {
                                switch (optiontype){
                                    case 1:

                                        break;
                                    case 2:
                                        res += "×、";
                                        break;
                                    case 3:
                                        res += "F、";
                                        break;
                                    case 4:
                                        res += "N、";
                                        break;
                                }
                            } else if (String.valueOf(answerArr.get(k)).equals("1")){
                                switch (optiontype){
                                    case 1:

                                        break;
                                    case 2:
                                        res += "√、";
                                        break;
                                    case 3:
                                        res += "T、";
                                        break;
                                    case 4:
                                        res += "Y、";
                                        break;
                                }

                            }else {
                                // Any other value, such as an option letter, is appended in its
                                // string form; a null element appends "null", as Java string
                                // concatenation renders it.
                                res += answerArr.get(k)+"、";
                            }
                        }else if (k == answerArr.size()-1){
                            if (String.valueOf(answerArr.get(k)).equals("0")){
                                switch (optiontype){
                                    case 1:

                                        break;
                                    case 2:
                                        res += "×";
                                        break;
                                    case 3:
                                        res += "F";
                                        break;
                                    case 4:
                                        res += "N";
                                        break;
                                }
                            }else if(String.valueOf(answerArr.get(k)).equals("1")){
                                switch (optiontype){
                                    case 1:

                                        break;
                                    case 2:
                                        res += "√";
                                        break;
                                    case 3:
                                        res += "T";
                                        break;
                                    case 4:
                                        res += "Y";
                                        break;
                                }
                            }else {
                                res += answerArr.get(k);
                            }
                        }
                    }
                }
            }
        }
        return res;
    }

    /**
     * Same mode selection and joining as formatJson, but jsonStr is a single row whose element at
     * index 1 is the answer list; if that element is null the result is empty.
     */
    public static String formatJson_1(String jsonStr,String subject,String questionType,ArrayList<QuestionTypesEntity> questionTypesList){
        String res = "";

        int optiontype = 1;
        if (questionTypesList != null){
            for (QuestionTypesEntity entity : questionTypesList) {
                // Same lookup as in formatJson: group name "0" plus subject, and the last matching
                // type wins.
                if (("0"+subject).equals(entity.getName())) {
                    List<QuestionTypeEntity> questionTypeEntities = entity.getList();
                    for (QuestionTypeEntity questionTypeEntity : questionTypeEntities) {
                        if (questionType.equals(questionTypeEntity.getId())) {
                            if (questionTypeEntity.getName().equals("判断题")) {
                                if (subject.equals("3")) {//英语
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



        JSONArray arr = JSONArray.parseArray(jsonStr);
        // Element 1 is read directly with no row-length check, unlike formatJson, which requires
        // three-element rows.
        JSONArray answerArr = arr.getJSONArray(1);
        if (answerArr != null){
            for (int k = 0 ; k < answerArr.size() ; k++){
                // Separator after every element but the last, e.g. mode 3 with [0,1] gives "F、T".
                if (k < answerArr.size()-1){
                    if (String.valueOf(answerArr.get(k)).equals("0")) {
                        switch (optiontype){
                            case 1:

                                break;
                            case 2:
                                res += "×、";
                                break;
                            case 3:
                                res += "F、";
                                break;
                            case 4:
                                res += "N、";
                                break;
                        }
                    } else if (String.valueOf(answerArr.get(k)).equals("1")){
                        switch (optiontype){
                            case 1:

                                break;
                            case 2:
                                res += "√、";
                                break;
                            case 3:
                                res += "T、";
                                break;
                            case 4:
                                res += "Y、";
                                break;
                        }

                    }else {
                        res += answerArr.get(k)+"、";
                    }
                }else if (k == answerArr.size()-1){
                    if (String.valueOf(answerArr.get(k)).equals("0")){
                        switch (optiontype){
                            case 1:

                                break;
                            case 2:
                                res += "×";
                                break;
                            case 3:
                                res += "F";
                                break;
                            case 4:
                                res += "N";
                                break;
                        }
                    }else if(String.valueOf(answerArr.get(k)).equals("1")){
                        switch (optiontype){
                            case 1:

                                break;
                            case 2:
                                res += "√";
                                break;
                            case 3:
                                res += "T";
                                break;
                            case 4:
                                res += "Y";
                                break;
                        }
                    }else {
                        res += answerArr.get(k);
                    }
                }
            }
        }
        return res;
    }

    /**
     * Formats the "answer" array of an already parsed object; object must be non-null, and a
     * missing or empty array leaves the result empty.
     */
    public static String formatJSONObject(JSONObject object,String subject,String questionType,ArrayList<QuestionTypesEntity> questionTypesList){
        String res = "";
        int optiontype = 1;
        // The same mode lookup appears in each of the four answer formatters, so a change to the
        // mode rules has to be repeated in each.
        if (questionTypesList != null) {
            for (QuestionTypesEntity entity : questionTypesList) {
                if (("0" + subject).equals(entity.getName())) {
                    List<QuestionTypeEntity> questionTypeEntities = entity.getList();
                    for (QuestionTypeEntity questionTypeEntity : questionTypeEntities) {
                        if (questionType.equals(questionTypeEntity.getId())) {
                            if (questionTypeEntity.getName().equals("判断题")) {
                                if (subject.equals("3")) {//英语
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

        JSONArray answers = object.getJSONArray("answer");
        // The empty branch means nothing is appended for a missing or empty answer list.
        if (answers == null || answers.size()<=0){
        }else {
            for (int j = 0; j < answers.size(); j++) {
                if (j < answers.size() - 1) {
                    if (String.valueOf(answers.get(j)).equals("0")) {
                        switch (optiontype) {
                            case 1:
                                break;
                            case 2:
                                res += "×、";
                                break;
                            case 3:
                                res += "F、";
                                break;
                            case 4:
                                res += "N、";
                                break;
                        }
                    } else if (String.valueOf(answers.get(j)).equals("1")) {
                        switch (optiontype) {
                            case 1:
                                break;
                            case 2:
                                res += "√、";
                                break;
                            case 3:
                                res += "T、";
                                break;
                            case 4:
                                res += "Y、";
                                break;
                        }
                    } else {
                        // Values other than 0 and 1 are kept, e.g. "A" then "C" gives "A、C".
                        res += answers.get(j) + "、";
                    }
                } else if (j == answers.size() - 1) {
                    if (String.valueOf(answers.get(j)).equals("0")) {
                        switch (optiontype) {
                            case 1:

                                break;
                            case 2:
                                res += "×";
                                break;
                            case 3:
                                res += "F";
                                break;
                            case 4:
                                res += "N";
                                break;
                        }
                    } else if (String.valueOf(answers.get(j)).equals("1")) {
                        switch (optiontype) {
                            case 1:

                                break;
                            case 2:
                                res += "√";
                                break;
                            case 3:
                                res += "T";
                                break;
                            case 4:
                                res += "Y";
                                break;
                        }
                    } else {
                        res += answers.get(j);
                    }
                }
            }
        }
        return res;
    }
    /**
     * anStr must parse to a JSON array holding exactly one object, whose "answer" array is
     * formatted as in formatJSONObject; an array with zero or several elements yields an empty
     * string.
     */
    public static String formatAnswer(String anStr,String subject,String questionType,ArrayList<QuestionTypesEntity> questionTypesList){
        String res = "";
        int optiontype = 1;
        if (questionTypesList != null) {
            for (QuestionTypesEntity entity : questionTypesList) {
                if (("0" + subject).equals(entity.getName())) {
                    List<QuestionTypeEntity> questionTypeEntities = entity.getList();
                    for (QuestionTypeEntity questionTypeEntity : questionTypeEntities) {
                        if (questionType.equals(questionTypeEntity.getId())) {
                            if (questionTypeEntity.getName().equals("判断题")) {
                                if (subject.equals("3")) {//英语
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

        JSONArray arrays = JSONArray.parseArray(anStr);
        JSONArray answerArr;

        // The body acts only when the array has one element, so the formatting runs exactly once;
        // for longer arrays every pass is skipped.
        for (int i = 0 ; i < arrays.size() ; i++){
            if (arrays.size() == 1){
                // The sole element must be a JSON object; its "answer" key supplies the list.
                answerArr = arrays.getJSONObject(0).getJSONArray("answer");
                if (answerArr == null || answerArr.size()<=0){

                }else {
                    for (int j = 0 ; j < answerArr.size() ; j++){
                        if (j < answerArr.size()-1){
                            if (String.valueOf(answerArr.get(j)).equals("0")) {
                                switch (optiontype){
                                    case 1:

                                        break;
                                    case 2:
                                        res += "×、";
                                        break;
                                    case 3:
                                        res += "F、";
                                        break;
                                    case 4:
                                        res += "N、";
                                        break;
                                }
                            } else if (String.valueOf(answerArr.get(j)).equals("1")){
                                switch (optiontype){
                                    case 1:

                                        break;
                                    case 2:
                                        res += "√、";
                                        break;
                                    case 3:
                                        res += "T、";
                                        break;
                                    case 4:
                                        res += "Y、";
                                        break;
                                }

                            }else {
                                res += answerArr.get(j)+"、";
                            }
                        }else if (j == answerArr.size()-1){
                            if (String.valueOf(answerArr.get(j)).equals("0")){
                                switch (optiontype){
                                    case 1:

                                        break;
                                    case 2:
                                        res += "×";
                                        break;
                                    case 3:
                                        res += "F";
                                        break;
                                    case 4:
                                        res += "N";
                                        break;
                                }
                            }else if(String.valueOf(answerArr.get(j)).equals("1")){
                                switch (optiontype){
                                    case 1:

                                        break;
                                    case 2:
                                        res += "√";
                                        break;
                                    case 3:
                                        res += "T";
                                        break;
                                    case 4:
                                        res += "Y";
                                        break;
                                }
                            }else {
                                res += answerArr.get(j);
                            }
                        }
                    }
                }
            }
        }
        return res;
    }

    /**
     * Returns 0 for null or empty input; non-numeric text, or a value outside the int range after
     * rounding, makes the parse calls throw NumberFormatException.
     */
    public static int trunc(String number){
        int res = 0;
        if (number == null || number.equals("")){
            return res;
        }else{
            // The pattern has no fraction digits, so DecimalFormat rounds with its default
            // half-even mode: "2.6" gives 3, "2.5" gives 2 and "3.5" gives 4.
            DecimalFormat df = new DecimalFormat("######0");
            res = Integer.parseInt(df.format(Double.parseDouble(number)));
        }

        return res;
    }


    /**
     * Returns report images for subject codes "1" to "9"; "0", null and unknown codes keep the
     * home_subject_1 drawable that formatImg also uses.
     */
    public static int formatReportImg(String subject){
        int resId = R.drawable.home_subject_1;
        if (subject == null){
            return resId;
        }
        switch (subject){
            case "1" :
                resId = R.drawable.yuwenfufei;
                break;
            case "2" :
                resId = R.drawable.shuxuefufei;
                break;
            case "3" :
                resId = R.drawable.yingyufufei;
                break;
            case "4" :
                resId = R.drawable.wulifufei;
                break;
            case "5" :
                resId = R.drawable.huaxuefufei;
                break;
            case "6" :
                resId = R.drawable.shengwufeufei;
                break;
            case "7" :
                resId = R.drawable.zhengzhifufei;
                break;
            case "8" :
                resId = R.drawable.lishifufei;
                break;
            case "9" :
                resId = R.drawable.dilifufei;
                break;
            case "0" :
                break;
            default:
                break;
        }

        return resId;
    }


    /**
     * Two fixed decimals with half-even rounding and no grouping, e.g. 2 gives "2.00" and 3.14159
     * gives "3.14"; the decimal mark follows the default locale, so some locales print a comma.
     */
    public static String formatDouble(double res){
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(res);
    }

    /**
     * One fixed decimal, e.g. 2 gives "2.0" and 3.14159 gives "3.1", with the same rounding and
     * locale rules as formatDouble.
     */
    public static String formatDoubleOnePoint(double res){
        DecimalFormat df = new DecimalFormat("######0.0");
        return df.format(res);
    }


}
