/*
 * Edit box that keeps #topic and @user elements as units inside free text. Each element is kept in
 * one of two ElementRegistry objects as a compiled pattern and a current range, keyed by id.
 * Typing a single '@' or '#' calls the EventListener, and the caller hands back the chosen element
 * through addAtUser or addTopic, which replaces that trigger character. On every text change
 * highlightElements clears the click spans and rebuilds them, together with all ranges, from the
 * patterns. onSelectionChanged snaps the caret and selections to element bounds. The
 * input-connection wrapper makes the first backspace inside an element select it and the second
 * delete it; the inRangeSelection flag carries the state between those calls.
 */
package com.zaltenex.newclass.discover.widget.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.velrono.data.server.discover.entity.DiscoverDynamicElement;
import com.velrono.data.server.discover.entity.DiscoverSimpleTopic;
import com.velrono.data.server.discover.entity.DiscoverUser;
import com.velrono.data.server.discover.entity.Range;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.umeng.pro.TopicClickSpan;
import com.umeng.pro.UserClickSpan;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态编辑框
 */
public class DynamicEditText extends AppCompatEditText {

    /**
     * True after a backspace has selected a whole element, so the next backspace deletes it. It is
     * cleared by any text change and when the selection ends at a range's end.
     */
    private boolean inRangeSelection;

    private EventListener eventListener;

    /**
     * Range selected by the last backspace; onSelectionChanged returns early for a selection equal
     * to it, so that selection is not reshaped.
     */
    private Range selectedRange;

    /**
     * Last wrapper handed to the system; null until onCreateInputConnection runs.
     */
    private InputConnectionWrapper inputConnection;

    /**
     * One registry per element kind; keys are element ids.
     */
    private DynamicEditText.ElementRegistry topicGroup;
    private DynamicEditText.ElementRegistry atUserGroup;

    public DynamicEditText(Context context) {
        this(context, null);
    }

