/*
 * Text helpers for display: a length count where wide characters weigh 2, blurring of marked words
 * or of a whole text, tag stripping, and a blank-string test. The blur methods collect each marked
 * word and its offset from the raw HTML. They then strip tags with delHTMLTag, trim, and overwrite
 * each word in place inside a SpannableStringBuilder. strippedOffset keeps the collected offsets
 * valid in the stripped text. replaceStr keeps each overwrite the same length as the word it
 * covers.
 */
package com.briletix.sdpc.utils;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.MaskFilterSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
* 字符串判断工具类
 *
*/
public class StringUtil {

	/**
	 * Group 1 captures the shortest text between an opening span with exactly this style attribute
	 * and the next closing span tag, so the attribute must match character for character.
	 */
	private static final String REGEX_POINT = "<span style='color: #F69000'>(.*?)</span>";
	/**
	 * Matches from any '<' up to the next '>', so "a<b>c" becomes "ac"; a lone '<' with no later
	 * '>' is kept.
	 */
	private static final String REGEX_HTML = "<[^>]+>"; // 定义HTML标签的正则表达式
	/**
	 * Same capture as REGEX_POINT but keyed on a font color tag, used by blurColorCharacter.
	 */
	private static final String REGEX_POINT_COLOR = "<font color='#F69000'>(.*?)</font>";	
	
	
	/**
	 * 返回两个字节长度的字符串长度
	 * @param value
	 * @return
	 */
	public static int getStringLengthIncludeChinese(String value) {
		// Trimming first keeps outer whitespace out of the count; e.g. " ab中 " trims to "ab中",
		// giving 1 + 1 + 2 = 4.
		value = value.trim();
		int valueLength = 0;
		// Any single character in this range weighs 2, which also takes in other characters of
		// that span such as Greek letters and full-width forms.
		String chinese = "[\u0391-\uffe5]";
		/* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
		for (int i = 0; i < value.length(); i++) {
			/* 获取一个字符 */
			String temp = value.substring(i, i + 1);
			/* 判断是否为中文字符 */
			if (temp.matches(chinese)) {
				/* 中文字符长度为2 */
				valueLength += 2;
			} else {
				/* 其他字符长度为1 */
				valueLength += 1;
			}
		}
		return valueLength;
	}
	
	/**
	 * 将文本中的词变为模糊
	 * @param s
	 * @return
	 */
	public static SpannableStringBuilder blurCharacter(String s) {
		// 存要模糊的字符
		ArrayList<String> strList = new ArrayList<String>();
		// Holds, at the same index as each word in strList, the word's start offset in the final
		// stripped and trimmed text.
		ArrayList<Integer> posList = new ArrayList<Integer>();
		Pattern p = Pattern.compile(REGEX_POINT);
		Matcher m = p.matcher(s);
		while (m.find()) {
			// Tags nested inside the match are dropped so the word's length equals what remains
			// after delHTMLTag.
			strList.add(m.group(1).replaceAll(REGEX_HTML, ""));
			// Offset comes from the match position in the raw HTML; e.g. "<p>a<span style='color:
			// #F69000'>bc</span></p>" has prefix "a" once stripped, so the word "bc" starts at 1.
			posList.add(strippedOffset(s, m.start(1)));
		}
		// 把需要变为模糊的部分装入strList
		s = delHTMLTag(s);
		// 获取去除标签后文本
		s = s.trim();
		// 创建一个样式字符串,含有节点的字符串
		SpannableStringBuilder spanText = new SpannableStringBuilder(s);
		// Each word is overwritten by a filler run of equal length, so the text length never
		// changes and offsets recorded for later words stay correct.
		for (int i = 0; i < strList.size(); i++) {
			// 替换掉原来的字符串
			spanText.replace(posList.get(i), posList.get(i) + strList.get(i).length(),
					replaceStr(strList.get(i).length()));
			// 设置模糊
			MaskFilterSpan mfs = new MaskFilterSpan(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
			// INCLUSIVE_EXCLUSIVE: text later inserted at the start of the range takes the style,
			// text inserted at its end does not.
			spanText.setSpan(mfs, posList.get(i), posList.get(i) + strList.get(i).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			// 设置前景色
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#80F69000"));
			// The colour is in #AARRGGBB form, so the 80 alpha draws the filler at about half
			// opacity.
			spanText.setSpan(foregroundColorSpan, posList.get(i), posList.get(i) + strList.get(i).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// indexof返回的是第一个匹配的index,所以用模糊字符替换原字符串
			s = s.replaceFirst(Pattern.quote(strList.get(i)), replaceStr(strList.get(i).length()));
		}
		return spanText;
	}
	
	/**
	 * 将文本中的词变为模糊
	 * @param s
	 * @return
	 */
	public static SpannableStringBuilder blurColorCharacter(String s) {
		// 存要模糊的字符
		ArrayList<String> strList = new ArrayList<String>();
		ArrayList<Integer> posList = new ArrayList<Integer>();
		Pattern p = Pattern.compile(REGEX_POINT_COLOR);
		Matcher m = p.matcher(s);
		// Same collection as blurCharacter, but the marker is the font colour tag.
		while (m.find()) {
			strList.add(m.group(1).replaceAll(REGEX_HTML, ""));
			posList.add(strippedOffset(s, m.start(1)));
		}
		// 把需要变为模糊的部分装入strList
		s = delHTMLTag(s);
		// 获取去除标签后文本
		s = s.trim();
		// 创建一个样式字符串,含有节点的字符串
		SpannableStringBuilder spanText = new SpannableStringBuilder(s);
		// Each word's offset comes from where its tag was matched, so a word that appears twice
		// is placed at its own marked spot.
		for (int i = 0; i < strList.size(); i++) {
			// 替换掉原来的字符串
			spanText.replace(posList.get(i), posList.get(i) + strList.get(i).length(),
					replaceStr(strList.get(i).length()));
			// 设置模糊
			MaskFilterSpan mfs = new MaskFilterSpan(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
			spanText.setSpan(mfs, posList.get(i), posList.get(i) + strList.get(i).length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			
			// 设置前景色
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#80F69000"));
			spanText.setSpan(foregroundColorSpan, posList.get(i),
					posList.get(i) + strList.get(i).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// indexof返回的是第一个匹配的index,所以用模糊字符替换原字符串
			s = s.replaceFirst(Pattern.quote(strList.get(i)), replaceStr(strList.get(i).length()));
		}
		return spanText;
	}
	
	/**
	 * 对整个文本进行模糊处理
	 * @param s
	 * @return
	 */
	public static SpannableStringBuilder blurAllCharacter(String s) {
		// The whole stripped text is overwritten by filler of the same length, so both spans cover
		// exactly the original text length.
		s = delHTMLTag(s);
		// 获取去除标签后文本
		s = s.trim();
		// 创建一个样式字符串,含有节点的字符串
		SpannableStringBuilder spanText = new SpannableStringBuilder(s);
		// 替换掉原来的字符串
		spanText.replace(0, spanText.length(),  replaceStr(spanText.length()));
		// 设置模糊
		MaskFilterSpan mfs = new MaskFilterSpan(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
		spanText.setSpan(mfs, 0, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		// 设置前景色
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#80333333"));
		spanText.setSpan(foregroundColorSpan, 0, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return spanText;
	}
	
	/**
	 * 根据长度构建模糊字符串
	 * 
	 * @param length，字符串长度
	 * @return
	 */
	public static String replaceStr(int length) {
		StringBuffer stringBuffer = new StringBuffer();
		// Appends one filler character per unit of length; zero or a negative length gives an
		// empty string.
		for (int i = 0; i < length; i++) {
			stringBuffer.append("糊");
		}
		return stringBuffer.toString();
	}
	 

	/**
	 * 去掉string 中的html标签结构
	 */
	public static String delHTMLTag(String htmlStr) {
		Pattern p_html;
		p_html = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(htmlStr);
		// HTML entities such as &nbsp; are left as they are. Only the tags are removed.
		htmlStr = m_html.replaceAll(""); // 过滤html标签
		// 去掉空白符
		htmlStr = htmlStr.trim();
		// The result is trimmed, which is why strippedOffset subtracts leading whitespace when it
		// maps offsets into this text.
		return htmlStr.trim(); // 返回文本字符串
	}

	/**
	 * Offset, in the tag-stripped and trimmed text, of index end of html.
	 */
	private static int strippedOffset(String html, int end) {
		String all = html.replaceAll(REGEX_HTML, "");
		int lead = 0;
		// Counts leading characters at or below ' ', the same test String.trim uses, because the
		// trim shifts every later offset left by that many.
		while (lead < all.length() && all.charAt(lead) <= ' ') {
			lead++;
		}
		// Strips tags from the text before end and takes its length; e.g. for "<p>  x<span ...>"
		// lead is 2 and the prefix "  x" has length 3, so the offset is 1.
		return html.substring(0, end).replaceAll(REGEX_HTML, "").length() - lead;
	}
	
	/**
	 * 判断字符串是否非空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNotEmpty(String str) {
		// False for null, empty, whitespace-only, and the word "null" in any case ("NULL" gives
		// false); " a " gives true.
		return !(str == null || "".equals(str) || str.length() == 0 || str.equalsIgnoreCase("null") || str.isEmpty()
				|| str.trim().equals(""));
	}
}
