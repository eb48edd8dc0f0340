/*
 * Sorts contacts into a list with letter headers. `updateContacts` gives each item a sort key: the
 * tone-less pinyin of its nickname, or of its user name when the nickname is null. It sorts the
 * list with `ContactComparator`, then runs two passes over the sorted order before handing the
 * list to the base adapter. One pass maps each lower-cased initial to its first index, and the
 * other flags the items that start a new initial. Both passes depend on neighbouring items, so
 * they must run after the sort. `FriendsItemHolder` reads `initialVisible` and `sortContent` to
 * draw the header.
 */
package com.beltedex.cocoband.message.adapter;

import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.recycler.RecyclerAdapter;
import com.beltedex.util.DebugLog;
import com.beltedex.cocoband.message.viewholder.FriendsItemHolder;
import com.beltedex.cocoband.mvp.model.bean.ContactItem;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContactsAdapter extends RecyclerAdapter<ContactItem> {
    /**
     * Each `updateContacts` assigns a new map, so a map fetched earlier through
     * `getLetterPositions` keeps the old indices.
     */
    public Map<Character, Integer> letterPositions = new HashMap<Character, Integer>();
    /**
     * One Simplified Chinese collator orders every key comparison below.
     */
    Collator collator = Collator.getInstance(Locale.SIMPLIFIED_CHINESE);
    public ContactsAdapter() {
        super(FriendsItemHolder.class);
    }

    public void updateContacts(List<ContactItem> contactItems){
        if(contactItems!=null){
            for(ContactItem item: contactItems){
                // The nickname wins whenever it is non-null, even when it is empty.
                String name = null==item.user.nickName?item.user.userName:item.user.nickName;
                try {
                    // The separator is the empty string, so the pinyin syllables of a name are
                    // joined without spaces.
                    item.sortContent= PinyinHelper.convertToPinyinString(name,"", PinyinFormat.WITHOUT_TONE);
                } catch (PinyinException e) {
                    // A name that can't be spelt out sorts as it is written.
                    item.sortContent = name;
                }
            }
        }
        // Must come before the two passes below, which read the sorted order.
        Collections.sort(contactItems,new ContactComparator());
        letterPositions = this.buildLetterPositions(contactItems);
        this.markInitialVisible(contactItems);

        super.setData(contactItems);
    }

    public Map<Character, Integer> getLetterPositions() {
        return letterPositions;
    }

    /**
     * Empty keys are skipped without resetting `pre`. For sorted keys "an", "ba", "bo" the result
     * is {a:0, b:1}. Because `pre` starts as '#', a key starting with '#' at index 0 gets no
     * entry. If an initial reappears after a different one, the later index overwrites the
     * earlier.
     */
    private Map<Character, Integer> buildLetterPositions(List<ContactItem> sortArrays) {
        Character pre = '#';
        Map<Character, Integer> letterPositions = new HashMap<Character, Integer>();
        for (int i = 0; i < sortArrays.size(); i++) {
            if(TextUtils.isEmpty(sortArrays.get(i).sortContent)){
                continue;
            }
            Character word = Character.toLowerCase(sortArrays.get(i).sortContent.charAt(0));
            if (!pre.equals(word)) {
                letterPositions.put(word, i);
            }
            pre = word;
        }
        return letterPositions;
    }

    /**
     * Flags the first item of each run that shares a first character; unlike the letter map, the
     * comparison here is case-sensitive. Keys "an", "ab", "ba" give true, false, true. An empty
     * key is always flagged and resets `pre`, so the next non-empty item is flagged too.
     */
    private void markInitialVisible(List<ContactItem> sortArrays) {
        if (sortArrays != null && sortArrays.size() > 0) {
            char pre = ' ';
            for (ContactItem entry : sortArrays) {
                if (TextUtils.isEmpty(entry.sortContent)) {
                    entry.initialVisible = true;
                    pre = ' ';
                } else {
                    entry.initialVisible = pre != entry.sortContent.charAt(0);
                    pre = entry.sortContent.charAt(0);
                }
            }
        }
    }

    /**
     * Raw comparator; both arguments are cast to `ContactItem`.
     */
    public class ContactComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            ContactItem c1 = (ContactItem) o1;
            ContactItem c2 = (ContactItem) o2;
            return compareItems(c1,c2);
        }

        /**
         * Null items sort first, then empty keys. Keys starting with a non-letter, non-digit sort
         * after all others, and among themselves by the Chinese collator. Letter and digit keys
         * compare by the same collator.
         */
        public int compareItems(ContactItem c1, ContactItem c2){
            if (c1 == null) {
                return -1 ;
            } else if (c2 == null) {
                return 1 ;
            }
            // The collator orders the empty string before any non-empty key.
            if (c1.sortContent.isEmpty() || c2.sortContent.isEmpty()) {
                return collator.compare(c1.sortContent, c2.sortContent);
            }
            if(!Character.isLetterOrDigit(c1.sortContent.charAt(0))&&!Character.isLetterOrDigit(c2.sortContent.charAt(0))){
                // The collator's result is reduced to 1, -1 or 0.
                if(collator.compare(c1.sortContent,c2.sortContent)>0){
                    return 1 ;
                }
                else if(collator.compare(c1.sortContent,c2.sortContent)<0){
                    return -1;
                }
                return 0;
            }
            DebugLog.logTagged("ContactsAdapter", ">>>>>>>>>>>>>>>>>"+c1.sortContent);
            if(!Character.isLetterOrDigit(c1.sortContent.charAt(0))){
                DebugLog.logTagged("ContactsAdapter", "char>>>>>>>>>>>>>>>>>"+c1.sortContent.charAt(0));
                    return 1;
            }
            else if(!Character.isLetterOrDigit(c2.sortContent.charAt(0))){
                DebugLog.logTagged("ContactsAdapter", "char>>>>>>>>>>>>>>>>>"+c1.sortContent.charAt(0));
                    return -1;

            }
            else if(collator.compare(c1.sortContent,c2.sortContent)>0){
                return 1 ;
            }
            else if(collator.compare(c1.sortContent,c2.sortContent)<0){
                return -1;
            }
            DebugLog.logTagged("ContactsAdapter", "return>>>>>>>>>>>>>>>>>"+c1.sortContent);
            return 0;
        }
    }
}
