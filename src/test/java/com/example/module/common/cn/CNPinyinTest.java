/*
 * Builds CNPinyin entries for Contacts that carry only a name and checks their natural sort order.
 */
package com.example.module.common.cn;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class CNPinyinTest {

    private static List<CNPinyin<Contact>> pinyins(String... names) {
        List<Contact> contacts = new ArrayList<>();
        for (String name : names) {
            contacts.add(new Gson().fromJson("{\"Name\":\"" + name + "\"}", Contact.class));
        }
        return CNPinyinFactory.createCNPinyinList(contacts);
    }

    @Test
    public void sortsByIndexLetterWithOthersLast() {
        // Names sort by first char: Chinese names by their pinyin letter, a Latin name by its
        // letter in upper case (bob files under B, after 白雪), and a name starting with a digit
        // under # after Z.
        List<CNPinyin<Contact>> list = pinyins("9号楼", "bob", "张三", "阿明", "白雪");
        Collections.sort(list);
        StringBuilder order = new StringBuilder();
        for (CNPinyin<Contact> p : list) {
            order.append(p.getFirstChar()).append(p.data.getName()).append(' ');
        }
        assertEquals("A阿明 B白雪 Bbob Z张三 #9号楼 ", order.toString());
    }
}