    public DynamicEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        topicGroup = new DynamicEditText.ElementRegistry();
        atUserGroup = new DynamicEditText.ElementRegistry();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the system connection so key-based deletion passes through the element handling
        // below.
        return inputConnection = new DynamicEditText.SpanDeleteInputConnection(super.onCreateInputConnection(outAttrs), true, this);
    }

    private class SpanDeleteInputConnection extends InputConnectionWrapper {

        private EditText editText;

        SpanDeleteInputConnection(InputConnection target, boolean mutable, DynamicEditText editText) {
            super(target, mutable);
            this.editText = editText;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A one-character backward delete from the keyboard becomes a DEL down/up pair so
            // sendKeyEvent can apply element handling; any other length is passed through
            // unchanged.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else {
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // On DEL down, a selection outside every element deletes normally. Inside an element,
            // the first DEL only selects the whole element and is consumed by returning true. The
            // next DEL, or a DEL with the caret at the element's start, removes the element's
            // registry entries and lets the key delete the text.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                Range selectedRange = findRangeContaining(selectionStart, selectionEnd);

                if (selectedRange == null) {
                    inRangeSelection = false;
                    return super.sendKeyEvent(event);
                }

                // If the range is already selected, or the cursor sits at its start, delete normally
                if (inRangeSelection || selectionStart == selectedRange.from) {
                    inRangeSelection = false;
                    removeElementByRange(selectedRange);
                    return super.sendKeyEvent(event);
                } else {
                    // Select the whole range before deleting it
                    inRangeSelection = true;
                    DynamicEditText.this.selectedRange = selectedRange;

                    // The anchor is placed at the range end and the cursor at its start.
                    setSelection(selectedRange.to, selectedRange.from);
                    return true;
                }
            } else {
                return super.sendKeyEvent(event);
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // If a reselection occurred, don't do anything.
        if (selectedRange != null && selectedRange.isEqual(selStart, selEnd)) {
            return;
        }

        // Unset inRangeSelection if the range end is equal to the current one
        Range selectedRange = findRangeContaining(selStart, selEnd);
        if (selectedRange != null && selectedRange.to == selEnd) {
            inRangeSelection = false;
        }

        // A caret inside an element moves to Range.getAnchorPosition, capped at the text length. A
        // selection that cuts into an element is widened to cover it: end to range end, start to
        // range start. Each setSelection runs this method again with the new bounds.
        Range expandedRange = findRangeWrapping(selStart, selEnd);
        if (expandedRange == null) {
            return;
        }
        if (selStart == selEnd) {
            setSelection(Math.min(getText().length(), expandedRange.getAnchorPosition(selStart)));
        } else {
            if (selEnd < expandedRange.to) {
                setSelection(selStart, expandedRange.to);
            }
            if (selStart > expandedRange.from) {
                setSelection(expandedRange.from, selEnd);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //高亮部分字段
        highlightElements();

        // count == 1 means exactly one character was inserted at start, so pasted text or longer
        // insertions never trigger the pickers.
        if (count == 1 && !TextUtils.isEmpty(s)) {
            char currentChar = s.toString().charAt(start);
            if (String.valueOf('@').equals(String.valueOf(currentChar))) {
                //调起@用户界面
                if (eventListener != null) {
                    eventListener.onAtTriggered();
                }
            } else if (String.valueOf('#').equals(String.valueOf(currentChar))) {
                //调起标签选择界面
                if (eventListener != null) {
                    eventListener.onTopicTriggered();
                }
            }
        }
    }

    /**
     * 输入框的事件监听
     */
    public interface EventListener {
        //@ 某个用户触发的事件
        void onAtTriggered();

        //触发了相关话题
        void onTopicTriggered();
    }

    private static class ElementRegistry {

        /**
         * Keyed by element id. Patterns and elements persist until removeElement; ranges are
         * rebuilt on every highlight pass.
         */
        LongSparseArray<Pattern> patterns = new LongSparseArray<>();

        LongSparseArray<Range>  ranges = new LongSparseArray<>();

        LongSparseArray<DiscoverDynamicElement> elements = new LongSparseArray<>();

        /**
         * Dropping the pattern as well stops later highlight passes from marking this element
         * again.
         */
        public void removeElement(long key) {
            ranges.remove(key);
            patterns.remove(key);
            elements.remove(key);
        }

    }

    /**
     * Registering an id that already exists overwrites its pattern and element; no range is set
     * here.
     */
    private void registerElement(DiscoverDynamicElement element, DynamicEditText.ElementRegistry registry) {
        String patternString = element.getPatternString();
        Pattern elementPattern = Pattern.compile(patternString);
        registry.elements.put(element.getId(), element);
        registry.patterns.put(element.getId(), elementPattern);
    }

    /**
     * 恢复富文本
     * @param content 文本内容
     * @param topics 话题数据
     * @param atUsers @某人数据列表
     */
    public void setContentWithElements(String content, List<DiscoverSimpleTopic> topics, List<DiscoverUser> atUsers) {
        // Elements are registered before setText, so the highlight pass triggered by setText
        // already finds their patterns; that pass replaces the ranges recorded here with fresh
        // matches.
        if (topics != null && topics.size() > 0) {
            for (DiscoverSimpleTopic topic : topics) {
                restoreElementRange(content, topic, topicGroup);
            }
        }
        if (atUsers != null && atUsers.size() > 0) {
            for (DiscoverUser user : atUsers) {
                restoreElementRange(content, user, atUserGroup);
            }
        }
        setText(content);
    }

    /**
     * Same as above for a saved draft, whose topics and users are kept as JSON lists.
     */
    public void setContentWithElements(String content, String topicsJson, String atUsersJson) {
        // A null or empty JSON string becomes a null list, which the overload above skips.
        Gson gson = new Gson();
        List<DiscoverSimpleTopic> topics = TextUtils.isEmpty(topicsJson) ? null
                : gson.<List<DiscoverSimpleTopic>>fromJson(topicsJson, new TypeToken<List<DiscoverSimpleTopic>>() {}.getType());
        List<DiscoverUser> atUsers = TextUtils.isEmpty(atUsersJson) ? null
                : gson.<List<DiscoverUser>>fromJson(atUsersJson, new TypeToken<List<DiscoverUser>>() {}.getType());
        setContentWithElements(content, topics, atUsers);
    }

    private void restoreElementRange(String content, DiscoverDynamicElement element,
                                     DynamicEditText.ElementRegistry elementRegistry) {
        registerElement(element, elementRegistry);
        Pattern pattern = elementRegistry.patterns.get(element.getId());
        Range range = findFirstMatch(content, pattern);
        if (range != null) {
            elementRegistry.ranges.put(element.getId(), range);
        }
    }

    /**
     * 找到第一个匹配的内容
     */
    private Range findFirstMatch(String content, Pattern pattern) {
        // Only the first match is used; null if the pattern never matches.
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String matched = matcher.group();
            int from = content.indexOf(matched);
            int to = from + matched.length();
            return new Range(from, to);
        }
        return null;
    }

    /**
     * 找到被选择区域包住的元素区域
     */
    private Range findRangeWrapping(int start, int end) {
        // Topics are scanned before users, so a topic wins when both qualify.
        if ((topicGroup == null || topicGroup.ranges.size() == 0)
                && (atUserGroup == null || atUserGroup.ranges.size() == 0)) {
            return null;
        }

        // Normalises a reversed selection, e.g. (9, 3) is checked as 3..9.
        int min = Math.min(start, end);
        int max = Math.max(start, end);

        for (int i = 0; i < topicGroup.ranges.size(); i++) {
            Range range = topicGroup.ranges.valueAt(i);
            if (range.isWrappedBy(min, max)) {
                return range;
            }
        }

        for (int i = 0; i < atUserGroup.ranges.size(); i++) {
            Range range = atUserGroup.ranges.valueAt(i);
            if (range.isWrappedBy(min, max)) {
                return range;
            }
        }
        return null;
    }

    private Range findRangeContaining(int start, int end) {
        if ((topicGroup == null || topicGroup.ranges.size() == 0)
                && (atUserGroup == null || atUserGroup.ranges.size() == 0)) {
            return null;
        }

        int min = Math.min(start, end);
        int max = Math.max(start, end);

        for (int i = 0; i < topicGroup.ranges.size(); i++) {
            Range range = topicGroup.ranges.valueAt(i);
            if (range.contains(min, max)) {
                return range;
            }
        }


        for (int i = 0; i < atUserGroup.ranges.size(); i++) {
            Range range = atUserGroup.ranges.valueAt(i);
            if (range.contains(min, max)) {
                return range;
            }
        }
        return null;
    }

    /**
     * Register the element into our data structure, and update the expanded range
     */
    public void addElement(DiscoverDynamicElement discoverDynamicElement, DynamicEditText.ElementRegistry elementRegistry) {
        String insertText = discoverDynamicElement.getInsertText();
        String currentText = getText().toString();
        // Refuses insertions that would push the text past 1000 characters; the -1 matches the
        // trigger character that insertElement may replace. For example, 995 characters plus a
        // 6-character insert gives 995 - 1 + 6 = 1000 and is allowed, while 996 shows the toast
        // and registers nothing.
        if (currentText.length() - 1 + insertText.length() > 1000){
            //超出字数的提示
            ToastUtil.showMessage2(getContext(), "字数超出，添加失败!");
        }else {
            registerElement(discoverDynamicElement, elementRegistry);
            insertElement(discoverDynamicElement, elementRegistry);
        }
    }

    /**
     * Insert element text at the current cursor position, keeping track of its span
     */
    private void insertElement(DiscoverDynamicElement element, DynamicEditText.ElementRegistry elementRegistry) {
        //获得元素对应的插入Text文本内容
        String elementText = element.getInsertText();

        // Get cursor position
        int start = getSelectionStart();
        // Stays empty when the caret is at 0, so no trigger character is replaced there.
        String beginPatternSign = "";
        if (start > 0) {
            //获取光标前一个字符，如果与元素的起始符号相同（'@'或者'#'）就替换该字符
            beginPatternSign = getText().toString().substring(start - 1, start);
        }
        // If the character before the caret is the element's begin sign, it is replaced. Example:
        // "hi @" with caret 4 and insert text "@Tom " gives range [3, 8) and replaces [3, 4).
        // Otherwise the text is inserted at the caret.
        if (start > 0 && beginPatternSign.equals(element.getBeginPatternSign())) {
            // Register element's span
            int from = start - 1;
            int to = from + elementText.length();
            Range newRange = new Range(from, to);
            elementRegistry.ranges.put(element.getId(), newRange);
            getText().replace(from, start, elementText);
        } else {
            // Register element's span
            int from = start;
            int to = from + elementText.length();
            Range newRange = new Range(from, to);
            elementRegistry.ranges.put(element.getId(), newRange);
            getText().insert(start, elementText);
        }

    }

    public void addTopic(DiscoverSimpleTopic topic) {
        addElement(topic, topicGroup);
    }

    public void addAtUser(DiscoverUser discoverUser) {
        addElement(discoverUser, atUserGroup);
    }

    /**
     * 文本高亮
     */
    private void highlightElements() {
        // Null check for calls that arrive before the registries are created, e.g. a text change
        // fired while the superclass constructor is still running.
        if (topicGroup == null
                || atUserGroup == null) {
            return;
        }
        // Any text change cancels a pending whole-element delete.
        inRangeSelection = false;
        Editable editable = getText();
        if (editable == null || TextUtils.isEmpty(editable.toString())) {
            return;
        }

        //先清除旧的
        TopicClickSpan[] topicClickSpans = editable.getSpans(0, editable.length(), TopicClickSpan.class);
        for (TopicClickSpan span : topicClickSpans) {
            editable.removeSpan(span);
        }
        UserClickSpan[] userClickSpans = editable.getSpans(0, editable.length(), UserClickSpan.class);
        for (UserClickSpan span : userClickSpans) {
            editable.removeSpan(span);
        }

        //再设置新的
        String text = editable.toString();
        // Ranges are cleared and rebuilt for each pattern. Every match gets its own span, but
        // since ranges are keyed by id only the last match's range is kept. Example: for "#a# x
        // #a#", spans cover [0,3) and [6,9), and the range stored is [6,9).
        topicGroup.ranges.clear();
        for (int i = 0; i < topicGroup.patterns.size(); i++) {
            long key = topicGroup.patterns.keyAt(i);
            Pattern pattern = topicGroup.patterns.valueAt(i);
            Matcher matcher = pattern.matcher(text);
            int startIndex = -1;
            while (matcher.find()) {
                String match = matcher.group();
                int matchStart;
                if (startIndex != -1) {
                    //  针对相同话题输入两次的处理 否则相同话题只能高亮第一个
                    matchStart = text.indexOf(match, startIndex);
                } else {
                    matchStart = text.indexOf(match);
                }

                startIndex = matchStart + match.length();
                TopicClickSpan topicClickableSpan = new TopicClickSpan(key);

                editable.setSpan(topicClickableSpan, matchStart, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                topicGroup.ranges.put(key, new Range(matchStart, startIndex));
            }
        }
        // Same rebuild for @users, run after topics.
        atUserGroup.ranges.clear();
        for (int i = 0; i < atUserGroup.patterns.size(); i++) {
            long key = atUserGroup.patterns.keyAt(i);
            Pattern pattern = atUserGroup.patterns.valueAt(i);
            Matcher matcher = pattern.matcher(text);
            int startIndex = -1;
            while (matcher.find()) {
                String match = matcher.group();
                int matchStart;
                if (startIndex != -1) {
                    //  针对相同用户输入两次的处理 否则相同用户只能高亮第一个
                    matchStart = text.indexOf(match, startIndex);
                } else {
                    matchStart = text.indexOf(match);
                }

                startIndex = matchStart + match.length();
                UserClickSpan userClickableSpan = new UserClickSpan(key);

                editable.setSpan(userClickableSpan, matchStart, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                atUserGroup.ranges.put(key, new Range(matchStart, startIndex));
            }
        }
    }

    /**
     * Matches by object identity, so the range passed in must be the very object held in a
     * registry, as findRangeContaining returns. Topics are checked first.
     */
    private void removeElementByRange(Range range) {
        if ((topicGroup == null || topicGroup.ranges.size() == 0)
                && (atUserGroup == null || atUserGroup.ranges.size() == 0)) {
            return;
        }
        for (int i = 0; i < topicGroup.ranges.size(); i++) {
            Range expandedRange = topicGroup.ranges.valueAt(i);
            long id = topicGroup.ranges.keyAt(i);
            if (expandedRange == range) {
                topicGroup.removeElement(id);
                return;
            }
        }
        for (int i = 0; i < atUserGroup.ranges.size(); i++) {
            Range expandedRange = atUserGroup.ranges.valueAt(i);
            long id = atUserGroup.ranges.keyAt(i);
            if (expandedRange == range) {
                atUserGroup.removeElement(id);
                return;
            }
        }
    }

    /**
     * Returns the registry's own array, so changes made through it affect this editor.
     */
    public LongSparseArray<? extends DiscoverDynamicElement> getATUsers() {
        return atUserGroup.elements;
    }

    public InputConnectionWrapper getInputConnection() {
        return inputConnection;
    }

    public LongSparseArray<? extends DiscoverDynamicElement> getTopics() {
        return topicGroup.elements;
    }

    public void setEventListener(DynamicEditText.EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
